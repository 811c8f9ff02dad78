/*
 * Holds app-wide values: fixed limits, mode codes, page model ids and device-brand names as
 * constants, plus non-final static fields for SDK level, Android version, manufacturer, screen
 * metrics and app version that start at zero or empty (app version at "1.0.1") and that other code
 * can reassign.
 */
package com.mivolor.mama.model.common;

public class Constants {
    /**
     * Same string as Config.COMMON_HEAD, and AREA_ID below matches Config.defaultAreadId, but they
     * are separate constants, so editing one leaves the other unchanged.
     */
    public final static String DEFAULT_TARGET = "http://m.shop.example";
    public final static String AREA_ID = "250";
    /* 检查更新的时间间隔 */
    public final static int CHECK_VERSION_TIME_INTERVAL = 8 * 60 * 60 * 1000; // 8hour

    /* 限购商品个数 */
    public final static int LIMIT_COUNT = 5;
    /* 限购地址个数 */
    public final static int LIMIT_ADDRESS_COUNT = 5;

    /* 美兔模式 */
    public final static String TUN_MIVOLOR = "0";
    /* 海兔模式 */
    public final static String TUN_HAITUN = "1";
    /* 非美、海兔模式 */
    public final static String TUN_NOTHING = "-1";

    /* 已提交订单自动取消的时间 */
    public final static int COMMITED_ORDER_AUTO_CANCEL_AFTER = 60;
    /* 已支付订单多长时间后取消的时间 */
    public final static int PAID_ORDER_DUARATION_BEFORE_CANCEL = 30;

    /* 魅族 */
    public static final String MF_MEIZUI = "meizu";
    /* 华为 */
    public static final String MF_HUAWEI = "huawei";
    /* sdkversion */
    public static int SDK_VERSION = 0;
    /* androidversion */
    public static String ANDROID_VERSION = "";
    /* 厂商 */
    public static String MANUFACTURER = "";
    /* 设备 宽高密度 */
    public static int WID;
    /**
     * Like WID, HEI and DEN read as 0 until something assigns them.
     */
    public static int HEI;
    public static int DEN;
    /* 是否使用埋点 */
    public static int IS_USE_BURIED_POINT = 0;

    /** 各个页的型号 **/
    /* 首页 自动上卷 */
    public static final int MODEL_SEC_HOME = 0;
    /* 首页 秒杀 */
    public static final int MODEL_SEC_KILL = 1;
    /* 首页 淘 */
    public static final int MODEL_SEC_TUN = 2;

    /* 应用 version */
    public static String APP_VERSION = "1.0.1";

    public static String MOBILE_DEVICE = "";
    public static String YVE_APP_VERSION = "";
}
