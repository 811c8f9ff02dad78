/*
 * Names the JSON keys and request parameter names shared by the API classes. ApiBase implements
 * this interface, so names such as STATUS, DATA and MESSAGE can be used there without a prefix.
 * Each constant is an implicitly public static final String. Some names share one string; for
 * example, CREATE_TS and CREAT_TS are both "create_ts". Because the values are compile-time
 * constants, they are copied into the classes that use them.
 */
package com.lorretix.platform.api;

/**
 * Implementing classes get these names unqualified. A class that declares a field with the same
 * name, such as TAG, hides the constant.
 */
public interface ApiKey {
    
    /**
     * ApiBase reads this key both at the top level of a response and inside its data object.
     */
    String MESSAGE = "message";
    
    //## -----------------------------------------接口字段----------------------------------
    String AUTH_CODE = "auth_code";
    String VALIDATE_CODE = "validate_code";
    String ACT = "act";
    String OTHER = "other";
    String OTHER_BIRTH = "other_birth";
    String B = "b";
    String PG = "pg";
    String TOKEN = "token";
    String PHONE_NUMBER = "phone_number";
    String REGISTER_CODE = "register_code";
    String PASSWORD = "password";
    String NICKNAME = "nickname";
    String GENDER = "gender";
    String BIRTHDAY = "birthday";
    String BABY_BIRTHDAY = "baby_birthday";
    String PREG_MONTH = "preg_month";
    String LOCATION = "location";
    String VOTE = "vote";
    String VOTE_RESULT = "vote_result";
    String DATA_TYPES = "data_types";
    String FAV_TYPE = "fav_type";
    String MESSAGE_TYPE = "message_type";
    String BIRTH = "birth";
    String APP_NAME = "app_name";
    String APP_ICON = "app_icon";
    String CONTENT = "content";
    String EMAIL = "email";
    /**
     * The search text is sent under "q", so the constant name and its value differ.
     */
    String SEARCH_KEY = "q";
    String CURRENT_PAGE = "current_page";
    String CID = "cid";
    String TITLE = "title";
    String IS_VOTE = "is_vote";
    String IS_HOT = "is_hot";
    String IS_NEW = "is_new";
    String TOPIC_ID = "topic_id";
    String POSITION_USER = "position_user"; // 楼层
    String VOTE_ID = "vote_id";
    String VIEW_COUNT = "view_count";
    String REPLY_COUNT = "reply_count";
    String PAGE_COUNT = "page_count";
    String IS_ELITE = "is_elite";
    String POSITION = "position";
    String IS_FAV = "is_fav";
    String IS_TOP = "is_top";
    String REFER_ID = "refer_id";
    String NOTICE_LIST = "notice_list"; //公告列表
    String IS_QUESTION = "is_question";
    String TOTAL_COUNT = "total_count";
    String REPLY_CONTENT = "reply_content";
    String DISCUSSION = "discussion";
    String DISCUSSION_TITLE = "discussion_title";
    String REPLY_ID = "reply_id";
    String IS_REPLY_EXIST = "is_reply_exist";
    String FLOOR = "floor";
    String PROVINCE_ID = "province_id";
    String CITY_PROVINCE_ID = "city_province_id";
    String CITY_NAME = "city_name";
    String DISCUZ_ID = "discuz_id"; // 论坛ID
    String DOCTOR_NAME = "doctor_name"; // 医生名称
    String CREATE_TS = "create_ts";
    String DISCUSSION_CONTENT = "discussion_content"; // 问题内容
    String DISCUSSION_ID = "discussion_id"; // 咨询ID
    
    String SUCCESS_STATUS = "success";
    
    /**
     * These are the literal strings "false", "true" and "null", for comparing with text fields
     * rather than JSON booleans or nulls.
     */
    String FALSE = "false";
    String TRUE = "true";
    String NULL = "null";
    String LAMA_APP = "lama_app";
    String WAP_DOWNLOAD_URL = "wap_download_url";
    
    String START = "start";
    String LIMIT = "limit";
    String TOTAL = "total";
    String SHARE_URL = "share_url";
    
    //## -----------------------------------------客户端通用字段----------------------------------
    String DATA = "data";
    String LIST = "list";
    /**
     * ApiBase reads it with optString, so a missing key gives "".
     */
    String STATUS = "status";
    String ID = "id";
    String LOGIN_STRING = "login_string";
    String PAGE = "page";
    String LIGHT_APP = "light_app";
    String HAD_PRAISED = "had_praised";
    String IS_PREPARE = "is_prepare";
    String WEBURL = "weburl";
    String WITHIMG = "withimg";

    //## -----------------------------------------论坛返回字段----------------------------------
    String HAS_GROUPINFO = "has_group_info";
    String GROUP_DATA = "group_data";
    String GROUP_ID = "group_id";
    String TO_USER_ENCODE_ID = "to_user_encode_id";
    String USER_INFO = "user_info";
    String PRAISE_COUNT = "praise_count";
    String REPLY_LIST = "reply_list";
    
    //## ========================广告数据统计=============================
    // 广告返回字段
    String AD = "ad";
    String AD_NAME = "ad_name";
    

    // 广告服务对象滞留数据
    String AD_SERVER = "ad_server";
    
    // 各个广告商的参数值
    String AD_BANNERID = "ad_bannerid";
    String AD_ZONEID = "ad_zoneid";
    String AD_UNION = "ad_union";
    String AD_MONITOR = "ad_monitor";

    String AD_STATUS = "ad_status"; // 广告服务状态
    String AD_IMG = "ad_img"; // 广告图片
    String AD_TITLE = "ad_title"; // 广告标题
    String AD_URL = "ad_url"; // 广告链接地址
    String AD_PRICE = "ad_price"; // 广告价格
    String AD_ORIGIN_PRICE = "ad_origin_price"; // 广告原始价格
    String AD_DISCOUNT = "ad_discount"; // 广告折扣
    
    /**
     * Same string as CREATE_TS, so either name reads the same field.
     */
    String CREAT_TS = "create_ts";
    
    String USER_ENCODE_ID = "user_encode_id";
    String ACTION = "action";
    String ROLL_REPLY_ID = "roll_reply_id";

    /**
     * In ApiBase this is hidden by the private log tag, so code there must write ApiKey.TAG to
     * reach this value.
     */
    String TAG = "tag";
    String TYPE = "type";
    String EMOJI = "emoji";
    
    
    String VISITOR_IS_GROUP_ADMIN = "visitor_is_group_admin";
    
    String USER_ID = "user_id";
    String MESSAGE_LIST = "message_list";

    String TS = "ts";
    String ORDERBY = "orderby";
}
