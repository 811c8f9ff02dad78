/*
 * Looks up the account behind a login string and keeps it as a User. parse accepts two reply
 * shapes under "data". A bare "user_id" becomes the user's enc_user_id; anything else is a full
 * user object handed to User.parse. A non-empty server "message" becomes the status message, and
 * failed replies are logged by URL hash.
 */
package com.lorretix.platform.api.muser;

import android.content.Context;
import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.muser.model.User;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.util.HttpErrorUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 返回用户账号信息，主要是enc_user_id
 */
public class GetUserinfoByLoginString extends ApiBase {

    private User mUser = null;

    /**
     * 构造函数
     *
     * @param loginString 登录字符串
     */
    public GetUserinfoByLoginString(String loginString) {
        addParam("login_string", loginString);
    }

    /**
     * 获取URL
     *
     * @return URL
     */
    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/muser/check_login_string_by_user";
    }

    /**
     * 解析JsonObject
     *
     * @param object JsonObject
     */
    @Override
    protected void parse(JSONObject object) throws  Exception{
        if (object.has("data")) {
            JSONObject dataJson = object.getJSONObject("data");
            // With "user_id" present, only enc_user_id is set on the new User; no other field is
            // read from this reply.
            if (dataJson.has("user_id")) {
                mUser = new User();
                mUser.enc_user_id = dataJson.optString("user_id");
            } else {
                mUser = User.parse(dataJson);
            }
        }
        // The message is copied whether or not "data" was present, so it is available on any reply
        // that carries one.
        if (object.has("message") && !TextUtils.isEmpty(object.optString("message"))) {
            setStatusMessage(object.optString("message"));
        }
    }

    /**
     * 获取用户
     *
     * @return 返回用户实体类
     */
    public User getUser() {
        return mUser;
    }


    /**
     * 写入接口返回错误的时候
     */
    @Override
    protected void onSuccessErrorLog(final Context context, int statusCode, String url, Header[] headers, String json) {
        // Logged under getUrl().hashCode(), shared by every failure of this endpoint.
        HttpErrorUtil.getInstance(context).insertErrorLog(getUrl().hashCode(),statusCode, url, headers, json);
    }
}
