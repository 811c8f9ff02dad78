/*
 * Turns the data object of a contraction report into a base64 image string, a page count and a
 * list of ContractionList entries. Each element of the list array becomes one ContractionList, and
 * each element of its detail_list becomes one Contraction. The constructor sets defaults, so the
 * fields are usable before parsing.
 */
package com.lorretix.platform.api.mobile_watch.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 宫缩 多天宫缩
 */

public class ContractionImgList {
    public String reportBase64;
    public int pageTotal;
    /**
     * Each parser call adds to this list and never clears earlier entries.
     */
    public ArrayList<ContractionList> mContractionCollections;

    public ContractionImgList() {
        reportBase64 = "";
        pageTotal = 0;
        mContractionCollections = new ArrayList<ContractionList>();
    }

    public void parser(JSONObject dataJson) {
        // Read once per call and used as the fallback for every missing record, begin, end, insert
        // or update time. All absent timestamps in one parse therefore share the same current-time
        // millisecond value.
        long defLong = System.currentTimeMillis();
        reportBase64 = dataJson.optString("img");
        // Defaults to 0 when page_total is missing.
        pageTotal = dataJson.optInt("page_total", 0);
        // The data must contain a list array. optJSONArray returns null when the key is absent,
        // and the length() call below requires a real array.
        JSONArray contractionListDataArray = dataJson.optJSONArray("list");
        for (int i = 0; i < contractionListDataArray.length(); i++) {
            JSONObject contractionJsonObj = contractionListDataArray.optJSONObject(i);
            ContractionList contractionList = new ContractionList();
            contractionList.date = contractionJsonObj.optString("date");
            contractionList.record_ts = contractionJsonObj.optLong("record_ts", defLong);
            contractionList.begin_ts = contractionJsonObj.optLong("begin_ts", defLong);
            contractionList.end_ts = contractionJsonObj.optLong("end_ts", defLong);

            // These summary values default to 0, unlike the timestamps above, which fall back to
            // the current time.
            contractionList.circle = contractionJsonObj.optLong("circle", 0);//周期
            contractionList.frequency = contractionJsonObj.optLong("frequency", 0);//频率
            contractionList.average_duration = contractionJsonObj.optLong("average_duration", 0);//平均宫缩时间

            // Each list element must also carry a detail_list array, for the same reason as list.
            JSONArray contractionDataArray = contractionJsonObj.optJSONArray("detail_list");
            for (int j = 0; j < contractionDataArray.length(); j++) {
                JSONObject contractionDetailJsonObj = contractionDataArray.optJSONObject(j);
                Contraction contraction = new Contraction();
                contraction.begin_ts = contractionDetailJsonObj.optLong("begin_ts", defLong);
                contraction.end_ts = contractionDetailJsonObj.optLong("end_ts", defLong);
                contraction.duration_ts = contractionDetailJsonObj.optLong("duration_ts", 0);
                contraction.gap_ts = contractionDetailJsonObj.optLong("gap_ts", 0);
                contraction.insert_ts = contractionDetailJsonObj.optLong("insert_ts", defLong);
                contraction.update_ts = contractionDetailJsonObj.optLong("update_ts", defLong);
                // Details are stored in mContractionDetails. The ContractionList's own inherited
                // ArrayList contents stay empty.
                contractionList.mContractionDetails.add(contraction);
            }
            mContractionCollections.add(contractionList);
        }

    }
}
