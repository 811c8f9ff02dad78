/*
 * Header node for the main topic that adds topic-level flags, counts and titles to the
 * ReplayHeaderNode fields.
 */
package com.lorretix.platform.api.topicdetail.model.n;

import android.text.TextUtils;

/**
 * 主贴的header的内容
 */
public class TopicHeaderNode extends ReplayHeaderNode {

    //类型相关
    public String is_elite;
    public String is_top; //置顶
    public String view_count;

    //后台返回
    public String group_name;
    public String level_num;
    public String has_pic; //带图
    public String discussion_title;
    public String is_vote;//投票

    //判断是否为楼主
    public boolean isHost(String mainName) {
        // Compares mainName with user_info.author_name, ignoring case. It returns false when
        // user_info is null or when mainName is null or empty, and it checks these before any
        // dereference.
        return user_info != null && !TextUtils.isEmpty(mainName)
                && mainName.equalsIgnoreCase(this.user_info.author_name);
    }
}
