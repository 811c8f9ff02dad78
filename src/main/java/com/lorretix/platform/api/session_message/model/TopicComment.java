package com.lorretix.platform.api.session_message.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 回帖被评论的通知
 */
public class TopicComment implements Serializable {
    public String type = "";
    public String topic_id = "";
    public String topic_title = "";
    public String reply_id = "";
    public String comment_content = "";
    public String comment_author_nickname = "";
    public String comment_author_avatar = "";
    public String comment_create_ts = "";

    public static TopicComment parse(JSONObject jObject) {
        TopicComment bean = new TopicComment();
        bean.type = jObject.optString("type");
        bean.topic_id = jObject.optString("topic_id");
        bean.topic_title = jObject.optString("topic_title");
        bean.reply_id = jObject.optString("reply_id");
        bean.comment_content = jObject.optString("comment_content");
        bean.comment_author_nickname = jObject.optString("comment_author_nickname");
        bean.comment_author_avatar = jObject.optString("comment_author_avatar");
        bean.comment_create_ts = jObject.optString("comment_create_ts");
        return bean;
    }
}
