/*
 * Requests one page of the user's favourite topics and parses the response into NewTopicListBean
 * items. The constructor sets the page and login_string parameters, and getUrl names the endpoint.
 * parse fills mList in server order, and getList returns that same list afterwards.
 */
package com.lorretix.platform.api.topiclist;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.topiclist.model.NewTopicListBean;
import com.lorretix.platform.constants.Url;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收藏夹接口
 * 
 */
public class GetFavoriteTopic extends ApiBase {

    /**
     * Filled only by parse and never cleared here; it stays empty when the response has no data or
     * no list.
     */
    private List<NewTopicListBean> mList = new ArrayList<NewTopicListBean>();

    // page 1起始
    public GetFavoriteTopic(int page, String loginstring) {
        addParam("page", String.valueOf(page));
        addParam("login_string", loginstring);
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_community/get_fav_list";
    }

    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
        // A missing data or list key leaves mList as it was, and a null list array is skipped.
        if (jsonObject.has("data")) {
            JSONObject object = jsonObject.optJSONObject("data");
            if (object.has("list")) {
                NewTopicListBean temp;
                JSONArray jsonArray = object.optJSONArray("list");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject listObject = jsonArray.optJSONObject(i);
                        // NewTopicListBean.parse builds each element, which is then appended in
                        // the array's order.
                        temp = NewTopicListBean.parse(listObject);
                        mList.add(temp);
                    }
                }
            }
        }
    }

    public List<NewTopicListBean> getList() {
        return mList;
    }


}
