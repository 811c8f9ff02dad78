/*
 * Holds one search hot word and builds it from a JSON object's name field.
 */
package com.lorretix.platform.api.mobile_search_gang.model;

import com.lorretix.platform.model.ObjectParcelable;

import org.json.JSONObject;

/**
 * 搜索热词
 */
public class HotWordsBean extends ObjectParcelable {
    public String name = "";

    public HotWordsBean(String hotWord) {
        this.name = hotWord;
    }

    public static HotWordsBean parse(JSONObject jsonObject) {
        HotWordsBean bean = new HotWordsBean("");
        try {
            // A null jsonObject throws here, and the exception is caught and printed, so the bean
            // keeps its empty name.
            bean.name = jsonObject.optString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
