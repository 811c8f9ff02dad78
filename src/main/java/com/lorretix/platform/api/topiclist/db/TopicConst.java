/*
 * Shared constants for the topic-list feature. A class that implements this interface can use them
 * without qualification. They cover database names and column keys, status codes, history limits,
 * role-based menu label arrays, event keys, request codes and string keys. The browsing-history
 * manager uses the status codes, the column and table names, and the age and row limits.
 */
package com.lorretix.platform.api.topiclist.db;

public interface TopicConst {

	/**
	 * Failure is -1 and success 1. The history manager's private insert, update and delete helpers
	 * return one of these two values.
	 */
	int DB_FAILURE = -1;
	int DB_SUCCESS = 1;
	int DATA_VERSON = 1;

	/**
	 * Row cap applied when history is reloaded. Rows are read newest first, and only the first 100
	 * within the age limit are kept; the rest are deleted.
	 */
	int MAX_BROWSING_HISTORY = 100;
	/**
	 * Age limit in milliseconds: 1000*60*60*24 = 86,400,000. This product fits in int arithmetic
	 * before being widened to long, so it does not overflow.
	 */
	long HOUR_24 = 1000 * 60 * 60 * 24;

	// topic info
	public String GROUP_ID = "group_id";
	public String TOPIC_ID = "topic_id";

	// topic time
	public String CREATE_TS = "create_ts";
	public String LAST_RESPONSE_TS = "last_response_ts";

	public String TOPIC_LIST_DATABASE = "topiclist.db";
	public String TOPIC_LIST_TABLE = "topic_list";

	public static final String _ID = "id";

	public static final String DEFAULT_ID = "43209285";
	public static final String POSITION = "position";

	public static final String[] TOPIC_ORDER = { LAST_RESPONSE_TS, "", CREATE_TS };


	public String DEL = "del";
	public String ADD = "add";

	/**
	 * Label arrays of lengths 4, 4, 5, 7 and 6. Every array ends with the same final entry, and
	 * the three longer arrays begin with the same extra entry.
	 */
	public  static final String[] DEFAULT_HOST_MENU_STRS = { "复制链接", "复制主帖内容", "举报主帖", "取消" };
	public  static final String[] DEFAULT_MENU_STRS = { "复制链接", "复制回帖内容", "举报回帖", "取消" };
	public static final String[] IS_USER_ID_DEFAULT_MENU_STRS = { "删除回帖","复制链接", "复制回帖内容", "举报回帖", "取消" };
	public  static final String[] IS_YUAN_DING_DEFAULT_MENU_STRS = { "删除回帖" ,"复制链接", "复制回帖内容", "举报回帖", "禁言回帖", "删除用户","取消" };
	public  static final String[] IS_MANAGERS_DEFAULT_MENU_STRS = { "删除回帖","复制链接", "复制回帖内容", "举报回帖", "禁言回帖", "取消" };
	
	public static final String IS_DOCTOR = "is_doctor";

	public static final String UMENG_EVENT = "umeng_event";
	public static final String UMENG_EVENT_REPLY = "umeng_event_reply";
	public static final String UMENG_EVENT_YUNYING = "umeng_event_yunying";
	
	/**
	 * Request codes run consecutively from 999 to 1002, and RESULT_REPLY_SUCCESS continues the run
	 * at 1003.
	 */
	public static final int LOGIN_TO_REPLY = 999;
	public static final int LOGIN_TO_REPLY_TO_USER = 1000;
	public static final int LOGIN_TO_DETELE_TOPIC = 1001;
	public static final int LOGIN_TO_VOTE = 1002;
	
	public static final int RESULT_CODE = 60;
	
	public static final int FAVORITECODE = 10050; //(收藏状态改变返回)
	
	public static final int JOIN_GROUP_CODE = 10010;//加入小组
	public static final int POST_TOPIC_CODE = 10020;//发布帖子
	public static final int SET_PRAISE_CODE = 10030;//赞
	public static final int SET_COLLECT_CODE = 10040;//收藏

	public static final int RESULT_REPLY_SUCCESS = 1003;
	public static final String IS_AGE_GROUP = "is_age_group";
	
	public static final String TOPIC_DETAIL_COLLECT = "topic_detail_collect";
	public static final String TOPIC_DETAIL_SHARE = "topic_detail_share";
	public static final String TOPIC_DETAIL_REPORT = "topic_detail_report";
	public static final String TOPIC_DETAIL_DELETE = "topic_detail_delete";
	
	public static final String TAG_JOIN_GROUP = "TAG_JOIN_GROUP";

	/**
	 * Keys are matched by their string value, so the code that writes a value and the code that
	 * reads it must use the same constant.
	 */
	public static final String TOPICLISTBEAN = "topiclistbean";
	public static final String IS_FROM_SCHEMA = "is_from_schema";
	public static final String TOPIC_FROM_SCHEMA = "topic_from_schema";
	public static final String TOPIC_FROM_SCHEMA_KEY = "topic_from_schema_key";
	public static final String BUNDLE_PAGE = "page";
	public static final String BUNDLE_REPLYID = "reply_id";
	public static final String BUNDLE_DISCUZ_ID = "discuz_id";
	public static final String BUNDLE_FLOOR = "floor";
	public static final String BUNDLE_ISROOL = "is_rool";
	public static final String BUNDLE_LORRETIX_EVENT_TYPE ="lorretix_event_type";
}
