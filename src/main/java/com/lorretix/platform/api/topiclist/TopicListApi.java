/*
 * Fetches one page of a group's topic list, optionally with the group header, and turns the
 * response into a TopicListTotalBean. The constructor stores the context, order and group id and
 * sets the request parameters, leaving out login_string, birthday and province_id when they are
 * empty. parse passes the data object to getNewTopicListParser, which fills mTotalBean, mGroupBean
 * and mTopCount; getGroupBean and getTotalBean read those fields afterwards. For each topic the
 * parser also asks TopicListDbManager whether a read record exists, and it uses top_count to mark
 * the first and last pinned entries.
 */
package com.lorretix.platform.api.topiclist;

import android.content.Context;
import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.topiclist.db.dao.TopicListDbManager;
import com.lorretix.platform.api.topiclist.model.GroupBean;
import com.lorretix.platform.api.topiclist.model.NewReplyBean;
import com.lorretix.platform.api.topiclist.model.NewTopicListBean;
import com.lorretix.platform.api.topiclist.model.PhotoBean;
import com.lorretix.platform.api.topiclist.model.TopicListTotalBean;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.util.HttpErrorUtil;
import com.lorretix.platform.util.Util;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class TopicListApi extends ApiBase {
	/**
	 * Set only by getNewTopicListParser when the response has group_info; otherwise it keeps its
	 * earlier value, which is null at first.
	 */
	public GroupBean mGroupBean;
	public TopicListTotalBean mTotalBean;
	/**
	 * Copy of top_count from the last parse; it is 0 when the key is absent, and 0 turns off the
	 * pinned first/last marking.
	 */
	public int mTopCount;
	/**
	 * The orderby value that was sent; when it equals "create_ts", the parser does not read
	 * last_response_ts.
	 */
	public String mCurrentOrderbg;
	public Context mContext;
	/**
	 * Fallback group id for read-record lookups when the response gives no group_info.
	 */
	private String mGroupId;

	public GroupBean getGroupBean() {
		return mGroupBean;
	}

	/**
	 * Call only after parsing, because mTotalBean is null until getNewTopicListParser runs.
	 */
	public ArrayList<NewTopicListBean> getTotalBean() {
		return mTotalBean.topListList;
	}

	public TopicListApi(Context context, String loginString, String groupId,
			int page, String orderby, String create_ts, String isElite,
			String hasGroupInfo, String birthday,String city) {

		mCurrentOrderbg = orderby;
		mContext = context;
		mGroupId = groupId;
		// login_string is sent only when it is non-empty, while the five parameters after it are
		// always added.
		if (!TextUtils.isEmpty(loginString)) {
			addParam("login_string", loginString);
		}
		addParam("group_id", groupId); // 小组ID
		addParam("orderby", orderby); // 排序方法
		addParam("create_ts", create_ts); // 当前时间时间戳
		addParam("page", String.valueOf(page)); // 页码
		addParam("is_elite", isElite);
		addParam("has_group_info", hasGroupInfo); // 是否拉取小组头部
		// birthday and province_id, which takes the city argument, are optional filters sent only
		// when non-empty.
		if (!TextUtils.isEmpty(birthday))
			addParam("birthday", birthday);
		if (!TextUtils.isEmpty(city))
			addParam("province_id", city);
		
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/mobile_community/get_group_discuz_list";
	}

	@Override
	protected void onSuccessErrorLog(Context context, int statusCode,
			String url, Header[] headers, String responseString) {
		// Logs under getUrl().hashCode(), so every entry from this endpoint shares one integer key
		// whatever the query parameters were.
		HttpErrorUtil.getInstance(context).insertErrorLog(getUrl().hashCode(),
				statusCode, url, headers, responseString);
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
		// Without a data key nothing is parsed, and mTotalBean and mGroupBean keep their earlier
		// values; the parser's return value is not used here.
		if(jsonObject.has("data")){
			JSONObject dataObject = jsonObject.optJSONObject("data");
			getNewTopicListParser(dataObject);
		}
	}

	/** 解析新数据 **/
	public TopicListTotalBean getNewTopicListParser(JSONObject jsonObject)
			throws Exception {
		JSONObject listObject;
		NewTopicListBean newTopicBean;
		GroupBean.Business business;
		JSONArray photolistArray;
		JSONArray replylistArray;
		JSONArray jsonArray;

		// A new total bean on each call, so results from an earlier page are replaced.
		mTotalBean = new TopicListTotalBean();

		ArrayList<NewTopicListBean> topListList = new ArrayList<NewTopicListBean>(); // 帖子数据

		// optInt gives 0 when top_count is missing or is not a number.
		mTotalBean.top_count = jsonObject.optInt("top_count"); // 置顶数
		mTopCount = mTotalBean.top_count;
		// 小组信息
		if (jsonObject.has("group_info")) {
             // Built only when group_info is present; the read-record lookup below uses
             // mGroupBean.group_id, or the requested group id when there is no group_info.
             mGroupBean=new GroupBean();
			JSONObject jsonGroupObject = jsonObject
					.optJSONObject("group_info");
			// Without group_id the group bean stays empty but is still attached to mTotalBean
			// below.
			if (jsonGroupObject.has("group_id")) {
				mGroupBean.group_id = jsonGroupObject.optString("group_id");
				mGroupBean.group_name = jsonGroupObject.optString("group_name");
				mGroupBean.avatar = jsonGroupObject.optString("avatar");
				// The count fields default to "0", and read_type is read from the default_type
				// key.
				mGroupBean.topic_count = jsonGroupObject.optString(
						"topic_count", "0");
				mGroupBean.user_count = jsonGroupObject.optString("user_count",
						"0");
				mGroupBean.admin_count = jsonGroupObject.optString(
						"admin_count", "0");
				mGroupBean.is_joined = jsonGroupObject.optString("is_joined");
				mGroupBean.owner_id = jsonGroupObject.optString("owner_id");
				mGroupBean.read_type = jsonGroupObject.optString("default_type");
				mGroupBean.is_default_joined = jsonGroupObject
						.optString("is_default_joined");
				mGroupBean.is_birthclub = jsonGroupObject
						.optString("is_birthclub");
				mGroupBean.is_hospital = jsonGroupObject.optString(
						"is_hospital", "0");
				mGroupBean.hospital_id = jsonGroupObject
						.optString("hospital_id");
				mGroupBean.is_business = jsonGroupObject.optInt("is_business",
						0);
				// The business sub-object is read only when is_business is exactly 1; any other
				// value leaves business unset.
				if (mGroupBean.is_business == 1) {
					business = new GroupBean.Business();
					JSONObject businessJson = jsonGroupObject
					.optJSONObject("business");
					business.tab_name = businessJson
					.optString("tab_name");
					business.tab_type = businessJson
					.optInt("tab_type", 0);
					business.tab_src = businessJson
					.optString("tab_src");
					business.tab_topic = businessJson
					.optString("tab_topic");
					mGroupBean.business = business;
				}
			}
			mTotalBean.groupBean = mGroupBean;
		}

		// 帖子数据
		if (jsonObject.has("list")) {
			jsonArray = jsonObject.optJSONArray("list");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					newTopicBean = new NewTopicListBean();
					listObject = jsonArray.optJSONObject(i);
					// Server keys are mapped to other names: summary becomes topicContent,
					// author_avatar becomes photoAvator, author_name becomes nickName and
					// response_count becomes replyCount.
					newTopicBean.id = listObject.optString("id");
					newTopicBean.title = listObject.optString("title");
					newTopicBean.topicContent = listObject.optString("summary");
					newTopicBean.author_id = listObject.optString("author_id");
					newTopicBean.photoAvator = listObject
							.optString("author_avatar");
					newTopicBean.nickName = listObject.optString("author_name");
					newTopicBean.createTime = listObject.optString("create_ts");
					newTopicBean.praiseCount = listObject.optString(
							"praise_count", "0");
					newTopicBean.replyCount = listObject.optString(
							"response_count", "0");
					newTopicBean.has_pic = listObject.optString("has_pic");
					// With create_ts ordering, last_response_ts is not read, so it keeps the
					// bean's default.
					if (!"create_ts".equals(mCurrentOrderbg)) {
						newTopicBean.last_response_ts = listObject
								.optString("last_response_ts");
					}
					// optString returns an empty string when is_top is absent, so the
					// equalsIgnoreCase checks below never see null. The read-record lookup that
					// follows converts the group id and topic id with Util.parseInt and prefers
					// mGroupBean.group_id over the constructor's groupId.
					newTopicBean.is_top = listObject.optString("is_top");
					// 判断该帖是否已经读取
					newTopicBean.isTopicHasRecord = TopicListDbManager
							.getInstance(mContext).isTopicIdHasRecord(
									Util.parseInt(mGroupBean != null ? mGroupBean.group_id : mGroupId),
									Util.parseInt(newTopicBean.id));

					// 置顶‑第一个
					if (mTopCount != 0) {
						// Pinned flags depend on array position. For example, with top_count 3 and
						// pinned topics at indexes 0 to 2, index 0 gets is_zhiding_first and index
						// 2 gets is_zhiding_last, because 2 == mTopCount - 1. A topic whose is_top
						// is not "1" gets neither flag, even at those indexes.
						if (newTopicBean.is_top.equalsIgnoreCase("1") && i == 0) {
							newTopicBean.is_zhiding_first = "1";
						}

						// 置顶‑最后一个

						if (newTopicBean.is_top.equalsIgnoreCase("1")
								&& i == mTopCount - 1) {
							newTopicBean.is_zhiding_last = "1";
						}

					}

					// 精华 1,热帖1 ,
					newTopicBean.is_elite = listObject.optString("is_elite");
					newTopicBean.is_hot = listObject.optString("is_hot");

					// 是否为投票帖
					newTopicBean.is_vote = listObject.optString("is_vote");
					// vote_count defaults to "0", and the activity label fields below default to
					// empty strings.
					newTopicBean.voteCount = listObject.optString("vote_count",
							"0");

					// 新手标记
					newTopicBean.is_newbie = listObject.optString("is_new");
					// 是否已赞,0显示空心
					newTopicBean.has_up = listObject.optString("had_praised");

					// 分享地址
					newTopicBean.share_url = listObject.optString("share_url");
					// 是否为问题贴
					newTopicBean.is_question = listObject
							.optString("is_question");
					// 帖子楼主等级
					newTopicBean.lv_lv = listObject.optString("level_num");
					//活动标签
					newTopicBean.active_user_avater = listObject.optString("active_user_avater","");
					newTopicBean.active_user_title = listObject.optString("active_user_title","");

					// 图片
					if (listObject.has("photo_list")) {
						ArrayList<PhotoBean> photoList = new ArrayList<PhotoBean>();
						photolistArray = listObject.optJSONArray("photo_list");
						if (photolistArray != null) {
							for (int j = 0; j < photolistArray.length(); j++) {
								PhotoBean photoBean = new PhotoBean();
								JSONObject photoObjcet = photolistArray
										.optJSONObject(j);
								// Each size is read from a fresh getJSONObject(j) because
								// photoObjcet is reassigned to the size sub-object; a missing size
								// leaves that URL unset. getJSONObject throws if the element is
								// not an object, and the exception propagates out of parse.
								if (photoObjcet.has("small")) {
									photoObjcet = photoObjcet
											.optJSONObject("small");
									photoBean.small_url = photoObjcet
											.optString("url");
								}
								photoObjcet = photolistArray.getJSONObject(j);
								if (photoObjcet.has("middle")) {
									photoObjcet = photoObjcet
											.optJSONObject("middle");
									photoBean.middle_url = photoObjcet
											.optString("url");
								}
								photoObjcet = photolistArray.getJSONObject(j);
								if (photoObjcet.has("large")) {
									photoObjcet = photoObjcet
											.optJSONObject("large");
									photoBean.big_url = photoObjcet
											.optString("url");
								}
								photoList.add(photoBean);
							}
						}
						// photoUrl is set whenever photo_list exists, and it is an empty list when
						// that array is null.
						newTopicBean.photoUrl = photoList;
					}

					// 新回帖
					if (listObject.has("fresh_reply_list")) {
						ArrayList<NewReplyBean> replyBeanList = new ArrayList<NewReplyBean>();
						replylistArray = listObject
								.optJSONArray("fresh_reply_list");

						if (replylistArray != null) {
							for (int j = 0; j < replylistArray.length(); j++) {

								NewReplyBean replyBean = new NewReplyBean();
								JSONObject replyObjcet = replylistArray
										.optJSONObject(j);
								// with_img becomes has_pic and user_nickname becomes username.
								replyBean.reply_id = replyObjcet
										.optString("reply_id");
								replyBean.content = replyObjcet
										.optString("content");
								replyBean.has_pic = replyObjcet
										.optString("with_img");
								replyBean.enc_user_id = replyObjcet
										.optString("enc_user_id");
								replyBean.username = replyObjcet
										.optString("user_nickname");
								replyBean.floor = replyObjcet.optString("floor");

								replyBeanList.add(replyBean);
							}
							// Unlike photoUrl, replyBeanList is assigned only when the reply array
							// is non-null.
							newTopicBean.replyBeanList = replyBeanList;
						}
					}

					topListList.add(newTopicBean);
					// The same list is reassigned on every pass, so topListList is set once at
					// least one topic exists; an empty list array leaves it untouched by this
					// method.
					mTotalBean.topListList = topListList;
				}
			}

		}

		// Returned and also kept in mTotalBean, which getTotalBean reads.
		return mTotalBean;

	}

}
