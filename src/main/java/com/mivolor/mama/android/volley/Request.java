package com.mivolor.mama.android.volley;

/**
 * 网络请求的基类；method 为 0 时是 GET，1 时是 POST
 * @param <T> 解析后的返回数据类型
 */
public abstract class Request<T> {
    private final int mMethod;

    private final String mUrl;

    private final Response.ErrorListener mErrorListener;

    private volatile boolean mCanceled = false;

    public Request(int method, String url, Response.ErrorListener listener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = listener;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * 取消后不再投递结果
     */
    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /**
     * POST 时发送的内容，null 表示不发送内容
     */
    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /**
     * 在工作线程中解析网络返回
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * 在主线程中投递解析结果
     */
    protected abstract void deliverResponse(T response);

    /**
     * 在主线程中投递错误
     */
    public void deliverError(VolleyError error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }
}
