/*
 * Describes one group card in group listings. Server flags are stored as "0"/"1" strings, and the
 * int type picks the section the card belongs to. List lookups such as contains or indexOf match
 * cards through equals, which compares only id.
 */
package com.lorretix.platform.api.gang.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MoreGroupBean implements Serializable {

    private static final long serialVersionUID = 794715380897513107L;
    public String id = "";//圈子ID
    public String owner_id = "";//圈主ID
    public String title = "";//圈子名称
    public String desc = "";//圈子描述
    public String img_src = "";//群组图片地址
    /**
     * Flags such as this one are compared as strings elsewhere, so "1" counts as true and any
     * other text counts as false.
     */
    public String is_joined = "";//是否已经加入（0：未加入；1：已加入）
    public String topic_count = "";//话题总数
    public String new_topic_count = "";//新话题数
    public String user_count = "";//用户（孕妇）总数
    public String recommend_status = "0";//推荐标记(1: 推荐,0:正常)
    public String is_default_joined = "0";//是否默认加入的圈子(1:是 0:不是)
    public String avtor_img = "";//群主图标
    public String is_myhospital = "0";//是否是我的医院（是1，不是0）
    public String hospital_id = "";//所属医院ID
    public int has_mybirthclub = 0;//是否有与宝宝生日对应月份的邦
    public int is_mycity = 0;//是否是同城邦
    public String context = "";//推荐理由

    public static final int MORE_TYPE_RECOMMEND = 4; //推荐类型
    /**
     * The default of 0 means "other" until a parser sets it.
     */
    public int type = 0;//类型 1 标记是医院群组， 0，其他， 2.同城，3专家 4.推荐

    public List<MoreGroupListTopicBean> topicBean = new ArrayList<MoreGroupListTopicBean>();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MoreGroupBean that = (MoreGroupBean) o;

        // Two beans with the same id are equal whatever their other fields hold, and two null ids
        // also count as equal.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;

        return true;
    }

    //判断是否为虚拟的医院bean，即没有医院可选
    public boolean isEmptyHospital() {
        // Matches the placeholder hospital entry. For example, id "0" with type 1 gives true,
        // while id "0" with type 2 gives false.
        if ("0".equalsIgnoreCase(id) && type == 1) {
            return true;
        }
        return false;
    }

    public boolean isRecommendType() {
        // True only when type is 4.
        return MORE_TYPE_RECOMMEND == type ? true : false;
    }

    //是否是我的医院
    public boolean isMyHospital() {
        //是我的医院 并且医院id不为"0"
        if ("1".equals(is_myhospital) && !"0".equals(id)) {
            return true;
        }
        return false;
    }
}
