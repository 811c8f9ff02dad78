/*
 * Uploads a baby avatar image through the set_user_info path on the upload host. It keeps the
 * "middle_big" URL from the reply's data.baby_avatar object in the public url field.
 */
package com.lorretix.platform.api.muser;

import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import java.io.File;

import org.json.JSONObject;

/**
 * 修改宝宝头像
 */
public class ModifyBabyAvatar extends ApiBase {
    /**
     * Null until a reply carries data.baby_avatar.middle_big.
     */
    public String url;

    /**
     * 构造函数
     *
     * @param loginString 登录字符串
     * @param filepath 头像文件路径
     */
    public ModifyBabyAvatar(String loginString,String filepath) {
        // Both inputs are optional. An empty login string is not sent, and an empty path attaches
        // no file.
        if(!TextUtils.isEmpty(loginString)) {
            addParam("login_string", loginString);
        }

        if(!TextUtils.isEmpty(filepath)) {
            File file = new File(filepath);
            addParam("upload_avatar", file);
        }
    }

    /**
     * 获取URL
     *
     * @return URL
     */
    @Override
    protected String getUrl() {
        // Same path as the user-info update, but sent to the upload host.
        return Url.UPLOAD_URL + "/api/muser/set_user_info";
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
            if (dataJson.has("baby_avatar")) {
                // getJSONObject throws when baby_avatar is not an object, which ends parse with
                // url unset.
                JSONObject avatar_obj = dataJson.getJSONObject("baby_avatar");
                if(avatar_obj.has("middle_big")) {
                    url = avatar_obj.getString("middle_big");
                }
            }
        }
    }
}
