/*
 * Asks the register-code endpoint to send an SMS code to a phone number, together with the image
 * code the user entered. parse reads nothing from the reply.
 */
package com.lorretix.platform.api.muser;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 获取号码注册码短信
 */
public class GetRegisterCodeSms extends ApiBase {

    /**
     * 构造函数
     *
     * @param phoneNumber 电话号码
     * @param authCode 图片验证码
     */
    public GetRegisterCodeSms(String phoneNumber, String authCode) {
        // "message_code" selects the SMS path of the endpoint that GetRegisterCodeImage calls with
        // "auth_code".
        addParam("action", "message_code");
        addParam("phone_number", phoneNumber);
        addParam("auth_code", authCode);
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
    protected void parse(JSONObject object) throws  Exception{

    }
}
