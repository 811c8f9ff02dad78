/*
 * Base type for the pieces of a topic's content; subclasses add per-kind fields, and tag holds one
 * of the constants below, as VoteNode.parse does with VOTE_TAG.
 */
package com.lorretix.platform.api.topicdetail.model;

import com.lorretix.platform.model.ObjectParcelable;

import java.util.List;

public class Node extends ObjectParcelable {
    private static final long serialVersionUID = 1L;
    public boolean isFirstReply;
    public String tag = "";
    public String node_content = "";
    public String node_url;
    public List<SeePhotoBean> seePhotoList;

    /**
     * 标记标签的数量
     */
    public static final int TAG_COUNT = 9;

    /**
     * Exactly nine tag constants are declared here, the same number as TAG_COUNT.
     */
    public static final String A_TAG = "a";

    public static final String IMG_TAG = "img";
    public static final String YINYONG_TAG = "yinyong";
    public static final String VOTE_TAG = "vote";
    public static final String TEXT_TAG = "text";
    public static final String REPLY_FOOTER_TAG = "reply_footer";
    public static final String REPLY_HEADER_TAG = "reply_header";
    /**
     * These two values carry a _tag suffix inside the string, unlike the reply header and footer
     * values.
     */
    public static final String TOPIC_HEADER_TAG = "topic_header_tag";
    public static final String TOPIC_FOOTER_TAG = "topic_footer_tag";

    /**
     * This field and those below default to null, 0 or false, unlike tag and node_content, which
     * start empty.
     */
    public String reply_id;

    public String pagecount;

    public String imgurl;
    public String author_id;

    public boolean isTopicBody;
    public String isLouZhu;
    public String join_status;
    public int group_id;

    public String author_name;
    public int reply_who;
    public String floor;
}
