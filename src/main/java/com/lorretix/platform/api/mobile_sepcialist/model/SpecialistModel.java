/*
 * A serializable holder for an expert group or author entry, filled from a JSON object by parse.
 * The same type is built from the group_info object and from each author list item. Only the keys
 * present in a given object produce values.
 */
package com.lorretix.platform.api.mobile_sepcialist.model;

import java.io.Serializable;

import org.json.JSONObject;

public class SpecialistModel implements Serializable {
    public String group_id;
    public String group_name;
    public String id;
    public String author_user_id;//作者ID
    public String author_enc_user_id;
    public String author_intro;
    public String author_name;
    public String author_avatar;
    public String answered_num;//回答问题数
    public String is_show_feeding;
    public String is_show_expert;//是否显示专家团
    public String breast_feeding_url;

    public static SpecialistModel parse(JSONObject dataObject) {
        SpecialistModel model = new SpecialistModel();
        // optString returns an empty string for a missing key, so after parse the fields are
        // non-null. A model made with the default constructor instead starts with null fields.
        model.id=dataObject.optString("id");
        model.author_user_id = dataObject.optString("author_user_id");
        model.author_enc_user_id = dataObject.optString("author_enc_user_id");
        model.author_intro = dataObject.optString("author_intro");
        model.author_name = dataObject.optString("author_name");
        model.author_avatar = dataObject.optString("author_avatar");
        model.answered_num = dataObject.optString("answered_num");
        model.group_id = dataObject.optString("group_id");
        model.group_name = dataObject.optString("group_name");
        model.is_show_feeding = dataObject.optString("is_show_feeding");
        model.is_show_expert = dataObject.optString("is_show_expert");
        model.breast_feeding_url = dataObject.optString("breast_feeding_url");
        return model;
    }
}
