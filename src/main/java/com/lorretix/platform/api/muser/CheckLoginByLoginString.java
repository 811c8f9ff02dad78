/*
 * Checks a login string with the server and, when the reply has a "data" object, keeps the cookie
 * found there for getCookie. The flow matches the cookie-based check, with a different parameter
 * and endpoint.
 */
package com.lorretix.platform.api.muser;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 客户端提交登录字串(login_String)，验证是否登录成功，是否需要重新登录
 */
public class CheckLoginByLoginString extends ApiBase {

    /**
     * Stays null until parse sees a "data" key. A data object without "cookie" sets it to an empty
     * string.
     */
    private String mCookie = null;

    /**
     * 构造函数
     *
     * @param loginString 用于验证登录的字符串
     */
    public CheckLoginByLoginString(String loginString) {
        addParam("login_string", loginString);
    }

    /**
     * 获取URL
     *
     * @return URL
     */
    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/muser/check_login_by_login_string";
    }

    /**
     * 解析JsonObject
     *
     * @param object JsonObject
     */
    @Override
    protected void parse(JSONObject object) throws Exception {
        if (object.has("data")) {
            mCookie = object.getJSONObject("data").optString("cookie");
        }
    }

    /**
     * 获取cookie
     *
     * @return 获取到的cookie
     */
    public String getCookie() {
        return mCookie;
    }
}
