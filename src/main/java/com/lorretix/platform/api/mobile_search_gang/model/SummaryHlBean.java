/*
 * Holds one highlighted fragment of a search summary as a tag and its text, and toString prints
 * both fields.
 */
package com.lorretix.platform.api.mobile_search_gang.model;

import com.lorretix.platform.model.ObjectParcelable;

/**
 * 高亮处理:摘要
 */
public class SummaryHlBean extends ObjectParcelable {

    public String tag;
    public String text;
    @Override
    public String toString() {
        return "SummaryHlBean{" +
                "tag='" + tag + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
