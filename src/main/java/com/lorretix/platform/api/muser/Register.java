/*
 * Registers an account by email, password and nickname, optionally linked to a father login
 * string. It builds a User with User.parse from the reply's "data" object, which getUser returns.
 */
package com.lorretix.platform.api.muser;

import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.muser.model.User;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 注册
 */
public class Register extends ApiBase {

    private User mUser = null;

    /**
     * 构造函数
     *
     * @param email 邮箱
     * @param password 密码
     * @param nickname 昵称
     * @param fatherLoginString 父登录字符串
     */
    public Register(String email, String password, String nickname, String fatherLoginString) {
        // Nickname, email and password are always sent, even when empty; only the father login
        // string is left out when empty.
        addParam("nickname", nickname);
        addParam("email", email);
        addParam("password", password);
        if (!TextUtils.isEmpty(fatherLoginString)) {
            addParam("father_login_string", fatherLoginString);
        }
    }

    /**
     * 获取URL
     *
     * @return URL
     */
    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/muser/register";
    }

    /**
     * 解析JsonObject
     *
     * @param object JsonObject
     */
    @Override
    protected void parse(JSONObject object) throws Exception {
        if (object.has("data")) {
            JSONObject dataJson = object.getJSONObject("data");
            // Any data object goes to User.parse whole, with no user_id shortcut as in Login.
            // Without "data", mUser stays null.
            mUser = User.parse(dataJson);
        }
    }

    /**
     * 获取用户
     *
     * @return 用户
     */
    public User getUser() {
        return mUser;
    }
}
