/*
 * Sets one mood's privacy flag. The boolean is converted into the string "yes" or "no" for
 * is_private, and parse is empty, so no result is kept.
 */
package com.lorretix.platform.api.mobile_mood;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 修改私密
 */
public class SetPrivate extends ApiBase {

    public SetPrivate(String login_string, String mood_id, boolean isPrivate) {
        addParam("login_string", login_string);
        addParam("mood_id", mood_id);
        // Only yes or no can be sent here, whereas CreateMood passes is_private through as any
        // caller-supplied string.
        if (isPrivate) {
            addParam("is_private", "yes");
        } else {
            addParam("is_private", "no");
        }

    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_mood/set_private";
    }

    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
    }
}
