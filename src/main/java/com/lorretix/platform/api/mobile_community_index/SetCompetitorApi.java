/*
 * Sends an add_competitor_product request with the id_str and login_string values set in the
 * constructor. parse is empty, so nothing from the reply is kept on this object.
 */
package com.lorretix.platform.api.mobile_community_index;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 添加竞争产品
 * 
 *
 */
public class SetCompetitorApi extends ApiBase {

    /**
     * The login value goes out under the key login_string, not login_str.
     */
    public SetCompetitorApi(String id_str, String login_str) {
        addParam("id_str", id_str);
        addParam("login_string", login_str);
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_community_index/add_competitor_product";
    }

    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
    }

}
