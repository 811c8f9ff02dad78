/*
 * One feeding record as stored in the local database and exchanged with the server. Rows are read
 * from a Cursor by FeedConst column names. Records are written to a JSON array for upload, with
 * times converted from milliseconds to seconds and detail fields nested as a JSON string under
 * content. parser reads server objects back with the reverse conversion. Nested holder types carry
 * sync timestamps, the latest record of each kind, and chart values.
 */
package com.lorretix.platform.api.mobile_toolweiyang.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.lorretix.platform.util.LogUtil;
import com.lorretix.platform.util.Util;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据库中一条喂养信息.用于与服务器交互的数据.
 */
public class BFeedInfo implements Serializable {
    private static final String TAG = BFeedInfo.class.getSimpleName();

    public static final String LOCAL_ID = "local_id";

    public static final String SERVER_ID = "server_id";

    public static final String TYPE = "type";

    public static final String ACTION = "action";

    public static final String CONTENT = "content";

    public static final String UPDATE_TS = "update_ts";

    public static final String SUCCESS = "success";

    public long local_id;

    public long server_id;

    /**
     * Kept in milliseconds locally; the JSON writers divide by 1000 and parser multiplies by 1000,
     * and end_time works the same way.
     */
    public long start_time;

    /**
     * Uploaded under the action key and restored from action by parser.
     */
    public int feed_status;

    public String feed_type;

    public int capacity;

    public String record_type;

    public long end_time;

    public long feed_date;

    public int feed_day;

    public int sleep_time;

    /**
     * Only parser fills this, from update_ts; the Cursor constructor and the JSON writers leave it
     * alone.
     */
    public long update_ts;

    public BFeedInfo() {
    }

    /**
     * The cursor must be positioned on a row that includes all ten columns read here.
     * getColumnIndex returns -1 for an absent column, and reading at -1 fails. sleep_time and
     * update_ts stay zero.
     */
    public BFeedInfo(Cursor cursor) {
        this.local_id = cursor.getLong(cursor.getColumnIndex(FeedConst.LOCAL_ID));
        this.server_id = cursor.getLong(cursor.getColumnIndex(FeedConst.SERVER_ID));
        this.start_time = cursor.getLong(cursor.getColumnIndex(FeedConst.START_TIME));
        this.feed_status = cursor.getInt(cursor.getColumnIndex(FeedConst.FEED_STATUS));
        this.feed_type = cursor.getString(cursor.getColumnIndex(FeedConst.FEED_TYPE));
        this.capacity = cursor.getInt(cursor.getColumnIndex(FeedConst.CAPACITY));
        this.record_type = cursor.getString(cursor.getColumnIndex(FeedConst.RECORD_TYPE));
        this.end_time = cursor.getLong(cursor.getColumnIndex(FeedConst.END_TIME));
        this.feed_date = cursor.getLong(cursor.getColumnIndex(FeedConst.FEED_DATE));
        this.feed_day = cursor.getInt(cursor.getColumnIndex(FeedConst.FEED_DAY));
    }

