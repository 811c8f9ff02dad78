package com.lorretix.platform.constants;

/**
 * 服务器地址。接口类在这些地址后面拼接路径，例如 HOST_URL + "/api/ad/show"。
 */
public class Url {

    /** 社区接口（不带结尾的 /） */
    public static final String HOST_URL = "http://api.platform.example";

    /** 上传头像、图片等文件的接口（不带结尾的 /） */
    public static final String UPLOAD_URL = "http://upload.platform.example";

    /** 心情发图的接口，后接 "/mobile_mood/..." */
    public static final String UPLOAD_PHOTO = UPLOAD_URL + "/api";

    /** 特卖商城，后接 "theme/..."；也用来识别商城页面 */
    public static final String SALE_MALL_URL = "http://mall.platform.example/";

    /** 知识详情页，后接知识 id */
    public static final String KNOWLEDGE_URL = "http://m.platform.example/knowledge/detail?id=";

    /** 卸载反馈页，后接 "param=..." */
    public static final String UNINSTALL_URL_PREFIX = HOST_URL + "/api/uninstall/feedback?";
}
