/*
 * Holds the fields shared by topic-detail nodes: the poster's UserInfo, baby age, position,
 * timestamps, floor and reply id, author and main flags, and a block of ad fields. Every field is
 * public and mutable. Several default to the string "0" or to false, so a node built without those
 * values reads as zero or not-author rather than null.
 */
package com.lorretix.platform.api.topicdetail.model.n;

import com.lorretix.platform.api.topicdetail.model.Node;
import com.lorretix.platform.api.topicdetail.model.PositionUser;
import com.lorretix.platform.api.topicdetail.model.UserInfo;

public class ReplayHeaderNode extends Node {
    private static final long serialVersionUID = 1L;

    //userinfo相关
    public UserInfo user_info;

    // 宝贝年龄
    public String baby_age;
    // 经纬度
    public PositionUser position_user;
    // add接口添加的字段
    public String city_name=""; // 城市名
    public String is_time; // 1：能用；2：不能用
    public String create_ts = "0"; // 创建时间戳
    public String zan_count; // 获奖数
    public String time_download_url,time_icon_url;
    public String floor="0";
    public String position="0";

    //由于楼层id有可能更改，传递问题，最统一使用此处的字段。
    public String reply_id="0";
    public boolean is_author=false;
    public boolean isMain = false;

    //其他flag
    public String had_up;

    /**
     * The ad fields have no defaults, so each stays null unless it is set.
     */
    public String ad_union, ad_topic_id, ad_bannerid, ad_zoneid, ad_monitor, ad_title;
    public String ad_server, ad_url, ad_img, ad_name, ad_price,ad_origin_price,ad_discount,ad_status;
}
