/*
 * Searches users by page and keyword with the login string attached, and converts each element of
 * data.user_list into a SearchUserModel. getUrl names the endpoint, and getList returns the list
 * that parse appends to.
 */
package com.lorretix.platform.api.mobile_search;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_search.model.SearchUserModel;
import com.lorretix.platform.constants.Url;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索人的api
 */
public class SearchUser extends ApiBase {

	private List<SearchUserModel> mList = new ArrayList<SearchUserModel>();
	
	/**
     *
     * @param mPage 页
     * @param mKey 关键词
     */
    public SearchUser(String mPage, String mKey, String loginStr) {
    	addParam("pg", mPage);
        addParam("q", mKey);
        // loginStr, absent from the Javadoc, is sent as login_string alongside the paging and
        // keyword parameters.
        addParam("login_string", loginStr);
    }
    
    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_search/search_user";
    }
    
    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
    	// The array key is "user_list", not "list" as in the other search responses; a missing key
    	// throws.
    	JSONArray array = jsonObject.getJSONObject("data").getJSONArray("user_list");
    	for (int i = 0; i < array.length(); i++) {
			JSONObject data = array.getJSONObject(i);
			SearchUserModel bean = SearchUserModel.parse(data);
			mList.add(bean);
		}

    }
    
    public List<SearchUserModel> getList() {
    	return mList;
    }
}
