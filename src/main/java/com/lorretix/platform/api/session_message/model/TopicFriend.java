/*
 * Serializable holder for one notice entry read from JSON. The constructor starts every field as
 * the empty string, and parse copies type, follower_count and update_ts as strings.
 */
package com.lorretix.platform.api.session_message.model;

import java.io.Serializable;

import org.json.JSONObject;

public class TopicFriend implements Serializable {
    public String type;
    public String follower_count;
    public String update_ts;

    public TopicFriend() {
        type = "";
        follower_count = "";
        update_ts = "";
    }

    public static TopicFriend parse(JSONObject jsobj) {
        TopicFriend tf = new TopicFriend();

        tf.type = jsobj.optString("type");
        tf.follower_count = jsobj.optString("follower_count");
        tf.update_ts = jsobj.optString("update_ts");

        return tf;
    }
}
