/*
 * Asks the server whether a locally stored cookie still belongs to a logged-in session by sending
 * it as "cookie". parse keeps the cookie from the reply's "data" object, and getCookie returns it.
 */
package com.lorretix.platform.api.muser;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 通过存在本地的cookie
 */
public class CheckLoginByCookie extends ApiBase {

    private String mCookie = null;

    /**
     * 构造函数
     *
     * @param cookie cookie
     */
    public CheckLoginByCookie(String cookie) {
        addParam("cookie", cookie);
    }

    /**
     * 获取URL
     *
     * @return URL
     */
    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/muser/check_login_by_cookie";
    }

    /**
     * 解析JsonObject
     *
     * @param object JsonObject
     */
    @Override
    protected void parse(JSONObject object) throws  Exception{
        if (object.has("data")) {
            // optString gives an empty string when "data" has no "cookie". The field stays null
            // only when the reply has no "data" at all.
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
