package com.lorretix.platform.api.muser;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 个人中心修改用户名
 */
public class ModifyNickName extends ApiBase {
    /**
     * 构造函数
     *
     * @param login_string 登录字符串
     * @param nickname 昵称
     */
    public ModifyNickName(String login_string, String nickname) {
        // Both values are sent as given, without empty checks.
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
        // Success is judged by the base class alone; the body is not parsed.
        return Url.HOST_URL + "/api/muser/modify_user_nickname";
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
