/*
 * Sends a user appeal carrying a qq contact, a reason and a user_id to the add_appeal endpoint.
 */
package com.lorretix.platform.api.mobile_appeal;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * @describe 用户申诉
 */
public class ComplaintApi extends ApiBase {

    public ComplaintApi(String qq,String reason,String user_id) {
        addParam("qq",qq);
        addParam("reason",reason);
        addParam("user_id",user_id);
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_appeal/add_appeal";
    }

    /**
     * Empty because nothing from the reply is stored on this object.
     */
    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
    }
}
