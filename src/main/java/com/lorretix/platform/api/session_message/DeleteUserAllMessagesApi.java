/*
 * Sends a request that deletes all session messages for one user, identified by user_encode_id,
 * along with the login string; parse is empty, so nothing from the response body is kept.
 */
package com.lorretix.platform.api.session_message;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class DeleteUserAllMessagesApi extends ApiBase {

    public DeleteUserAllMessagesApi(String loginstring, String user_encode_id) {
        addParam("login_string", loginstring);
        addParam("user_encode_id", user_encode_id);
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/session_message/del_all_user_message";
    }

    @Override
    protected void parse(JSONObject obj) throws Exception {
    }
}
