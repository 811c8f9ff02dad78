/*
 * Carries one topic preview shown under a group. id and title start empty, while icon_url and
 * avtor_img start null.
 */
package com.lorretix.platform.api.gang.model;

import java.io.Serializable;

public class MoreGroupListTopicBean implements Serializable {

    public String id = "";//话题ID
    public String title = "";//话题标题
    public String icon_url;//话题缩略图
    public String avtor_img;//话题标签
    public int hasPic = 0;//是否有图片

    public MoreGroupListTopicBean() {
    }
}
