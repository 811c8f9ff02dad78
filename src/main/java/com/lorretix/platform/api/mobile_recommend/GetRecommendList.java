/*
 * Requests recommended topics newer than a last-update time for a given family status. Each
 * element of data.recommend_list is parsed by Recommend.parse and appended to the list that
 * getList returns. A response without data, or without recommend_list, leaves the list empty
 * instead of failing.
 */
package com.lorretix.platform.api.mobile_recommend;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_recommend.model.Recommend;
import com.lorretix.platform.constants.Url;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取推荐帖子
 */
public class GetRecommendList extends ApiBase {

    /**
     * @param loginStrig
     *            登陆字串
     * @param ts
     *            最后更新时间
     * @param state
     *            家庭状态
     */
    public GetRecommendList(String loginStrig, long ts, int state) {
        addParam("login_string", loginStrig);
        addParam("last_ts", "" + ts);
        addParam("baby_status", String.valueOf(state));

        mList = new ArrayList<Recommend>();
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_recommend/get_recommend_topic";
    }

    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
        if (jsonObject.has("data")) {
            JSONObject dataJson = jsonObject.getJSONObject("data");
            if (dataJson.has("recommend_list")) {
                JSONArray arrayJson = dataJson.getJSONArray("recommend_list");
                // getJSONArray and getJSONObject still throw if recommend_list is not an array or
                // an element is not an object, and parse declares Exception, so such errors
                // propagate out of it.
                for (int i = 0; i < arrayJson.length(); i++) {
                    JSONObject data = arrayJson.getJSONObject(i);
                    mList.add(Recommend.parse(data));
                }
            }
        }
    }

    public List<Recommend> getList() {
        return mList;
    }

    private List<Recommend> mList;
}
