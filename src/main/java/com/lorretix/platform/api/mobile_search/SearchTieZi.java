/*
 * Searches posts by keyword and page, optionally within one group, and parses the response into
 * NewTopicListBean entries plus a total hit count. Both constructors share addSearchParams, and
 * the group variant adds group_id afterwards. parse sets mTotal from data.total and appends each
 * element of data.list. getTopicList and getTotal read these results once the request has run.
 */
package com.lorretix.platform.api.mobile_search;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.topiclist.model.NewTopicListBean;
import com.lorretix.platform.constants.Url;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchTieZi extends ApiBase {

    private ArrayList<NewTopicListBean> mSearchList = new ArrayList<NewTopicListBean>();
    private int mTotal = 0;

    /**
     * 搜索帖子
     *
     * @param key  关键词
     * @param page 页
     */
    public SearchTieZi(String key, String page) {
        // The argument order here is key then page, the reverse of the other search requests such
        // as SearchAsk.
        addSearchParams(key, page);
    }

    /**
     * 小组内搜索搜索帖子
     *
     * @param key     关键词
     * @param page    页
     * @param groupId 小组id
     */
    public SearchTieZi(String key, String page, String groupId) {
        addSearchParams(key, page);
        addParam("group_id", groupId);
    }

    private void addSearchParams(String key, String page) {
        addParam("q", key);
        addParam("pg", page);
    }


    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_search/search_topic";
    }

    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
        JSONObject jsonData = jsonObject.getJSONObject("data");
        // optInt gives 0 when total is missing or not numeric, so a 0 here can also mean the field
        // was absent.
        mTotal = jsonData.optInt("total");
        JSONArray array = jsonData.getJSONArray("list");
        for (int i = 0; i < array.length(); i++) {
            JSONObject data = array.getJSONObject(i);
            NewTopicListBean topicBean = NewTopicListBean.parse(data);
            mSearchList.add(topicBean);
        }
    }

    public ArrayList<NewTopicListBean> getTopicList() {
        return mSearchList;
    }

    public int getTotal() {
        return mTotal;
    }
}
