package com.lorretix.platform.api.muser;

import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.util.LogUtil;

import org.json.JSONObject;

/**
 * 更改用户信息
 */
public class SetUserInfo extends ApiBase {

    /**
     * 构造函数
     *
     * @param login_string 登录字符串
     * @param gender 性别
     * @param baby_birthday 婴儿生日
     * @param location 地点
     * @param nickname 昵称
     * @param baby_status 婴儿状态，为-1时不提交
     */
    public SetUserInfo(String login_string,String gender, String baby_birthday ,String location,String nickname,int baby_status) {
        // The five-argument constructor adds the common fields first.
        this(login_string,gender,baby_birthday,location,nickname);
        // -1 means the baby status is left unchanged and not sent; any other value, including 0,
        // is sent.
        if (baby_status != -1) {
            addParam("baby_status", String.valueOf(baby_status));
            LogUtil.d("set user info with baby_status");
        }
    }

    /**
     * 构造函数
     *
     * @param login_string 登录字符串
     * @param gender 性别
     * @param baby_birthday 婴儿生日
     * @param location 地点
     * @param nickname 昵称
     */
    public SetUserInfo(String login_string,String gender, String baby_birthday ,String location,String nickname) {
        // The login string is always sent. Each other field is sent only when non-empty, so the
        // server leaves the missing ones untouched.
        addParam("login_string", login_string);
        if(!TextUtils.isEmpty(gender)) addParam("gender", gender);
        if(!TextUtils.isEmpty(baby_birthday)) addParam("baby_birthday", baby_birthday);
        if(!TextUtils.isEmpty(location)) addParam("location", location);
        if(!TextUtils.isEmpty(nickname)) addParam("nickname", nickname);
    }

    /**
     * 获取URL
     *
     * @return URL
     */
    @Override
    protected String getUrl() {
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
