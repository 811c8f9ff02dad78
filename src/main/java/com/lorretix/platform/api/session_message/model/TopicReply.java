package com.lorretix.platform.api.session_message.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 话题被回复的通知
 */
public class TopicReply implements Serializable {
    public String type = "";
    public String topic_id = "";
    public String topic_title = "";
    public String reply_id = "";
    public String reply_content = "";
    public String reply_author_nickname = "";
    public String reply_author_avatar = "";
    public String reply_create_ts = "";

    public static TopicReply parse(JSONObject jObject) {
        TopicReply bean = new TopicReply();
        bean.type = jObject.optString("type");
        bean.topic_id = jObject.optString("topic_id");
        bean.topic_title = jObject.optString("topic_title");
        bean.reply_id = jObject.optString("reply_id");
        bean.reply_content = jObject.optString("reply_content");
        bean.reply_author_nickname = jObject.optString("reply_author_nickname");
        bean.reply_author_avatar = jObject.optString("reply_author_avatar");
        bean.reply_create_ts = jObject.optString("reply_create_ts");
        return bean;
    }
}
