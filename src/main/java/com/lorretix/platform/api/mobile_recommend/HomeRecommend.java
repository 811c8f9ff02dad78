/*
 * Calls the same recommend-topic endpoint as GetRecommendList but asks for a single item from
 * offset 0. It hands the whole data object to Commend.parse and appends the results to the list
 * that getList returns. CACHE_PATH points to a HomeRecommend entry in the app cache directory and
 * is computed once, when the class loads.
 */
package com.lorretix.platform.api.mobile_recommend;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_recommend.model.Commend;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.sys.BaseApplication;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeRecommend extends ApiBase implements Serializable {

	public static final String CACHE_PATH = BaseApplication.getContext().getCacheDir().getPath() + File.separator + "HomeRecommend";

	public HomeRecommend(String mLoginString, int state) {
		addParam("start", "0");
		addParam("limit", "1");
		addParam("login_string", mLoginString);
		addParam("baby_status", String.valueOf(state));

		mList = new ArrayList<Commend>();
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/mobile_recommend/get_recommend_topic";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
		// getJSONObject throws when data is missing, so unlike GetRecommendList, a response
		// without data makes parse fail.
		JSONObject jsonData = jsonObject.getJSONObject("data");
		mList.addAll(Commend.parse(jsonData));
	}

	public List<Commend> getList() {
		return mList;
	}

	private List<Commend> mList;

}
