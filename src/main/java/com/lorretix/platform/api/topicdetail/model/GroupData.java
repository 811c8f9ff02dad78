/*
 * Group summary: id, title, image source, topic and user counts, and an is_joined flag kept as a
 * string.
 */
package com.lorretix.platform.api.topicdetail.model;

import com.lorretix.platform.model.ObjectParcelable;

public class GroupData extends ObjectParcelable {
    private static final long serialVersionUID = 1L;
    public int id = 0;
    public String title = "";
    public String img_src = "";
    public int topic_count = 0;
    public int user_count = 0;
    public String is_joined = "";
}
