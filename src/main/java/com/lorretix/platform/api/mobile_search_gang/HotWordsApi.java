/*
 * Supplies the hot search keywords endpoint and parses its response into a list of HotWordsBean
 * entries taken from data.list. Callers read the entries through getList once parse has run.
 */
package com.lorretix.platform.api.mobile_search_gang;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_search_gang.model.HotWordsBean;
import com.lorretix.platform.constants.Url;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotWordsApi extends ApiBase {
    private ArrayList<HotWordsBean> mList = new ArrayList<HotWordsBean>();

    public ArrayList<HotWordsBean> getList() {
        return mList;
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_search/get_hot_keywords";
    }

    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
        if(jsonObject.has("data")){
            JSONObject jsonData = jsonObject.optJSONObject("data");
            if(jsonData.has("list")){
                JSONArray jsonArray = jsonData.optJSONArray("list");
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject data = jsonArray.optJSONObject(i);
                    HotWordsBean hotWordsModel = HotWordsBean.parse(data);
                    // mList is never cleared, so parsing a second response appends to the entries
                    // already held.
                    mList.add(hotWordsModel);
                }
            }
        }
    }
}
