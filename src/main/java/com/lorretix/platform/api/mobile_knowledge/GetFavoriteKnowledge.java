/*
 * Request for one page of the login's favorite knowledge items, twenty per page. parse turns each
 * entry of the reply's knowledge_list into a Knowledge through Knowledge.parse and collects them
 * in a list that getList returns.
 */
package com.lorretix.platform.api.mobile_knowledge;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_knowledge.model.Knowledge;
import com.lorretix.platform.constants.Url;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFavoriteKnowledge extends ApiBase {
    /**
     * Only appended to, never cleared, so each parse adds to whatever the list already holds.
     */
    private List<Knowledge> mList = new ArrayList<Knowledge>();

    public GetFavoriteKnowledge(int page,String loginstring) {
        addParam("page", String.valueOf(page));
        addParam("login_string", loginstring);
        // The page size is fixed at 20.
        addParam("limit", "20");
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_knowledge2014/collect_list";
    }

    @Override
    protected void parse(JSONObject jsonObject) throws Exception {

        // getJSONObject and getJSONArray throw a JSONException when data or knowledge_list is
        // missing. Such a reply then fails parse instead of giving an empty list.
        JSONObject data = jsonObject.getJSONObject("data");
        JSONArray array = data.getJSONArray("knowledge_list");

        for (int i = 0; i < array.length(); i++) {

            JSONObject object = array.getJSONObject(i);

            Knowledge result = Knowledge.parse(object);

            mList.add(result);

        }
    }

    public List<Knowledge> getList() {
        return mList;
    }
}
