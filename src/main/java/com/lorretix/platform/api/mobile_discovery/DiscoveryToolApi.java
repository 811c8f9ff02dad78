/*
 * Loads the discovery index from get_found_index and splits data into two lists. Entries of list
 * become Tool objects and entries of found_list become DiscoveryModel objects, while update_ts and
 * is_new are read from data itself. When a successful call still counts as an error,
 * onSuccessErrorLog hands the details to HttpErrorUtil. Callers read the getters after parse.
 */
package com.lorretix.platform.api.mobile_discovery;

import android.content.Context;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_discovery.model.DiscoveryModel;
import com.lorretix.platform.api.mobile_other.model.Tool;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.util.HttpErrorUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取孕育工具列表
 *
 *
 */
public class DiscoveryToolApi extends ApiBase {
    public static final String VALUE_TOOL = "value_tool";

    /**
     * Filled only by parse. getToolList returns this same list object, so edits made by a caller
     * show here.
     */
    private ArrayList<Tool> mToolList = new ArrayList<Tool>();
    private ArrayList<DiscoveryModel> mWebList = new ArrayList<DiscoveryModel>();
    /**
     * Keeps "" and 0 until parse runs. optString and optInt also give "" and 0 when data lacks
     * these keys.
     */
    public String update_ts = "";
    public int is_new = 0;

    public DiscoveryToolApi(String loginstring) {
        addParam("login_string", loginstring);
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_found/get_found_index";
    }

    @Override
    protected void onSuccessErrorLog(Context context, int statusCode, String url, Header[] headers, String content) {
        // The error log is keyed by the hash of this endpoint's URL, so all entries from this API
        // share one key.
        HttpErrorUtil.getInstance(context).insertErrorLog(getUrl().hashCode(), statusCode, url, headers, content);
    }

    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
        JSONObject jsonData = jsonObject.optJSONObject("data");
        // optJSONArray returns null for a missing or non-array value. The null checks below then
        // skip that list and leave it empty.
        JSONArray toolArray = jsonData.optJSONArray("list");
        JSONArray foundArray = jsonData.optJSONArray("found_list");
        if (toolArray != null) {
            // Entries are appended in array order. A non-object element reaches Tool.parse as null
            // from optJSONObject.
            for(int i=0; i<toolArray.length(); i++) {
                JSONObject data = toolArray.optJSONObject(i);
                Tool tools = Tool.parse(data);
                mToolList.add(tools);
            }
        }

        if (foundArray != null) {
            for(int i=0; i<foundArray.length(); i++) {
                JSONObject data = foundArray.optJSONObject(i);
                DiscoveryModel model = DiscoveryModel.parse(data);
                mWebList.add(model);
            }
        }

        // Read after both lists, so update_ts and is_new describe data as a whole, not any single
        // entry.
        update_ts = jsonData.optString("update_ts");
        is_new = jsonData.optInt("is_new");
    }

    public ArrayList<Tool> getToolList() {
        return mToolList;
    }
    public ArrayList<DiscoveryModel> getWebList() {
        return mWebList;
    }
}
