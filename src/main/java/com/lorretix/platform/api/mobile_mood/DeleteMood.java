/*
 * Requests deletion of one mood, identified by mood_id, for the given login string. parse is
 * empty, so this class keeps no result fields.
 */
package com.lorretix.platform.api.mobile_mood;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 删除心情
 */
public class DeleteMood extends ApiBase {

    public DeleteMood(String login_string, String mood_id) {
        addParam("login_string", login_string);
        addParam("mood_id", mood_id);
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_mood/delete_mood";
    }

    @Override
    protected void parse(JSONObject jsonObject) throws Exception {

    }
}
