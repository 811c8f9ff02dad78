/*
 * Holds one discussion group's fields, mostly as strings that follow a "1" means yes convention,
 * with boolean helpers that read those flags. A nested Business type carries tab settings for the
 * group.
 */
package com.lorretix.platform.api.topiclist.model;

import com.lorretix.platform.model.ObjectParcelable;

import java.io.Serializable;

public class GroupBean extends ObjectParcelable {
    // 是否有我的话题；0：无，1：有
    public String has_top;
    // 组id
    public String group_id;
    // 组名称
    public String group_name;
    // 组人数
    public String user_count;
    // 组话题数
    public String topic_count;
    // 头像
    public String avatar;
    // 是否加入，"1"：已加入
    public String is_joined;
    //是否默认加入小组
    public String is_default_joined;
    public String owner_id;
    public String admin_count;
    public String read_type;
    public Business business;
    public String hospital_id;
    public String is_hospital;
    public String is_birthclub;
    /**
     * 该组下被推送话题总数
     */
    public String top_count;

    /**
     * True only when is_hospital is exactly "1". Null, "0" or any other text gives false, and the
     * same test is used by isDefaultJoined, isJoined and isBirthclub.
     */
    public boolean isHospital() {
        return "1".equals(is_hospital);
    }

    /**
     * Unlike the string flags, this is an int that starts at 0, so isBusiness stays false until
     * something sets it to exactly 1.
     */
    public int is_business = 0;

    public boolean isBusiness() {
        return 1 == is_business;
    }

    public boolean isDefaultJoined() {
        return "1".equals(is_default_joined);
    }

    public boolean isJoined() {
        return "1".equals(is_joined);
    }

    public boolean isBirthclub() {
        return "1".equals(is_birthclub);
    }

    public static class Business implements Serializable {

        public String tab_name;

        public String tab_src;

        public String tab_topic;

        public int tab_type;
    }
}
