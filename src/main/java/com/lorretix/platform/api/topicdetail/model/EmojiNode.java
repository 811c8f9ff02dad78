/*
 * Emoji node whose key defaults to "0", with an image url and numeric id.
 */
package com.lorretix.platform.api.topicdetail.model;

public class EmojiNode extends Node {
    public String key = "0";
    public String url = "";
    public int id;
}
