/*
 * Splits text into EmjoiNode items: each [[...]] span becomes an "emoji" node holding the inner
 * text, and every other run becomes a "text" node. getEmjoiList does this in one pass over
 * adjacent character pairs, and getEmjoiString runs it and serializes the nodes as a JSON array of
 * tag/text objects.
 */
package com.lorretix.platform.ui.activity.duotu.tools;

import android.text.TextUtils;

import com.lorretix.platform.ui.view.EmjoiNode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmjoiParse {
    /**
     * 解析字符串, 除表情解析出来,其他都为纯文本 表情字符串[[90:04]]---> EmjoiNode("emoji","90:04")
     *
     * @param content 标签内容
     */
    public static List<EmjoiNode> getEmjoiList(String content) {

        // Null or empty content skips the scan and returns this empty list.
        List<EmjoiNode> result = new ArrayList<EmjoiNode>(32);
        if (!TextUtils.isEmpty(content)) {
            boolean isEmjoi = false;// 判断是博文内容还是表情解析
            boolean isText = false;// 是否为表情
            final int len = content.length();
            int start = 0;
            int end = 0;
            int endOld = 0;
            /*
             * 1. i -> c 当前字符 2. i + 1 -> nextChar 下一个字符
             */
            for (int i = 0; i < len - 1; i++) {
                char c = content.charAt(i);
                if (c == '[' || c == ']') {
                    char nextChar = content.charAt(i + 1);
                    /**
                     * 遇到[ [ 说明表情开始
                     */
                    if (c == '[' && nextChar == '[') {
                        // end marks where the tag body starts; another [[ before any ]] moves it,
                        // so the last opener wins.
                        end = i + 2;
                        isText = true;
                    }

                    /**
                     * 遇到] ] 说明表情结束
                     */
                    if (isText && c == ']' && nextChar == ']') {
                        // endOld is the index of the opening [[. Example: "ab[[90:04]]cd" gives
                        // end 4 and endOld 2, so "ab" is text, substring 4..9 "90:04" is the
                        // emoji, and "cd" is text.
                        endOld = end - 2;// 用于截取完成标签内容
                        isEmjoi = true;
                    }

                    /**
                     * 表情标签解析完成
                     */
                    if (isEmjoi) {
                        if (start != endOld) {
                            result.add(new EmjoiNode("text", content.substring(start, endOld))); // 文字
                        }

                        // An empty tag "[[]]" has end equal to i and is kept as literal text.
                        if (end == i) {
                            result.add(new EmjoiNode("text", "[[]]"));
                        } else {
                            result.add(new EmjoiNode("emoji", content.substring(end, i))); // 表情
                        }

                        // Scanning resumes after the closing ]]; an unclosed [[ stays inside the
                        // trailing text node.
                        end = (i + 2);
                        start = (i + 2);

                        isEmjoi = false;
                        isText = false;
                    }
                }
            }
            // 表情结束后,有文字情况
            if (!isEmjoi && start != len) {
                result.add(new EmjoiNode("text", content.substring(start, len)));
            }
        }
        return result;
    }

    /**
     * 解析字符串 除表情解析出来,其他都为纯文本, 结果转为 JSON 数组字符串 [{"tag":...,"text":...}]
     *
     * @param content 微博内容
     */
    public static String getEmjoiString(String content) {
        String result;
        // Empty input yields an empty string rather than "[]".
        if (TextUtils.isEmpty(content)) {
            result = "";
        } else {
            /***获取解析数据***/
            List<EmjoiNode> datas = getEmjoiList(content);
            JSONArray ret = new JSONArray();
            try {
                JSONObject ob = null;
                for (EmjoiNode item : datas) {
                    ob = new JSONObject();
                    ob.put("tag", item.getType());
                    ob.put("text", item.getContent());
                    ret.put(ob);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            result = ret.toString();
        }
        return result;
    }
}
