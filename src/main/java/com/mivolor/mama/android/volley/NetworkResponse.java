package com.mivolor.mama.android.volley;

import java.util.Map;

/**
 * Network.performRequest 得到的原始返回：状态码、内容和响应头
 */
public class NetworkResponse {
    public final int statusCode;

    public final byte[] data;

    /** 响应头，key 不区分大小写 */
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
