/*
 * Fetches the competitor list from the mobile_community_index endpoint and turns each entry of
 * data.list into a Competor appended to mList. No request parameters are added. parse walks the
 * array in index order, so callers read mList once parse has run.
 */
package com.lorretix.platform.api.mobile_community_index;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_community_index.model.Competor;
import com.lorretix.platform.constants.Url;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获得竞争产品列表
 * 
 *
 */
public class GetCompetorApi extends ApiBase {
    
    
    /**
     * Public and never cleared: each parse call appends, so parsing twice would hold the same
     * entries twice.
     */
    public ArrayList<Competor> mList = new ArrayList<Competor>();
    
    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_community_index/get_competitor_list";
    }

    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
        if(jsonObject.has("data")){
            JSONObject object = jsonObject.optJSONObject("data");
            if(object.has("list")){
                // getJSONArray throws a JSONException if list is not an array, and the throws
                // clause of parse passes it on.
                JSONArray list = object.getJSONArray("list");
                if(list!=null){
                    for(int i=0;i<list.length();i++){
                        Competor temp = new Competor();
                        JSONObject temp_app = list.getJSONObject(i);
                        temp.id = temp_app.optString("id");
                        temp.name = temp_app.optString("name");
                        // The server key is flag, not packagename. optString leaves a missing key
                        // as an empty string.
                        temp.packagename = temp_app.optString("flag");
                        mList.add(temp);
                    }
                }
            }
        }
    }

}
