/*
 * Turns the data object of a fetal movement report into a base64 image string and a list of days.
 * Each day is a FetalMoveList holding its own FetalMove entries read from fetal_list.
 */
package com.lorretix.platform.api.mobile_watch.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 胎动 多天胎动
 *	img	报告图片	
 * 		fetal_list	一天的胎动列表
 */

public class FetalMoveImgList {
    public String reportBase64;
    public ArrayList<FetalMoveList> mFetalMoveListCollections;

    public FetalMoveImgList() {
        reportBase64 = "";
        mFetalMoveListCollections = new ArrayList<>();
    }

    public void parser(JSONObject dataJson) {
        // One current-time value serves as the fallback for every missing begin or end time in
        // this call.
        long defLong = System.currentTimeMillis();
        reportBase64 = dataJson.optString("img");
        // Entries are built in a new list and assigned only at the end, so each call replaces the
        // previous result rather than appending to it.
        ArrayList<FetalMoveList> arraListTaiDongs = new ArrayList<>();
        // The data must contain a list array, and each day must contain a fetal_list array.
        // optJSONArray returns null when a key is absent, and length() needs an array.
        JSONArray gongsuosdataArray = dataJson.optJSONArray("list");
        for (int i = 0; i < gongsuosdataArray.length(); i++) {
            JSONObject taidongJsonObj = gongsuosdataArray.optJSONObject(i);
            FetalMoveList taidongs = new FetalMoveList();
            taidongs.date = taidongJsonObj.optString("date");
            // The day's count is read from the response, not summed from the detail entries.
            taidongs.valid_count = taidongJsonObj.optInt("valid_count", 0);
            JSONArray gongsuodataArray = taidongJsonObj.optJSONArray("fetal_list");
            for (int j = 0; j < gongsuodataArray.length(); j++) {
                JSONObject tdJsonObj = gongsuodataArray.optJSONObject(j);
                FetalMove td = new FetalMove();
                td.valid_count = tdJsonObj.optInt("valid_count", 0);
                td.begin_ts = tdJsonObj.optLong("begin_ts", defLong);
                td.end_ts = tdJsonObj.optLong("end_ts", defLong);
                // Entries go into mFetalMoveDetails, not into the FetalMoveList's inherited list.
                taidongs.mFetalMoveDetails.add(td);
            }
            arraListTaiDongs.add(taidongs);
        }
        mFetalMoveListCollections = arraListTaiDongs;
    }
}
