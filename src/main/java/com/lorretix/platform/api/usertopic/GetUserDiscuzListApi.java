/*
 * Requests one page of a user's posts or replies from a community endpoint and turns each returned
 * list entry into a NewTopicListBean. The constructor registers the query parameters, getUrl
 * supplies the address, and parse appends to mList. getList then returns that list.
 */
package com.lorretix.platform.api.usertopic;

import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.topiclist.model.NewTopicListBean;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUserDiscuzListApi extends ApiBase {
	/**
	 * Filled only by parse. Nothing clears it, so getList returns whatever has been appended so
	 * far.
	 */
	private List<NewTopicListBean> mList = new ArrayList<NewTopicListBean>();

	public GetUserDiscuzListApi(String login_string, String user_encode_id,
			int type, int page) {
		// Null or empty ids are left out rather than sent as blank parameters.
		if (!TextUtils.isEmpty(login_string)) {
			addParam("login_string", login_string);
		}
		if (!TextUtils.isEmpty(user_encode_id)) {
			addParam("user_encode_id", user_encode_id);
		}
		// A type of 0 asks for "post". Any other value, such as 1 or -1, asks for "reply".
		String typeStr = "post";
		if (type != 0) {
			typeStr = "reply";
		}

		addParam("type", typeStr);
		// The page number is sent as a decimal string, for example 2 becomes "2". The page size is
		// fixed at 20.
		addParam("page", "" + page);
		addParam("limit", "20");
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/mobile_community/get_user_discuz_list_v2";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
		// Fields are mapped here by hand rather than through NewTopicListBean.parse. Photos, fresh
		// replies, share_url and highlights stay at their defaults, and a missing reply, praise or
		// vote count becomes "" instead of "0".
		if (jsonObject.has("data")) {
			JSONObject object = jsonObject.optJSONObject("data");
			if (object.has("list")) {
				JSONArray jsonArray = object.optJSONArray("list");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject listObject = jsonArray.optJSONObject(i);
						NewTopicListBean bean = new NewTopicListBean();
						bean.id = listObject.optString("id");
						bean.title = listObject.optString("title");
						bean.author_id = listObject.optString("author_id");
						bean.nickName = listObject.optString("author_name");
						bean.last_response_ts = listObject
								.optString("last_response_ts");
						bean.photoAvator = listObject.optString("author_avatar");
						bean.createTime = listObject.optString("create_ts");
						bean.replyCount = listObject.optString("response_count");
						bean.topicContent = listObject.optString("summary");
						bean.is_vote = listObject.optString("is_vote");
						bean.voteCount = listObject.optString("vote_count");
						bean.praiseCount = listObject.optString("praise_count");
						LogUtil.d(">>>>>" + bean.replyCount);

						bean.is_elite = listObject.optString("is_elite");
						bean.is_newbie = listObject.optString("is_new");
						bean.has_pic = listObject.optString("has_pic");
						bean.has_up = listObject.optString("had_praised");
						bean.is_question = listObject.optString("is_question");
						bean.lv_lv = listObject.optString("level_num");
						// is_top is forced to "0", so isTop is false for every entry built here.
						bean.is_top ="0";
						bean.reply_id = listObject.optString("reply_id", "");
						bean.floor = listObject.optInt("floor", 0);
						bean.is_hot = listObject.optString("is_hot");
						// topicContent is assigned a second time from the same "summary" key, so
						// the value does not change.
						bean.topicContent = listObject.optString("summary");
						
						mList.add(bean);
					}
				}
			}
		}
	}

	public List<NewTopicListBean> getList() {
		return mList;
	}
}
