/*
 * Footer node for a topic that adds praise, reply and favourite data, with helpers that treat only
 * the string "1" as true.
 */
package com.lorretix.platform.api.topicdetail.model.n;

public class TopicFooterNode extends ReplayFooterNode {
    //提前的数据一般用来做逻辑判断的
    public String had_praise;
    public String reply_count;
    public String praise_count;
    public String is_fav="0"; //不返回时收藏状态默认为0

    public boolean isPraise() {
        return "1".equals(had_praise);
    }

    public boolean isFav() {
        return "1".equals(is_fav);
    }
}
