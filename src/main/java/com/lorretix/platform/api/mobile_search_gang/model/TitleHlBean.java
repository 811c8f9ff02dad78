/*
 * Holds one highlighted fragment of a title as a tag plus its text, and toString prints both
 * values inside braces.
 */
package com.lorretix.platform.api.mobile_search_gang.model;

import com.lorretix.platform.model.ObjectParcelable;

/**
 * 高亮处理
 */
public class TitleHlBean extends ObjectParcelable {

    public String tag;
    public String text;
    @Override
    public String toString() {
        return "TitleHlBean{" +
                "tag='" + tag + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
