package com.mivolor.mama.android.volley.toolbox;

import com.mivolor.mama.android.volley.Cache;
import com.mivolor.mama.android.volley.NetworkResponse;

import java.util.Map;

/**
 * 解析响应头
 */
public class HttpHeaderParser {
    /**
     * 由响应得到缓存项：内容、ETag 和响应头
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = response.headers.get("ETag");
        entry.responseHeaders = response.headers;
        return entry;
    }

    /**
     * Content-Type 中的 charset，没有时按 UTF-8
     */
    public static String parseCharset(Map<String, String> headers) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1].trim();
                }
            }
        }
        return "UTF-8";
    }
}