    /**
     * Wraps a single record in a one-element array with the same layout as getJSONArrayStr. If a
     * put throws, the record is never added to the array, so the result is "[]".
     */
    public static String getJSONObjStr(BFeedInfo feedInfo) {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray();
            JSONObject jsonObj = new JSONObject();
            JSONObject objContent;

            jsonObj.put(LOCAL_ID, feedInfo.local_id);
            jsonObj.put(SERVER_ID, feedInfo.server_id);
            jsonObj.put(TYPE, feedInfo.feed_type);
            jsonObj.put(ACTION, feedInfo.feed_status);
            objContent = new JSONObject();
            // Integer division drops the sub-second part, for example 90500 ms is sent as 90.
            objContent.put(FeedConst.START_TIME, feedInfo.start_time / 1000L);
            objContent.put(FeedConst.END_TIME, feedInfo.end_time / 1000L);
            objContent.put(FeedConst.CAPACITY, feedInfo.capacity);
            objContent.put(FeedConst.RECORD_TYPE, feedInfo.record_type);
            // server_id and local_id appear both at the top level and inside content, and
            // FeedUpload's key strings equal BFeedInfo's.
            objContent.put(FeedUpload.SERVER_ID, feedInfo.server_id);
            objContent.put(FeedConst.FEED_TYPE, feedInfo.feed_type);
            objContent.put(FeedUpload.LOCAL_ID, feedInfo.local_id);
            // content is stored as an escaped JSON string rather than a nested object, and parser
            // undoes this by parsing the string again.
            jsonObj.put(CONTENT, objContent.toString());
            jsonArray.put(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * Returns "" for a null or empty list, and also "" if any record fails to serialize, so
     * callers get either every record or none.
     */
    public static String getJSONArrayStr(ArrayList<BFeedInfo> uploadArray) {
        String data = "";
        if (null == uploadArray || uploadArray.size() == 0) {
            return data;
        }
        JSONArray jsonArray = new JSONArray();
        try {
            for (BFeedInfo feedInfo : uploadArray) {
                JSONObject jsonObj = new JSONObject();
                JSONObject objContent;
                jsonObj.put(LOCAL_ID, feedInfo.local_id);
                jsonObj.put(SERVER_ID, feedInfo.server_id);
                jsonObj.put(TYPE, feedInfo.feed_type);
                jsonObj.put(ACTION, feedInfo.feed_status);
                objContent = new JSONObject();
                objContent.put(FeedConst.START_TIME, feedInfo.start_time / 1000L);
                objContent.put(FeedConst.END_TIME, feedInfo.end_time / 1000L);
                objContent.put(FeedConst.CAPACITY, feedInfo.capacity);
                objContent.put(FeedConst.RECORD_TYPE, feedInfo.record_type);
                objContent.put(FeedUpload.SERVER_ID, feedInfo.server_id);
                objContent.put(FeedConst.FEED_TYPE, feedInfo.feed_type);
                objContent.put(FeedUpload.LOCAL_ID, feedInfo.local_id);
                jsonObj.put(CONTENT, objContent.toString());
                jsonArray.put(jsonObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "getJSONArrayStr [" + e + "]");
            return "";
        }
        data = jsonArray.toString();
        LogUtil.d(TAG, "data  =" + data);
        return data;
    }

    /**
     * 解析
     *
     * @param obj
     * @return 解析后
     */
    public static BFeedInfo parser(JSONObject obj) {
        BFeedInfo feedInfo = new BFeedInfo();
        try {
            feedInfo.server_id = Util.parseLong(obj.optString(FeedUpload.SERVER_ID));
            feedInfo.feed_type = obj.optString(TYPE);
            // The server's action string becomes feed_status, mirroring how the writers send
            // feed_status as action.
            feedInfo.feed_status = Util.parseInt(obj.optString(ACTION));
            feedInfo.update_ts = Util.parseLong(obj.optString(UPDATE_TS));

            // An empty content leaves the times, capacity, record_type and local_id at their
            // defaults. Malformed text throws a JSONException, which is caught below, so fields
            // set before it are kept.
            String objContent = obj.optString(CONTENT);
            if (!TextUtils.isEmpty(objContent)) {
                JSONObject obContent = new JSONObject(objContent);
                // Seconds back to milliseconds, so an end_time of 90 becomes 90000.
                feedInfo.end_time = obContent.optLong(FeedConst.END_TIME) * 1000L;
                feedInfo.capacity = obContent.optInt(FeedConst.CAPACITY);
                feedInfo.record_type = obContent.optString(FeedConst.RECORD_TYPE);
                feedInfo.start_time = obContent.optLong(FeedConst.START_TIME) * 1000L;
                // local_id is read only from inside content, not from the top level. feed_date and
                // feed_day are not set by parser.
                feedInfo.local_id = obContent.optLong(FeedUpload.LOCAL_ID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e(TAG, " BFeedInfo parser [" + e + "]");
        }
        return feedInfo;
    }

    /**
     * Pairs a user id with a timestamp, read from the user_id and ts_time columns when built from
     * a Cursor.
     */
    public static class FeedTS implements Serializable {
        public long userId;
        public long ts;

        public FeedTS() {
        }

        public FeedTS(Cursor cursor) {
            this.userId = cursor.getLong(cursor.getColumnIndex(FeedConst.USER_ID));
            this.ts = cursor.getLong(cursor.getColumnIndex(FeedConst.TS_TIME));
        }
    }

    /**
     * Holds the latest record of each of three kinds, and any of them may be null.
     */
    public static class LastFeedRecord implements Serializable {
        public BFeedInfo nurseInfo;
        public BFeedInfo sleepInfo;
        public BFeedInfo excreteInfo;
    }

    public static class FeedChart {
        public int count;
        public int date;
        public int weinai_ml;
        public double sleep_time;

        public FeedChart(int count, int date, int weinai_ml, double sleep_time) {
            this.count = count;
            this.date = date;
            this.weinai_ml = weinai_ml;
            this.sleep_time = sleep_time;
        }
    }

    public static class FeedDate {

        public String dateStr;
        public long dateLong;

        public FeedDate(String dateStr, long dateLong) {
            this.dateStr = dateStr;
            this.dateLong = dateLong;
        }
    }

    public static class ChartData {
        public int dayHasCount;
        public int dayHasML;
        public int maxML;
        public double maxCount;

        /**
         * The parameters take maxCount before maxML, which is the opposite of the field order, so
         * positional calls must follow this signature.
         */
        public ChartData(int dayHasCount, int dayHasML, double maxCount, int maxML) {
            this.dayHasCount = dayHasCount;
            this.dayHasML = dayHasML;
            this.maxML = maxML;
            this.maxCount = maxCount;
        }
    }

}
