// Stand-in for the Weibo SDK's WeiboParameters: the parameters of a Weibo open API request.
package com.sina.weibo.sdk.net;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {

    private final Map<String, Object> mParams = new LinkedHashMap<String, Object>();

    public WeiboParameters(String appKey) {
    }

    public void put(String key, String value) {
        mParams.put(key, value);
    }

    public void put(String key, Bitmap value) {
        mParams.put(key, value);
    }

    /** A parameter as put (String or Bitmap), or null; tests read a sent request through it. */
    public Object get(String key) {
        return mParams.get(key);
    }
}
