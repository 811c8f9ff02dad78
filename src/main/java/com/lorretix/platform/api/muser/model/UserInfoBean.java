/*
 * Holds a user's profile as string fields, with nested unread counts, hospital and photo list, and
 * prints most of them through toString.
 */
package com.lorretix.platform.api.muser.model;

import com.lorretix.platform.model.ObjectParcelable;

import java.util.List;

/**
 * 用户信息bean
 * 
 */
public class UserInfoBean extends ObjectParcelable {

	public String nickname = "";
	public String babybirthday = "";
	public String hasbaby = "";
	public String avatar_url = "";
	public String black_ground_img = "";
	/**
	 * is_followed starts at "4" and has_change_avatar at "1", rather than "" like the other
	 * strings.
	 */
	public String is_followed = "4";
	public String point = "";
	public String location_id = "";
	public String location_name = "";
	public String description = "";
	public String post_count = "";
	public String reply_count = "";
	public String collection_count = "";
	public String knowledge_count = "";
	public String mood_count = "";
	public String journal_count = "";
	public String photo_count = "";
	public String followed_count = "";
	public String follower_count = "";
	public String friend_count = "";
	public String join_group_count = "";
	public String gender = "";
	/**
	 * unread_msg and hospital are created with the bean, so they are non-null until reassigned;
	 * photoList and user_lv start null.
	 */
	public UnreadMsgBean unread_msg = new UnreadMsgBean();
	
	
	public HospitalBean hospital = new HospitalBean();
	public List<PhotoBean> photoList;
	public String registration_active = "";
	public String has_change_avatar = "1";
	public String fruit_total = "";
	public String  push_switch = "";
	public String can_modify_nickname = "";
	public String baby_avatar_url = "";
	public String bind_status = "";
	public String bind_gender = "";
	public String user_lv;
	
	
	
	@Override
	public String toString() {
		return "UserInfoBean [nickname=" + nickname + ", babybirthday="
				+ babybirthday + ", hasbaby=" + hasbaby + ", avatar_url="
				+ avatar_url + ", is_followed=" + is_followed + ", point="
				+ point + ", location_id=" + location_id + ", location_name="
				+ location_name + ", description=" + description
				+ ", post_count=" + post_count + ", reply_count="
				+ reply_count + ", collection_count=" + collection_count
				+ ", journal_count=" + journal_count + ", photo_count="
				+ photo_count + ", followed_count=" + followed_count
				+ ", follower_count=" + follower_count + ", join_group_count="
				+ join_group_count + ", gender=" + gender + ", unread_msg="
				+ unread_msg + ", hospital=" + hospital + ", photoList="
				+ photoList + ", registration_active=" + registration_active
				+ ", has_change_avatar=" + has_change_avatar + ", baby_avatar_url="
				+ baby_avatar_url + "]";
	}

}
