/*
 * Holds one user record (encoded id, avatar URL, baby age, follow status, location, nickname and
 * level), filled from a JSON object by the static parse factory. Every field is a string, and each
 * starts as an empty string.
 */
package com.lorretix.platform.api.mobile_follow.model;

import com.lorretix.platform.model.ObjectParcelable;

import org.json.JSONObject;

public class FollowAndFunsModel extends ObjectParcelable {
    public String id = "";
    public String url = "";
    public String babyAge = "";
    public String follow_status = "";
    public String location_name = "";
    public String nickName = "";
    public String level = "";

    /**
     * Each key is read with optString, so a missing key gives an empty string. If object is null,
     * the NullPointerException is caught and a bean with all-empty defaults is returned instead of
     * null.
     */
    public static FollowAndFunsModel parse(JSONObject object) {
        FollowAndFunsModel bean = new FollowAndFunsModel();

        try {
            bean.id = object.optString("enc_user_id");
            bean.url = object.optString("avatar_url");
            bean.babyAge = object.optString("baby_age");
            bean.follow_status = object.optString("follow_status");
            bean.location_name = object.optString("location_name");
            bean.nickName = object.optString("nickname");
            bean.level = object.optString("level_num");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
