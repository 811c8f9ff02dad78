/*
 * Uploads a new avatar image file together with the user's login string. It reads the resulting
 * image URL from the reply's "data" object into the public url field.
 */
package com.lorretix.platform.api.muser;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.util.Md5Util;

import java.io.File;

import org.json.JSONObject;

/**
 * 更改头像
 */
public class ModifyAvatar extends ApiBase {

    public String url;

    /**
     * 构造函数
     *
     * @param loginString 登录字符串
     * @param filepath 头像文件路径
     */
    public ModifyAvatar(String loginString, String filepath) {
        addParam("login_string", loginString);
        addParam("description", "");
        // The session id is the MD5 of the login string followed by the current time in
        // milliseconds. Two calls made in different milliseconds therefore send different ids.
        addParam("session_id", Md5Util.md5(loginString + System.currentTimeMillis()));

        File file = new File(filepath);
        // Added as a File under the name upload_file, not as a string path.
        addParam("upload_file", file);
    }

    /**
     * 获取URL
     *
     * @return URL
     */
    @Override
    protected String getUrl() {
        // Goes to the upload host rather than HOST_URL.
        return Url.UPLOAD_URL + "/api/muser/modify_avatar";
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
            // url stays null when the reply has no "data" or when "data" has no "url".
            if (dataJson.has("url")) {
                url = dataJson.getString("url");
            }
        }
    }
}
