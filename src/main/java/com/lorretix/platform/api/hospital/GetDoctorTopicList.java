/*
 * Requests one page of a doctor's topics within a group and appends the parsed topics to mList.
 * Each topic is flagged by whether the local topic database already holds a record for it. The
 * constructor sets all request parameters, and parse fills the list from the response.
 */
package com.lorretix.platform.api.hospital;

import android.content.Context;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.topiclist.db.dao.TopicListDbManager;
import com.lorretix.platform.api.topiclist.model.NewTopicListBean;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDoctorTopicList extends ApiBase {
	public ArrayList<NewTopicListBean> mList = new ArrayList<NewTopicListBean>();
	private Context mContext;
	private String mGroupId;

	final int LIMIT_COUNT = 20;

	public GetDoctorTopicList(Context context, int page, String doctor, String group_id) {
		mContext = context;
		mGroupId = group_id;
		// page is zero-based. For example, page 2 gives start 40 and limit 20.
		addParam("start", String.valueOf(page * LIMIT_COUNT));
		addParam("limit", String.valueOf(LIMIT_COUNT));
		addParam("group_id", group_id);
		addParam("doctor", doctor);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/hospital/get_doctor_discuz_list";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
		if (jsonObject.has("data")) {
			JSONObject obj = jsonObject.getJSONObject("data");
			// A missing "data" or "list" leaves mList unchanged instead of failing.
			if (obj.has("list")) {
				JSONArray array = obj.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.getJSONObject(i);
					NewTopicListBean bean = NewTopicListBean.parse(json);
					// Each item costs one database lookup keyed by group and topic id, both
					// converted with Util.parseInt. mContext and mGroupId are kept only for this
					// step.
					bean.isTopicHasRecord = TopicListDbManager.getInstance(mContext).isTopicIdHasRecord(Util.parseInt(mGroupId), Util.parseInt(bean.id));
					// mList is only ever appended to, so parsing twice on one instance accumulates
					// results.
					mList.add(bean);
				}
			}
		}
	}

}
