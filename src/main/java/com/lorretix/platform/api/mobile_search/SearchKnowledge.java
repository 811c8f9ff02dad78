/*
 * Searches knowledge articles by page and keyword. The constructor adds "pg" and "q", getUrl names
 * the endpoint, and parse converts each element of data.list with SearchKLedgeModel.parse into the
 * list that getList returns.
 */
package com.lorretix.platform.api.mobile_search;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_search.model.SearchKLedgeModel;
import com.lorretix.platform.constants.Url;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索知识
 */
public class SearchKnowledge extends ApiBase {

	private List<SearchKLedgeModel> mList = new ArrayList<SearchKLedgeModel>();
	
	 /**
     *
     * @param mPage 页
     * @param mKey 关键词
     */
    public SearchKnowledge(String mPage, String mKey) {
    	addParam("pg", mPage);
        addParam("q", mKey);
    }
    
    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_search/search_knowledge";
    }
    
    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
    	// Throws when "data" or "list" is absent; a bad field inside one element is caught by
    	// SearchKLedgeModel.parse, which still returns a partly filled model.
    	JSONArray array = jsonObject.getJSONObject("data").getJSONArray("list");
    	for (int i = 0; i < array.length(); i++) {
			JSONObject data = array.getJSONObject(i);
			SearchKLedgeModel bean = SearchKLedgeModel.parse(data);
			mList.add(bean);
		}

    }
    
    public List<SearchKLedgeModel> getList() {
    	return mList;
    }
}
