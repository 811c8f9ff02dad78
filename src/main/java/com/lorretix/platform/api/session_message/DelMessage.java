/*
 * Sends a request that deletes session messages by id, passing the login string and the
 * message_ids string unchanged; parse is empty, so the response body is never read.
 */
package com.lorretix.platform.api.session_message;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class DelMessage extends ApiBase{
    
    public DelMessage(String loginstring,String message_ids){
        addParam("login_string", loginstring);
        addParam("message_ids", message_ids);
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL+"/api/session_message/del_message";
    }

    @Override
    protected void parse(JSONObject obj) throws Exception {
    }

}
