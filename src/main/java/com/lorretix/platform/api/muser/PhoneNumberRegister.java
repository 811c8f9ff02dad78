/*
 * Registers an account with a phone number, password and the SMS register code, optionally linked
 * to a father login string. It builds a User from the reply's "data" object with User.parse, for
 * getUser to return. Unlike Login, it has no bare user_id case and copies no server message.
 */
package com.lorretix.platform.api.muser;

import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.muser.model.User;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 号码注册
 */
public class PhoneNumberRegister extends ApiBase {

    private User mUser = null;

    /**
     * 构造函数
     *
     * @param phoneNumber 电话号码
     * @param password 密码
     * @param code 注册码
     * @param fatherLoginString 父登录字符串
     */
    public PhoneNumberRegister(String phoneNumber, String password, String code, String fatherLoginString) {
        addParam("phone_number", phoneNumber);
        addParam("password", password);
        // The SMS code travels under the name register_code.
        addParam("register_code", code);
        // Only the father login string is left out when empty; the other three are always sent.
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
        return Url.HOST_URL + "/api/muser/phone_number_register";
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
            // The whole data object goes to User.parse; without "data", mUser stays null.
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
