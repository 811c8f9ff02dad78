/*
 * Wraps the outcome of parsing one network reply: either a parsed result with an optional cache
 * entry, or a VolleyError. Both constructors are private, so instances come only from success and
 * error. isSuccess tells the two apart by whether error is set.
 */
package com.mivolor.mama.android.volley;

/**
 * 通用返回类，用于解析网络返回内容
 * @param <T> 返回数据类型
 */
public class Response<T> {
    /**
     * 成功结果的回调接口
     */
    public static interface Listener<T> {
        /**
         * 成功返回实际数据
         */
        public void onResponse(T response);
    }

    /**
     * 错误的回调接口
     */
    public static interface ErrorListener {
        /**
         * 返回失败的错误
         */
        public void onErrorResponse(VolleyError error);
    }

    /**
     * 返回一个成功的结果
     * @param result Parsed 类型的
     * @param cacheEntry 合适的情况下返回 缓存项（cache entry）
     */
    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry);
    }

    /**
     * 网络请求错误
     * @param error 具体错误内容
     */
    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(error);
    }

    /** 是否为中间结果 */
    public boolean intermediate = false;

    /** 返回的数据类型 */
    public final T result;

    /** 合适的情况下返回缓存记录 */
    public final Cache.Entry cacheEntry;

    /** 非正常情况下返回详细错误类型 */
    public final VolleyError error;

    /** 是否成功 */
    public boolean isSuccess() {
        // Only the error field decides this, so a success built with a null result still counts as
        // success.
        return error == null;
    }

    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    /**
     * Result and cacheEntry stay null here, so error responses carry no data or cache entry.
     */
    private Response(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
