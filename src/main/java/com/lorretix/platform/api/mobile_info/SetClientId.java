/*
 * Request that sends a client id to the server along with a login token, falling back to a fixed
 * token when none is given; nothing is read from the reply.
 */
package com.lorretix.platform.api.mobile_info;

import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class SetClientId extends ApiBase {
    public SetClientId(String loginString, String client_id) {
        // Fall back to a default token when no login string is given
        addParam("token", TextUtils.isEmpty(loginString) ? "DEFAULT_TOKEN_PLACEHOLDER" : loginString);
        // Unlike the token, client_id is passed on as given, with no empty check.
        addParam("clientid", client_id);
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_info/set_clientid";
    }

    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
    }
}
