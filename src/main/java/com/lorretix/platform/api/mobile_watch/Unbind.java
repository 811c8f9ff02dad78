/*
 * Request that sends a login string and a Bluetooth MAC to the mobile_watch unbind endpoint and
 * keeps nothing from the reply.
 */
package com.lorretix.platform.api.mobile_watch;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 解绑手环
 */
public class Unbind extends ApiBase {

    public Unbind(String loginString, String bluetooth_mac) {
        addParam("login_string", loginString);
        addParam("bluetooth_mac", bluetooth_mac);
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_watch/unbind";
    }

    /**
     * Left empty because no response field is stored.
     */
    @Override
    protected void parse(JSONObject json) throws Exception {
    }
}
