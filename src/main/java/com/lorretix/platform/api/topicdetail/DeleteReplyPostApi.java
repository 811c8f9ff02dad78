/*
 * Builds a request to the mobile_community delete_reply endpoint, sending the login string and
 * reply id as parameters; the response JSON is not read.
 */
package com.lorretix.platform.api.topicdetail;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class DeleteReplyPostApi extends ApiBase {

    public DeleteReplyPostApi(String login_str, String reply_id) {
        addParam("login_string", login_str);
        addParam("reply_id", reply_id);
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_community/delete_reply";
    }

    /**
     * Empty, so nothing from the response is stored on this object.
     */
    @Override
    protected void parse(JSONObject json) throws Exception {
    }
}
