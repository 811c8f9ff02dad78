/*
 * Bundles one group with its topic entries and an int count of pinned topics.
 */
package com.lorretix.platform.api.topiclist.model;

import com.lorretix.platform.model.ObjectParcelable;

import java.util.ArrayList;

public class TopicListTotalBean extends ObjectParcelable {
    public GroupBean groupBean;
    public ArrayList<NewTopicListBean> topListList;
    // 全局置顶的话题数
    public int top_count;
}
