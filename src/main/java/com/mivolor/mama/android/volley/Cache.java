package com.mivolor.mama.android.volley;

import java.util.Map;

/**
 * 缓存接口；这里只用到缓存项 Entry（由 HttpHeaderParser 从响应中得到）
 */
public interface Cache {
    public static class Entry {
        public byte[] data;

        public String etag;

        public Map<String, String> responseHeaders;
    }
}
