/*
 * Translates status strings returned by the server API into user-facing messages and tells whether
 * a status means success. A fixed table pairs each status string with a string resource id.
 * getStatusMessage scans that table in order and resolves the resource through BaseApplication,
 * while isSuccess checks only the two success codes and does not use the table.
 */
package com.lorretix.platform.api;

import android.text.TextUtils;

import com.lorretix.R;
import com.lorretix.platform.sys.BaseApplication;

public class ApiStatus {
	/**
	 * Lookup table scanned front to back, so when a status appears more than once only its
	 * earliest entry is ever returned. Several statuses share one resource: "blockedUser",
	 * "suspended" and "1501" all map to no_posting. Keys are matched exactly and case-sensitively,
	 * so a new server status needs its exact text here.
	 */
	protected static StatusMap[] mStatusMapList = new StatusMap[] {
		new StatusMap("0", R.string.success),
		new StatusMap("success", R.string.success),
		new StatusMap("failed", R.string.operation_fail),
		new StatusMap("nonLogin", R.string.not_login),
		new StatusMap("invalidParams", R.string.invalid_params),
		new StatusMap("invalid_token", R.string.invalid_token),
		new StatusMap("no_bind", R.string.no_bind),
		new StatusMap("already_binded", R.string.already_binded),
		new StatusMap("wrong_email_or_password", R.string.wrong_email_or_password),
		new StatusMap("bind_failed", R.string.bind_failed),
		new StatusMap("email_empty", R.string.email_empty),
		new StatusMap("email_format_illegal", R.string.email_format_illegal),
		new StatusMap("email_to_lang", R.string.email_to_long),
		new StatusMap("email_already_exists", R.string.email_already_exists),
		new StatusMap("email_blocked", R.string.email_blocked),
		new StatusMap("nickname_empty", R.string.nickname_empty),
		new StatusMap("nickname_too_short", R.string.nickname_too_short),
		new StatusMap("nickname_too_long", R.string.nickname_too_long),
		new StatusMap("nickname_too_invalid", R.string.nickname_invalid),
		new StatusMap("nickname_blocked", R.string.nickname_blocked),
		new StatusMap("nickname_special_char", R.string.nickname_special_char),
		new StatusMap("nickname_whitescpace", R.string.nickname_whitescpace),
		new StatusMap("nickname_alpeady_exists", R.string.nickname_already_exists),
		new StatusMap("reg_failed", R.string.reg_failed),
		new StatusMap("max_follow_group", R.string.max_follow_group),
		new StatusMap("community_no_join_group", R.string.community_no_join_group),
		new StatusMap("owner_cannot_quit", R.string.owner_cannot_quit),
		new StatusMap("register_code_error",R.string.register_code_error) ,
		new StatusMap("请不要发布违规内容", R.string.content_illegal) ,
		new StatusMap("photoframe_album_code_error",R.string.photoframe_album_code_error) ,
		new StatusMap("user_has_send_invite",R.string.user_has_send_invite) ,
		new StatusMap("user_max_invite_everyday",R.string.user_max_invite_everyday) ,
		new StatusMap("photoframe_max_invite",R.string.photoframe_max_invite) ,
		new StatusMap("user_has_bind_photoframe",R.string.user_has_bind_photoframe),
		new StatusMap("9999", R.string.max_register_count_everyday_per_ip),
		new StatusMap("suspended_user",R.string.suspended_user),
		new StatusMap("content_forbidden",R.string.content_forbidden),
		new StatusMap("watch_has_bound",R.string.watch_has_bound),
		new StatusMap("user_has_bind_watch",R.string.watch_user_has_bind_watch),
		new StatusMap("group_id_or_baby_birthday_should_has_one",R.string.group_id_or_baby_birthday_should_has_one),
		new StatusMap("content_or_photo_should_has_one",R.string.content_or_photo_should_has_one),
		new StatusMap("content_all_emoji", R.string.content_all_emoji),
		new StatusMap("nonexistent_age_group", R.string.nonexistent_age_group),
		new StatusMap("no_posting", R.string.no_posting),
		new StatusMap("too_mush_post", R.string.too_mush_post),
		new StatusMap("similar_error", R.string.too_mush_post),
		new StatusMap("forbidden", R.string.forbidden),
		new StatusMap("blockedUser", R.string.no_posting),
		new StatusMap("suspended", R.string.no_posting),
		new StatusMap("question_over_day_limit", R.string.question_over_day_limit),
		new StatusMap("1501", R.string.no_posting),
		new StatusMap("father_edition_invalid_code",R.string.invitation_invalid),
		new StatusMap("nickname_blocked",R.string.nickname_blocked2),
		new StatusMap("auth_code_error",R.string.auth_code_error),
	};
	
	
	
	/**
	 * Treats "success" in any letter case, or exactly "0", as success. Null and every other string
	 * give false, so "SUCCESS" passes here even though getStatusMessage finds no entry for it.
	 */
	public static boolean isSuccess(String status){
		boolean result = false;
		if ("success".equalsIgnoreCase(status) || "0".equals(status)) {
			result = true;
		}
		return result;
	}
	
	/**
	 * Returns the message for the first table entry whose key equals status. It returns an empty
	 * string when status is null, empty or not in the table, so callers cannot tell an unknown
	 * status from a missing one.
	 */
	public static String getStatusMessage(String status) {
		String result = "";
		if (!TextUtils.isEmpty(status)) {
			for (StatusMap err : mStatusMapList) {
				if (status.equals(err.mStatus)) {
					result = BaseApplication.getResString(err.mErrorMessageId);
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Pairs one server status string with the string resource id shown for it; the constructor
	 * overwrites the null and 0 defaults.
	 */
	protected static class StatusMap {
		public String mStatus = null;
		public int mErrorMessageId = 0;

		public StatusMap(String status, int errorMessageId) {
			this.mStatus = status;
			this.mErrorMessageId = errorMessageId;
		}
	}
}
