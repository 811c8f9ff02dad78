package com.lorretix.platform.api.gang.model;

import com.lorretix.platform.model.ObjectParcelable;

/*
 * 他们也都加入了
 * <p>
 * 推荐话题内容，可能包含用户、图片。 recommend_type:推荐类型（图片推荐：IMAGE, 内容推荐：TEXT,播放推荐：VIDEO），
 * url:链接地址（图片链接的时候才有） topic_id:话题编号 description:推荐描述
 */
public class MoreRecommendBean extends ObjectParcelable {

    public String recommend_type = "";// "recommend_type":"IMAGE",
    public String topic_id = "";// "topic_id":"2111672",
    public String url = "";
    public String description = "";// "title":"第一个带你妈走进妙语园的人",
    public String user_id = "";// 推荐人ID
    public String nick_name = "";// 昵称
    public String user_level = "";// "user_level":"level10",
    public String user_icon = "";
    /**
     * group_id has no default and stays null until set, unlike the other fields, which start as
     * "".
     */
    public String group_id;
}
