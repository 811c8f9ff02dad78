/*
 * Image node with three image source strings, each empty by default.
 */
package com.lorretix.platform.api.topicdetail.model;

public class ImgNode extends Node {
    private static final long serialVersionUID = 1L;
    public String b_src = "";
    public String big_src = "";
    public String small_src = "";
}
