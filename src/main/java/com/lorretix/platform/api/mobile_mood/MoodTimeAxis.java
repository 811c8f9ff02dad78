/*
 * Loads one user's mood timeline relative to last_ts. The response's data object is read into a
 * publish flag, the next last_ts and a map from date string to that day's moods, built by
 * Mood.parserMoodTimeLine. Before parse, or when the response has no data, the flag stays "0", the
 * last ts stays 0 and the map stays null.
 */
package com.lorretix.platform.api.mobile_mood;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_mood.model.Mood;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.util.LogUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 心情时间轴
 */
public class MoodTimeAxis extends ApiBase {

    public MoodTimeAxis(String login_string, String enc_user_id, long last_ts) {
        addParam("login_string", login_string);
        addParam("enc_user_id", enc_user_id);
        addParam("last_ts", String.valueOf(last_ts));
        mIsPublish = "0";
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_mood/mood_time_axis";
    }

    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
        LogUtil.d("rsp data:" + jsonObject.toString());
        if (jsonObject.has("data")) {
            JSONObject dataJson = jsonObject.getJSONObject("data");
            mIsPublish = dataJson.optString("is_publish", "0");
            // A missing last_ts defaults to the current time, in seconds (milliseconds divided by
            // 1000).
            mLastTs = dataJson.optLong("last_ts", System.currentTimeMillis() / 1000);
            mMap = Mood.parserMoodTimeLine(dataJson);
        }
    }

    public long getLastTs() {
        return mLastTs;
    }

    public String getIsPublish() {
        return mIsPublish;
    }

    public Map<String, ArrayList<Mood>> getMap() {
        return mMap;
    }

    private long mLastTs;
    private String mIsPublish;
    private Map<String, ArrayList<Mood>> mMap;

}
