/*
 * Builds a request to publish a mood from the login string, the publish time, the text, a privacy
 * value and an optional local file. It then reads the response's data object into a Mood that
 * getMood exposes. The endpoint path is appended to Url.UPLOAD_PHOTO rather than Url.HOST_URL.
 */
package com.lorretix.platform.api.mobile_mood;

import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_mood.model.Mood;
import com.lorretix.platform.constants.Url;

import java.io.File;

import org.json.JSONObject;

/**
 * 发布心情
 */
public class CreateMood extends ApiBase {

    /**
     * @param publish_ts   心情发生时间
     */
    public CreateMood(String login_string, long publish_ts, String text, String is_private, String filepath) {
        addParam("login_string", login_string);
        addParam("publish_ts", String.valueOf(publish_ts));
        addParam("text", text);
        addParam("is_private", is_private);
        // An empty or null path adds no upload_file parameter, so a text-only mood passes only the
        // four string values.
        if (!TextUtils.isEmpty(filepath)) {
            addParam("upload_file", new File(filepath));
        }
    }

    @Override
    protected String getUrl() {
        return Url.UPLOAD_PHOTO + "/mobile_mood/create_mood";
    }

    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
        // Current time in seconds, used by Mood.parse as the fallback for any missing timestamp.
        long defLong = System.currentTimeMillis() / 1000;
        JSONObject dataJson = jsonObject.getJSONObject("data");
        mMood = Mood.parse(dataJson, defLong);
    }

    public Mood getMood() {
        return mMood;
    }

    private Mood mMood;

}
