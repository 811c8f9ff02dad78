/*
 * Plain text node whose text starts as an empty string.
 */
package com.lorretix.platform.api.topicdetail.model;

public class TextNode extends Node {
    private static final long serialVersionUID = 1L;
    public String text = "";
}
