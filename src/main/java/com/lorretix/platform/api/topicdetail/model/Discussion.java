package com.lorretix.platform.api.topicdetail.model;

/**
 * 帖子详情的主题部分：标题、计数、状态标记、作者、所属小组和正文
 */
public class Discussion {
    public String discussion_title;
    public String current_page;
    public String page_count;
    public String view_count;
    public String reply_count;
    public String praise_count;
    public String city_name;
    public String create_ts;
    public String weburl;
    public String share_url;

    // 状态标记，"1" 为是
    public String is_fav;
    public String had_praise;
    public String is_top;
    public String is_new;
    public String is_elite;
    public String is_hot;
    public String is_help;
    public String is_vote;
    public String isAdmin;

    public UserInfo user_info;
    public GroupData group_data;
    public DiscussionContent discussion_content;
}
