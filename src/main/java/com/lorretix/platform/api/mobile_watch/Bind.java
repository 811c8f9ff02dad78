/*
 * Request that sends a login string and a Bluetooth MAC to the mobile_watch bind endpoint and
 * keeps nothing from the reply.
 */
package com.lorretix.platform.api.mobile_watch;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 绑定手环
 *
 */
public class Bind extends ApiBase {

    public Bind(String loginString, String bluetoothMac) {
        addParam("login_string", loginString);
        addParam("bluetooth_mac", bluetoothMac);
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_watch/bind";
    }

    /**
     * Left empty because no response field is stored.
     */
    @Override
    protected void parse(JSONObject json) throws Exception {
    }
}
