/*
 * Searches questions by page and keyword and turns each element of data.list in the response into
 * a SearchAskModel. The constructor registers "pg" and "q", getUrl names the endpoint, and parse
 * appends the results to the list that getList returns.
 */
package com.lorretix.platform.api.mobile_search;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_search.model.SearchAskModel;
import com.lorretix.platform.constants.Url;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索问答
 */
public class SearchAsk extends ApiBase {

	private List<SearchAskModel> mList = new ArrayList<SearchAskModel>();
	
	 /**
     *
     * @param page 页
     * @param key  关键词
     */
    public SearchAsk(String page, String key) {
        addParam("pg", page);
        addParam("q", key);
    }
    
    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_search/search_question";
    }
    
    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
    	// Unlike GoodsRecommend, a missing "data" or "list" throws here rather than leaving an
    	// empty list.
    	JSONArray array = jsonObject.getJSONObject("data").getJSONArray("list");
    	for (int i = 0; i < array.length(); i++) {
			JSONObject data = array.getJSONObject(i);
			SearchAskModel bean = SearchAskModel.parse(data);
			mList.add(bean);
		}

    }
    
    public List<SearchAskModel> getList() {
    	return mList;
    }
}
