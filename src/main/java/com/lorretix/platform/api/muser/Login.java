/*
 * Logs in by email or phone number with a password, optionally linked to a father login string. It
 * parses the reply into a User with the same two-shape rule as GetUserinfoByLoginString. isSuccess
 * also treats a "user_forbidden" status as success, so callers reach the success path and tell the
 * two apart by the status.
 */
package com.lorretix.platform.api.muser;

import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.muser.model.User;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 登录
 */
public class Login extends ApiBase {

    private User mUser = null;

    /**
     * 构造函数
     *
     * @param email 邮箱
     * @param phoneNumber 电话号码
     * @param password 密码
     * @param fatherLoginString 父登录字符串
     */
    public Login(String email, String phoneNumber, String password, String fatherLoginString) {
        // Email and phone_number are both always added, even when one is empty; only the father
        // login string is optional.
        addParam("email", email);
        addParam("phone_number", phoneNumber);
        addParam("password", password);
        if(!TextUtils.isEmpty(fatherLoginString)) {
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
        return Url.HOST_URL + "/api/muser/login";
    }

    /**
     * 解析JsonObject
     *
     * @param object JsonObject
     */
    @Override
    protected void parse(JSONObject object) throws Exception{
        if (object.has("data")) {
            JSONObject dataJson = object.getJSONObject("data");
            // With "user_id" present, only enc_user_id is filled; otherwise User.parse builds the
            // user from the whole data object.
            if (dataJson.has("user_id")) {
                mUser = new User();
                mUser.enc_user_id = dataJson.optString("user_id");
            } else {
                mUser = User.parse(dataJson);
            }
        }
        // A non-empty "message" becomes the status message, whether or not "data" was present.
        if (object.has("message") && !TextUtils.isEmpty(object.optString("message"))) {
            setStatusMessage(object.optString("message"));
        }
    }

    /**
     * 获取用户
     *
     * @return 获取到的用户
     */
    public User getUser() {
        return mUser;
    }

    /**
     * 是否成功，状态为user_forbidden时也算成功
     *
     * @return 是否成功
     */
    @Override
    public boolean isSuccess() {
         // The comparison ignores case, so "USER_FORBIDDEN" also counts. mUser can still be null
         // here when the reply had no "data".
         return super.isSuccess() || "user_forbidden".equalsIgnoreCase(getStatus());
    }
}
