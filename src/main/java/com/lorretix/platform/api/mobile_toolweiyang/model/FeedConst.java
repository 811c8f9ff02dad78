/*
 * Shared constants for the feeding tool, covering record status codes, database, table and column
 * names, the upload batch size, and request and handler message codes. It also holds chart item
 * sizes, keys for passing times and states, colours, and display unit labels. BFeedInfo reads its
 * columns and JSON content keys from here.
 */
package com.lorretix.platform.api.mobile_toolweiyang.model;

import android.graphics.Color;

/**
 * 常量文件
 */
public interface FeedConst {
    /**
     * Status codes 1 to 4 mark records as new, updated, deleted or succeeded. BFeedInfo carries
     * the code in feed_status and uploads it as action.
     */
    public static final int NEW_STATUS = 1;

    public static final int UPDATE_STATUS = 2;

    public static final int DELETE_STATUS = 3;

    public static final int SUCCEE_STATUS = 4;

    String FEED_DATABASE = "feed";

    String FEED_TABLE = "feed_record";

    String FEED_TX_TABLE = "feed_alter";

    String DB = ".db";

    public static final int DB_FAILURE = -1;

    public static final int DB_SUCCESS = 1;

    public static final int DATA_VERSON = 1;

    String FEED_ID = "id";

    String LOCAL_ID = "local_id";

    String SERVER_ID = "server_id";

    /**
     * DESC and ASC begin with a space so they can be appended straight after a column name. For
     * example, START_TIME + DESC gives "start_time desc".
     */
    String DESC = " desc";

    String ASC = " asc";

    String FEED_NAME = "name";

    String USER_ID = "user_id";

    String FEED_TYPE = "feed_type";

    String START_TIME = "start_time";

    String END_TIME = "end_time";

    String CAPACITY = "capacity";

    String RECORD_TYPE = "record_type";

    String FEED_STATUS = "feed_status";

    String LASTWAKETIME = "last_wake_time";

    String FEED_DAY = "feed_day";

    String FEED_DATE = "feed_date";

    String TS_TIME = "ts_time";

    int MAX_UPLOAD = 20;

    int CODE_LOGIN_NEW = 1001;

    int CODE_FEED_HOME = 1002;

    int CODE_FEED_RECORD = 1003;

    int HANDLER_UPLOAD_COUNT = 1000;

    int HANDLER_SUCCESS_RESULT = 1002;

    int HANDLER_FAILURE_RESULT = 1003;

    int HANDLER_DISMISS = 1001;

    int ITEM_WIDTH = 45; // 每个Item宽度45

    int ITEM_HEIGHT = 216;// 每个Item高度216

    int SHIFT_WIDTH = 20; // 图表每个竖坐标Item宽度20

    int SHIFT_HIGHT = 20; // 图表每个线之间高度20

    String KEY_CAPCITY = "capcity";

    String KEY_SLEEPSTATUS = "sleepStatus";

    String KEY_RECORDTYPE = "recordType";

    String KEY_LASTTIMEMILLS = "lastTimeMills";

    String KEY_CURRTIMEMILLS = "currTimeMills";

    String KEY_STARTTIMEMILLS = "startTimemills";

    String KEY_ENDTIMEMILLS = "endTimeMills";

    /**
     * Interface fields are implicitly public static final, so these colours are parsed from hex
     * once, when the interface is initialised, which requires android.graphics.Color.
     */
    int FEED_TAB_SEL = Color.parseColor("#FF9AA0");

    public static final int FEED_TAB_NOR = Color.parseColor("#FFFFFF");

    String SLEEP = "sleep";

    String EXCRETE = "bianbian";

    int FEED_BG_SEL = Color.parseColor("#FF9AA0");

    String NURSE = "weinai";

    String NURSE_ML = "weinai_ml";

    String ML = "ml";

    String CI = "次";

    String TIME = "小时";

}
