/*
 * Requests the image verification code for a phone number, using action "auth_code" on the
 * register-code endpoint. It decodes the Base64 image string from the reply's "data" into a
 * Bitmap, which getAuthCode returns.
 */
package com.lorretix.platform.api.muser;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.util.Base64Util;

import org.json.JSONObject;

/**
 * 获取号码注册码图片
 */
public class GetRegisterCodeImage extends ApiBase {

    /**
     * Null until parse decodes a non-empty "auth_code"; a missing or empty value leaves it null.
     */
    private Bitmap mAuthCode = null;

    /**
     * 构造函数
     *
     * @param phoneNumber 电话号码
     */
    public GetRegisterCodeImage(String phoneNumber) {
        // GetRegisterCodeSms calls this same endpoint with action "message_code"; only this
        // parameter tells the two requests apart.
        addParam("action", "auth_code");
        addParam("phone_number", phoneNumber);
    }

    /**
     * 获取URL
     *
     * @return URL
     */
    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/muser/get_register_code";
    }

    /**
     * 解析JsonObject
     *
     * @param object JsonObject
     */
    @Override
    protected void parse(JSONObject object) throws  Exception {
        if (object.has("data")) {
            String strBase64 = object.getJSONObject("data").optString("auth_code");
            if (!TextUtils.isEmpty(strBase64)) {
                mAuthCode = Base64Util.stringtoBitmap(strBase64);
            }
        }
    }

    /**
     * 获取图片
     *
     * @return bitmap图片
     */
    public Bitmap getAuthCode() {
        return mAuthCode;
    }
}
