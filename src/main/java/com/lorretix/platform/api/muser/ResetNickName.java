package com.lorretix.platform.api.muser;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 注册修改page
 */
public class ResetNickName extends ApiBase {
    /**
     * 构造函数
     *
     * @param login_string 登录字符串
     * @param nickname 昵称
     */
    public ResetNickName(String login_string, String nickname) {
        // Both values are sent unconditionally.
        addParam("login_string", login_string);
        addParam("nickname", nickname);
    }

    /**
     * 获取URL
     *
     * @return URL
     */
    @Override
    protected String getUrl() {
        // This shares set_user_info with SetUserInfo and sends only the login string and nickname.
        return Url.HOST_URL + "/api/muser/set_user_info";
    }

    /**
     * 解析JsonObject
     *
     * @param object JsonObject
     */
    @Override
    protected void parse(JSONObject object) throws Exception {
        
    }
}
