/*
 * Face node with an image url and a numeric id, default zero.
 */
package com.lorretix.platform.api.topicdetail.model;

public class FaceNode extends Node {
    public String url = "";
    public int id;
}
