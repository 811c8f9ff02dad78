/*
 * Holds the list of content nodes for one discussion body; the list is null until assigned.
 */
package com.lorretix.platform.api.topicdetail.model;

import com.lorretix.platform.model.ObjectParcelable;

import java.util.List;

public class DiscussionContent extends ObjectParcelable {
    private static final long serialVersionUID = 1L;
    public List<Node> list;
}
