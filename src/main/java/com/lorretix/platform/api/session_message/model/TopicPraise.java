/*
 * Plain holder for one notice entry read from a JSON object. parse copies every value as a string,
 * so counts, ids and timestamps all stay text.
 */
package com.lorretix.platform.api.session_message.model;

import org.json.JSONObject;

public class TopicPraise {
    public String type;
    public String topic_id;
    public String topic_title;
    public String praize_author_ecode_id;
    public String praize_count;
    public String praize_author_avatar;
    public String praize_author_nickname;
    public String praize_create_ts;

    /**
     * Returns null for a null argument; otherwise missing keys become empty strings through
     * optString. The key names, including the praize spellings, must match the JSON exactly. An
     * instance made with new has every field null, since the class sets no defaults.
     */
    public static TopicPraise parse(JSONObject obj){
        TopicPraise object = null;
        if(obj != null){
            object = new TopicPraise();
            object.type = obj.optString("type");
            object.topic_id = obj.optString("topic_id");
            object.topic_title = obj.optString("topic_title");
            object.praize_author_ecode_id = obj.optString("praize_author_ecode_id");
            object.praize_count = obj.optString("praize_count");
            object.praize_author_avatar = obj.optString("praize_author_avatar");
            object.praize_author_nickname = obj.optString("praize_author_nickname");
            object.praize_create_ts = obj.optString("praize_create_ts");
        }
        return object;
    }

}
