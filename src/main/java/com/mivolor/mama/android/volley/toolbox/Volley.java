package com.mivolor.mama.android.volley.toolbox;

import android.content.Context;

import com.mivolor.mama.android.volley.RequestQueue;

/**
 * 创建请求队列
 */
public class Volley {
    /**
     * 创建并启动一个用HttpURLConnection联网的请求队列
     */
    public static RequestQueue newRequestQueue(Context context) {
        RequestQueue queue = new RequestQueue(new HurlNetwork());
        queue.start();
        return queue;
    }
}
