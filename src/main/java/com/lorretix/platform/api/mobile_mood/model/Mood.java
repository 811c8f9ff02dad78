/*
 * Holds one mood diary entry and builds it from JSON. parse fills the fields through optX lookups
 * with defaults, then adds each non-empty image URL to the list for its size. parserMoodTimeLine
 * walks a list of dated groups, parses each entry with one shared fallback time and keys the
 * resulting lists by date.
 */
package com.lorretix.platform.api.mobile_mood.model;

import android.text.TextUtils;

import com.lorretix.platform.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心情日记
 */
public class Mood implements Serializable {

    private static final long serialVersionUID = -5225449427563514663L;

    private static final String TAG = Mood.class.getSimpleName();

    // 心情日记数据列表、详情、添加跳转类型
    public interface ActionType {
        int MOOD_ACTION_ADD = 0;
        int MOOD_ACTION_DETAIL = 1;
        int MOOD_ACTION_TIME = 3;
    }

    public int mood_id = -1;
    /**
     * Every new Mood starts as MOOD_ACTION_ADD, and neither parser changes this value.
     */
    public int actionType = ActionType.MOOD_ACTION_ADD;
    public String date = ""; // 日期
    public String enc_user_id = "";
    public String avatar_url = "";
    public String nickname = "";
    public String baby_age = "";
    public String that_time_age = "";

    public long that_time_birth_ts;

    public long publish_ts;
    public long create_ts;
    public String text;
    public String is_private;

    public ArrayList<String> moodPicsSmall = new ArrayList<String>();
    public ArrayList<String> moodPicsMiddle = new ArrayList<String>();
    public ArrayList<String> moodPicsBig = new ArrayList<String>();

    public static Mood parse(JSONObject data, long defaultTime) {
        Mood squareMood = new Mood();
        // mood_id is read before the try block, so it is set even when a later lookup throws.
        squareMood.mood_id = data.optInt("mood_id", -1);
        try {
            squareMood.avatar_url = data.optString("avatar_url");
            squareMood.baby_age = data.optString("baby_age");
            squareMood.enc_user_id = data.optString("enc_user_id");
            squareMood.nickname = data.optString("nickname");
            // Missing time fields fall back to defaultTime; the callers here pass the current time
            // in seconds.
            squareMood.publish_ts = data.optLong("publish_ts", defaultTime);
            squareMood.create_ts = data.optLong("create_ts", defaultTime);
            squareMood.that_time_age = data.optString("that_time_age");
            squareMood.that_time_birth_ts = data.optLong("that_time_birth_ts", defaultTime);
            squareMood.text = data.optString("text");
            squareMood.is_private = data.optString("is_private");

            // Unlike the optString calls above, getString throws when an image key is missing. The
            // catch then logs the error and returns the Mood with its text and time fields set but
            // all three picture lists empty.
            String img_small = data.getString("img_small");
            String img_middle = data.getString("img_middle");
            String img_big = data.getString("img_big");
            // Empty URLs are skipped, so one size list can be empty while another holds a URL.
            if (!TextUtils.isEmpty(img_small)) {
                squareMood.moodPicsSmall.add(img_small);
            }
            if (!TextUtils.isEmpty(img_middle)) {
                squareMood.moodPicsMiddle.add(img_middle);
            }
            if (!TextUtils.isEmpty(img_big)) {
                squareMood.moodPicsBig.add(img_big);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "parse e[" + e + "]");
        }
        return squareMood;
    }

    /**
     * @param dataJson the parsed JSONObject
     * @return the daysMoodsMap
     */
    public static Map<String, ArrayList<Mood>> parserMoodTimeLine(JSONObject dataJson) {
        // Taken once up front, so every mood in this response shares the same fallback time.
        long defLong = System.currentTimeMillis() / 1000;
        Map<String, ArrayList<Mood>> daysMoodsMap = new HashMap<String, ArrayList<Mood>>();

        try {
            JSONArray dateArray = dataJson.getJSONArray("list");
            for (int i = 0; i < dateArray.length(); i++) {
                JSONObject moodListJsonObject = dateArray.getJSONObject(i);
                String date = moodListJsonObject.getString("date");

                JSONArray moodListJsonArray = moodListJsonObject.getJSONArray("mood_list");
                ArrayList<Mood> moodsInOneDay = new ArrayList<Mood>();

                for (int j = 0; j < moodListJsonArray.length(); j++) {
                    JSONObject moodJsonObj = moodListJsonArray.optJSONObject(j);

                    Mood mood = Mood.parse(moodJsonObj, defLong);
                    // Each mood also gets its group's date string, which parse never sets.
                    mood.date = date;

                    moodsInOneDay.add(mood);
                }

                // A repeated date replaces the earlier day's list, and the HashMap keeps no date
                // order.
                daysMoodsMap.put(date, moodsInOneDay);
            }

        } catch (JSONException e) {
            // On a JSON error, the groups parsed before it stay in the map, so a partial timeline
            // is returned rather than null.
            LogUtil.e(TAG, "parserMoodTimeLine e[" + e + "]");
        }

        return daysMoodsMap;
    }
}
