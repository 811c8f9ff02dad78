/*
 * Sends a request to the muser report endpoint with the login string, a type_id, and an id stored
 * under a key the caller chooses.
 */
package com.lorretix.platform.api.topicdetail;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class JuBaoApi extends ApiBase {

    public JuBaoApi(String loginString, String reportId, String reportType, String type_id) {
        addParam("login_string", loginString);
        // The key is the reportType argument itself, so reportType "reply_id" with reportId "42"
        // sends reply_id=42.
        addParam(reportType, reportId);
        addParam("type_id", type_id);
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/muser/report";
    }

    @Override
    protected void parse(JSONObject json) throws Exception {
    }
}
