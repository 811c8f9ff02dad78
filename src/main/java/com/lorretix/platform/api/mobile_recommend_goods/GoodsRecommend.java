/*
 * Requests recommended products and collects them as Goods objects. The constructor fixes paging
 * at start 0 and limit 8 and adds the login string. getUrl supplies the endpoint, parse fills
 * mList from the response, and getList returns that same list. mList is never cleared, so repeated
 * parse calls on one instance append to it.
 */
package com.lorretix.platform.api.mobile_recommend_goods;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_recommend_goods.model.Goods;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.sys.BaseApplication;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsRecommend extends ApiBase implements Serializable {

    /**
     * Built once at class load under the app cache directory, so BaseApplication's context must
     * already exist when this class is first used.
     */
    public static final String CACHE_PATH = BaseApplication.getContext().getCacheDir().getPath() + File.separator + "GoodsRecommend";

    private List<Goods> mList = new ArrayList<Goods>();

    public GoodsRecommend(String mLoginString) {
        addParam("start", "0");
        addParam("limit", "8");
        addParam("login_string", mLoginString);
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_recommend/get_recommend_product";
    }


    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
        // A missing "data" or "recommend_list" leaves the list empty without error, whereas a
        // malformed element throws out of parse.
        if (jsonObject.has("data")) {
            JSONObject dataJson = jsonObject.getJSONObject("data");
            if (dataJson.has("recommend_list")) {
                JSONArray arrayJson = dataJson.getJSONArray("recommend_list");
                for (int i = 0; i < arrayJson.length(); i++) {
                    JSONObject data = arrayJson.getJSONObject(i);
                    mList.add(Goods.parse(data));
                }
            }
        }

    }

    public List<Goods> getList() {
        return mList;
    }
}
