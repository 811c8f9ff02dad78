/*
 * Fixed app settings: partner and mode codes, a default area id, and base, tracking and service
 * URLs built from COMMON_HEAD; isDebug is the only field that can change at runtime.
 */
package com.mivolor.mama.model.common;

public class Config {
    public static final String partner = "exampleshop";
    public static final String mMode = "00";

    public static final String defaultAreadId = "250";

    public static final String COMMON_HEAD = "http://m.shop.example";

    public static final String COMMON_TRACK = "http://tracking.shop.example/applog.gif?client_type=android";
    public static final String COMMON_URL = COMMON_HEAD + "/mobile";

    public static final String SERVICE_URL = COMMON_HEAD + "/xnkf.html";

    public static final boolean isLib = false;
    public static boolean isDebug = false;
}
