/*
 * Holds one question search hit: id, asker nickname, creation time, answer count, link, and a
 * highlighted summary split into tag/text pieces. parse fills it from a JSON object without
 * throwing. Any error is logged and the partly filled object is returned.
 */
package com.lorretix.platform.api.mobile_search.model;

import com.lorretix.platform.model.ObjectParcelable;
import com.lorretix.platform.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索问答
 */
public class SearchAskModel extends ObjectParcelable {

	private static final String TAG = SearchAskModel.class.getSimpleName();

    /**
     * Fields start as empty strings, so a model whose parse failed early still has non-null text.
     */
    public String id="";
    public String nickname="";
    public String create_time="";
    public String answerCount="";
    public String url="";
    public List<SearchContentlh> contentList = new ArrayList<SearchContentlh>();
   
	public static SearchAskModel parse(JSONObject data) {
    	SearchAskModel askBean = new SearchAskModel();
        try {
	    	askBean.id = data.optString("id");
	    	askBean.nickname = data.optString("nickname");
	    	askBean.create_time = data.optString("create_time");
	    	// "answerCount" is read in camel case, unlike the snake_case keys around it.
	    	askBean.answerCount = data.optString("answerCount");
	    	askBean.url = data.optString("url");

	        // getJSONArray throws rather than returning null when summary_hl is missing; the catch
	        // then leaves contentList empty while the fields above stay set.
	        JSONArray array = data.getJSONArray("summary_hl");
	        if (array != null) {
	        	for (int i = 0; i < array.length(); i++) {
	        		SearchContentlh contentBean = new SearchContentlh();
	            	JSONObject obj = array.getJSONObject(i);
	            	// Each piece's tag goes to key and its text to value, in array order.
	            	contentBean.key = obj.optString("tag");
	            	contentBean.value = obj.optString("text");
	            	askBean.contentList.add(contentBean);
				}
			}
        } catch (Exception e) {
            LogUtil.e(TAG, "SearchAskModel parse e[" + e + "]");
        }
        return askBean;
    }


}
