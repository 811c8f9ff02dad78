/*
 * Holds one member entry from a group's user list as plain string fields, built from a JSON object
 * by the static parse factory. Each field is read with optString and an empty-string default, so a
 * missing key becomes "". Values that look numeric, such as exp, level_num or distance, are kept
 * as strings for callers to convert.
 */
package com.lorretix.platform.api.gang.model;

import org.json.JSONObject;

/**
 * 邦官用户信息
 */
public class GroupUserBean {

    public String user_id;
    public String author_enc_user_id;
    public String author_name;
    public String author_avatar;
    public String level_num;
    public String babyage;
    public String city_name;
    public String hospital_group_id; // 属于哪个群组
    public String hospital_name; // 属于哪个医院
    public String active_user_title; // "达人级别"
    public String active_user_avater; // 达人头像URL
    public String exp;// 经验值
    public String distance;
    public String admin_avater; // 管理员身份图标url

    public GroupUserBean() {
    }

    /**
     * Always returns a new bean and never throws.
     */
    public static GroupUserBean parse(JSONObject jsonObject) {
        GroupUserBean item = new GroupUserBean();
        // A null input is not an error: the returned bean keeps every field null, not "", so
        // callers must handle both.
        if (jsonObject != null) {
            item.user_id = jsonObject.optString("user_id", "");
            item.author_enc_user_id = jsonObject.optString("author_enc_user_id", "");
            item.author_name = jsonObject.optString("author_name", "");
            item.author_avatar = jsonObject.optString("author_avatar", "");
            item.level_num = jsonObject.optString("level_num", "");
            item.babyage = jsonObject.optString("babyage", "");
            item.city_name = jsonObject.optString("city_name", "");
            item.hospital_group_id = jsonObject.optString("hospital_group_id", "");
            item.hospital_name = jsonObject.optString("hospital_name", "");
            item.active_user_title = jsonObject.optString("active_user_title", "");
            item.active_user_avater = jsonObject.optString("active_user_avater", "");
            item.exp = jsonObject.optString("exp", "");
            item.distance = jsonObject.optString("distance", "");
            item.admin_avater = jsonObject.optString("admin_avater", "");
        }

        return item;
    }
}
