/*
 * Node for a link, holding a nested node plus its type, topic id and href, each string empty by
 * default.
 */
package com.lorretix.platform.api.topicdetail.model;

public class ANode extends Node {
    private static final long serialVersionUID = 1L;
    public Node node;
    public String type = "";
    public String topic_id = "";
    public String href = "";
}
