package com.lorretix.platform.api.session_message.model;

import java.io.Serializable;

/**
 * 一条通知：type 为通知类型（1 回复，2 评论，3 赞，4-6 专家回复，7 关注，8 投票），
 * data 为对应的 TopicReply、TopicComment、TopicPraise、TopicSpecialistReply、TopicFriend 或 VoteReply
 */
public class Notify implements Serializable {
    public int type;
    public Object data;

    public Notify(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
