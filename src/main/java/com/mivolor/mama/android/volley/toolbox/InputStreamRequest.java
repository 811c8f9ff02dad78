/*
 * Fetches a URL and hands the raw reply body to a listener as a ByteArrayInputStream.
 * parseNetworkResponse wraps the bytes and attaches cache data built from the headers.
 * deliverResponse then passes that stream unchanged to the listener given at construction.
 */
package com.mivolor.mama.android.volley.toolbox;

import com.mivolor.mama.android.volley.NetworkResponse;
import com.mivolor.mama.android.volley.Request;
import com.mivolor.mama.android.volley.Response;

import java.io.ByteArrayInputStream;

/**
 * 返回数据类型为ByteArrayInputStream的请求，同StringRequeat的处理逻辑比较类似
 */
public class InputStreamRequest extends Request<ByteArrayInputStream> {
    private final Response.Listener<ByteArrayInputStream> mListener;

    /**
     * 构造
     */
    public InputStreamRequest(int method, String url,
            Response.Listener<ByteArrayInputStream> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    /**
     * 以GET方式构造
     */
    public InputStreamRequest(String url, Response.Listener<ByteArrayInputStream> listener,
            Response.ErrorListener errorListener) {
        // Delegates with method code 0 and the same two listeners.
        this(0, url, listener, errorListener);
    }

    @Override
    protected void deliverResponse(ByteArrayInputStream response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<ByteArrayInputStream> parseNetworkResponse(NetworkResponse response) {
        // ByteArrayInputStream reads straight from response.data without copying it, and no
        // charset or format decoding happens, so this method has no error branch.
        ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(response.data);
        return Response.success(tInputStringStream,
                HttpHeaderParser.parseCacheHeaders(response));
    }
}
