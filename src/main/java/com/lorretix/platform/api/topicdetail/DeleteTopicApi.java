/*
 * Builds a request to the mobile_community delete endpoint for a whole topic, sending the login
 * string and topic id; the response body is not read.
 */
package com.lorretix.platform.api.topicdetail;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class DeleteTopicApi extends ApiBase {

    public DeleteTopicApi(String loginStr, String topicId) {
        addParam("login_string", loginStr);
        addParam("topic_id", topicId);
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_community/delete";
    }

    /**
     * Empty, so no response field is kept.
     */
    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
    }

}
