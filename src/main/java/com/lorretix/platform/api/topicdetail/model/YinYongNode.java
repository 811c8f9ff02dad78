/*
 * Node with the yinyong floor, username and content strings, each null until set.
 */
package com.lorretix.platform.api.topicdetail.model;

public class YinYongNode extends Node {
    public String yinyong_floor;
    public String yinyong_username;
    public String yinyong_content;
}
