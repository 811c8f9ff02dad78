/*
 * Reply body: the same node list as DiscussionContent, with no fields of its own.
 */
package com.lorretix.platform.api.topicdetail.model;

public class ReplyContent extends DiscussionContent {
    private static final long serialVersionUID = 1L;
}
