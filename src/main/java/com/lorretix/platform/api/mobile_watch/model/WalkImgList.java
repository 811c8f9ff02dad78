/*
 * Turns the data object of a walking report into a base64 image string and a WalkList. The
 * WalkList holds one Walk per element of the list array.
 */
package com.lorretix.platform.api.mobile_watch.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 散步
 */
public class WalkImgList {
    public String reportBase64;
    public WalkList mWalkListCollections;

    public WalkImgList() {
        reportBase64 = "";
        mWalkListCollections = new WalkList();
    }

    public void parser(JSONObject dataJson) {
        // One current-time value is the fallback for every missing insert or update time in this
        // call.
        long defLong = System.currentTimeMillis();
        reportBase64 = dataJson.optString("img");
        // Built fresh and assigned at the end, so each call replaces the earlier list.
        WalkList sanBus = new WalkList();

        // The data must contain a list array. optJSONArray returns null when it is absent, and
        // length() needs an array.
        JSONArray tizhongdataArray = dataJson.optJSONArray("list");
        for (int i = 0; i < tizhongdataArray.length(); i++) {
            JSONObject sanbuJsonObj = tizhongdataArray.optJSONObject(i);
            Walk sanbu = new Walk();
            sanbu.date = sanbuJsonObj.optString("date");
            // The double is narrowed to float, and a missing value becomes 0.
            sanbu.step_percent = (float) sanbuJsonObj.optDouble("step_percent", 0);
            sanbu.step_actual = sanbuJsonObj.optInt("step_actual", 0);
            sanbu.step_total = sanbuJsonObj.optInt("step_total", 0);
            sanbu.update_ts = sanbuJsonObj.optLong("update_ts", defLong);
            sanbu.insert_ts = sanbuJsonObj.optLong("insert_ts", defLong);
            sanbu.insert_time = sanbuJsonObj.optString("insert_time");
            sanBus.add(sanbu);
        }
        mWalkListCollections = sanBus;
    }
}
