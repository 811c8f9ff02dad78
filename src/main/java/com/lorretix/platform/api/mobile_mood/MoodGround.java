/*
 * Fetches one page of the public mood list. The constructor turns a 1-based page number into start
 * and limit values. parse appends each entry of data.list to mList as a Mood and records
 * data.total, and getList and getTotal read those results afterwards.
 */
package com.lorretix.platform.api.mobile_mood;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_mood.model.Mood;
import com.lorretix.platform.constants.Url;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 心情广场
 */
public class MoodGround extends ApiBase {
    protected static final int PAGE_SIZE = 20;

    public MoodGround(String login_string, int page) {
        addParam("login_string", login_string);
        // Pages are 1-based: page 1 gives start 0, and page 3 gives start 40 with PAGE_SIZE 20.
        addParam("start", String.valueOf((page - 1) * PAGE_SIZE));
        addParam("limit", String.valueOf(PAGE_SIZE));
        mList = new ArrayList<Mood>();
        mTotal = 0;
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_mood/mood_ground";
    }

    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
        // One timestamp in seconds is the fallback for every missing time field in this batch.
        long defLong = System.currentTimeMillis() / 1000;
        JSONObject dataJson = jsonObject.getJSONObject("data");
        JSONArray array = dataJson.getJSONArray("list");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            Mood bean = Mood.parse(object, defLong);
            mList.add(bean);
        }
        // Without a total in the response, Integer.MAX_VALUE is stored, so comparing the list size
        // against the total never signals the last page.
        mTotal = dataJson.optInt("total", Integer.MAX_VALUE);
    }

    public List<Mood> getList() {
        return mList;
    }

    public int getTotal() {
        return mTotal;
    }

    private List<Mood> mList;
    private int mTotal;

}
