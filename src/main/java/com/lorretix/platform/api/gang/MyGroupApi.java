/*
 * Loads the user's first page of joined groups plus recommended groups into the public GroupList,
 * split between its MyGroupBean and RecommmendBean lists. Both arrays are mapped field by field
 * into MoreGroupBean objects with the same field set. Failing replies are logged through
 * HttpErrorUtil, keyed by the hash of the endpoint URL.
 */
package com.lorretix.platform.api.gang;

import android.content.Context;
import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.gang.model.MoreGroupBean;
import com.lorretix.platform.api.gang.model.MyGroupListBean;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.util.HttpErrorUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的小组列表Api
 */
public class MyGroupApi extends ApiBase {

	public MyGroupListBean GroupList = new MyGroupListBean();

	public MyGroupApi(String login_string, String birthday, String app_id, boolean is_prepare) {
		if (!TextUtils.isEmpty(login_string)) {
			addParam("login_string", login_string);
		}
        // is_prepare is sent only when true; false leaves the parameter out rather than sending
        // "0".
        if(is_prepare){
            addParam("is_prepare", "1");
        }
		addParam("bpreg_brithday", birthday);
		addParam("app_id", app_id);
		// The page is fixed at 1, so this request never asks for a later page.
		addParam("pg", "1");
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/mobile_community/get_user_group_list";
	}

    @Override
    protected void onSuccessErrorLog(Context context, int statusCode, String url,
            Header[] headers, String content) {
        // 记录错误日志
        HttpErrorUtil.getInstance(context).insertErrorLog(getUrl().hashCode(),
                statusCode, url, headers, content);
    }

    @Override
	protected void parse(JSONObject jsonObject) throws Exception {
		// Without a data key nothing is parsed, and both lists keep their prior contents.
		if (jsonObject.has("data")) {
			/*
			 * 获取data数据包
			 */
			JSONObject data = jsonObject.getJSONObject("data");
			/*
			 * 获取 Group_list
			 */
			if (data.has("group_list")) {
				JSONArray group_list = data.getJSONArray("group_list");
				if (group_list != null) {
					// There is no per-entry try block here, unlike MyGangApi. A non-object entry
					// makes getJSONObject throw and ends parsing, with the earlier entries already
					// added.
					for (int i = 0; i < group_list.length(); i++) {
						JSONObject tempgroup = group_list.getJSONObject(i);

						MoreGroupBean bean = new MoreGroupBean();
						bean.id = tempgroup.optString("id");
						bean.desc = tempgroup.optString("desc");
						bean.owner_id = tempgroup.optString("owner_id");
						bean.img_src = tempgroup.optString("img_src");
						bean.is_joined = tempgroup.optString("is_joined");
						bean.title = tempgroup.optString("title");
						bean.topic_count = tempgroup.optString("topic_count");
						bean.user_count = tempgroup.optString("user_count");
						bean.new_topic_count = tempgroup.optString("new_topic_count");
						bean.is_myhospital = tempgroup.optString("is_myhospital");
						// A missing is_mycity or type becomes 0, and missing string fields become
						// empty strings.
						bean.is_mycity = tempgroup.optInt("is_mycity");
						bean.is_default_joined = tempgroup.optString("is_default_joined");
						bean.type = tempgroup.optInt("type");

						// Joined groups keep the server's order in MyGroupBean.
						GroupList.MyGroupBean.add(bean);
					}
				}
			}

			/*
			 * recommend_group_list
			 */
			if (data.has("recommend_group_list")) {
				// Recommended groups use the same mapping as joined groups but go into
				// RecommmendBean, so the caller gets the two kinds separately.
				JSONArray recommend_group_list = data.getJSONArray("recommend_group_list");
				if (recommend_group_list != null) {
					for (int i = 0; i < recommend_group_list.length(); i++) {
						JSONObject trmpcommendgroup = recommend_group_list.getJSONObject(i);

						MoreGroupBean bean = new MoreGroupBean();
						bean.id = trmpcommendgroup.optString("id");
						bean.desc = trmpcommendgroup.optString("desc");
						bean.owner_id = trmpcommendgroup.optString("owner_id");
						bean.img_src = trmpcommendgroup.optString("img_src");
						bean.is_joined = trmpcommendgroup.optString("is_joined");
						bean.title = trmpcommendgroup.optString("title");
						bean.topic_count = trmpcommendgroup.optString("topic_count");
						bean.user_count = trmpcommendgroup.optString("user_count");
						bean.new_topic_count = trmpcommendgroup.optString("new_topic_count");
						bean.is_myhospital = trmpcommendgroup.optString("is_myhospital");
						bean.is_mycity = trmpcommendgroup.optInt("is_mycity");
						bean.is_default_joined = trmpcommendgroup.optString("is_default_joined");
						bean.type = trmpcommendgroup.optInt("type");

						GroupList.RecommmendBean.add(bean);
					}
				}
			}
		}
	}
}
