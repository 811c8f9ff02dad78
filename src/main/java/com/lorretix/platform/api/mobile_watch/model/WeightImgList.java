/*
 * Turns the data object of a weight report into a base64 image string and a WeightList. A single
 * WeightLabel, read from the weight object, is attached to every record.
 */
package com.lorretix.platform.api.mobile_watch.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 体重 好几天的体重
 * <p>
 * 	var reportBase64 String	报告图片
 *  var mWeightCollections:WeightList	体重列表
 *  var tiZhongLabel:WeightLabel	体重标签
 */
public class WeightImgList {
    public String reportBase64;
    /**
     * Each parser call appends records here and never clears earlier ones.
     */
    public WeightList mWeightCollections;

    public WeightImgList() {
        reportBase64 = "";
        mWeightCollections = new WeightList();
    }

    public void parser(JSONObject dataJson) {
        // One current-time value is the fallback for every missing insert or update time in this
        // call.
        long defLong = System.currentTimeMillis();
        reportBase64 = dataJson.optString("img");
        // The data must contain a weight object. optJSONObject returns null when it is absent, and
        // the optDouble calls below need an object.
        JSONObject tiZhongLabelJsonObj = dataJson.optJSONObject("weight");
        // One label instance is shared by every record this call creates.
        WeightLabel tiZhongLabel = new WeightLabel();
        tiZhongLabel.gap_weight = (float) tiZhongLabelJsonObj.optDouble("gap_weight", 0);
        tiZhongLabel.curr_weight = (float) tiZhongLabelJsonObj.optDouble("curr_weight", 0);
        tiZhongLabel.origin_weight = (float) tiZhongLabelJsonObj.optDouble("origin_weight", 0);

        // The data must contain a list array, for the same reason.
        JSONArray tizhongdataArray = dataJson.optJSONArray("list");
        for (int i = 0; i < tizhongdataArray.length(); i++) {
            JSONObject tizhongJsonObj = tizhongdataArray.optJSONObject(i);
            Weight tiZhong = new Weight();
            tiZhong.tiZhongLabel = tiZhongLabel;
            tiZhong.date = tizhongJsonObj.optString("date");
            // Height is read with optLong, so a fractional value is cut to a whole number before
            // it is stored as a float. For example, 160.5 becomes 160.0.
            tiZhong.curr_height = tizhongJsonObj.optLong("curr_height", 0);
            tiZhong.standard_weight = (float) tizhongJsonObj.optDouble("standard_weight", 0);
            tiZhong.gap_weight = (float) tizhongJsonObj.optDouble("gap_weight", 0);
            tiZhong.curr_weight = (float) tizhongJsonObj.optDouble("curr_weight", 0);
            tiZhong.origin_weight = (float) tizhongJsonObj.optDouble("origin_weight", 0);
            tiZhong.week = tizhongJsonObj.optInt("week", 0);
            tiZhong.update_ts = tizhongJsonObj.optLong("update_ts", defLong);
            tiZhong.insert_ts = tizhongJsonObj.optLong("insert_ts", defLong);
            // An explicit "" fallback is given when insert_time is missing.
            tiZhong.insert_time = tizhongJsonObj.optString("insert_time", "");
            mWeightCollections.add(tiZhong);
        }
    }
}
