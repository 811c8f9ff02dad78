package com.mivolor.mama.android.volley;

/**
 * 用于network操作：执行请求
 */
public interface Network {
    /**
     * 执行指定的request 并返回NetworkResponse
     * @throws VolleyError 网络或者超时的错误
     */
    public NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
