/*
 * Requests the home page's tool modules for a given day count, optionally narrowed by user-defined
 * and fixed module id lists. It keeps the reply's "data" object as a raw JSON string in mJson
 * instead of parsing its fields. A failed reply is written to the error log through HttpErrorUtil,
 * keyed by the hash of this endpoint's URL.
 */
package com.lorretix.platform.api.moblie_home_tools;

import android.content.Context;
import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.util.HttpErrorUtil;

import java.io.Serializable;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 首页工具data接口
 */
public class HomeToolsApi extends ApiBase implements Serializable {
    
    public String mJson;
    
    public String mDataString;
    /**
     * 构造函数
     */
    public HomeToolsApi(int day_num,String define_ids,String fixed_ids) {
        addParam("day_num", String.valueOf(day_num));
        // An empty or null id list is left out entirely, so the server receives no key at all
        // rather than an empty value; day_num is always sent.
        if (!TextUtils.isEmpty(define_ids)) {
            addParam("user_define_ids", define_ids);
        }
        
        if (!TextUtils.isEmpty(fixed_ids)) {
            addParam("fixed_ids", fixed_ids);
        }
    }
    
    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/service_index/get_models_6_0";
    }
    
    @Override
    protected void parse(JSONObject object) throws Exception {
        // The data object is turned back into text rather than read field by field. Without a
        // "data" key, mJson keeps its earlier value, which is null on a fresh instance.
        if(object.has("data")){
            mJson = object.getJSONObject("data").toString();
        }
    }
    
    /**
     * 写入接口返回错误的时候
     */
    @Override
    protected void onSuccessErrorLog(final Context context, int statusCode, String url, Header[] headers, String json) {
        // The key is getUrl().hashCode(), so every failure of this endpoint shares one key
        // whatever parameters were sent.
        HttpErrorUtil.getInstance(context).insertErrorLog(getUrl().hashCode(),statusCode, url, headers, json);
    }
}
