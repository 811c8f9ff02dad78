package com.mivolor.mama.android.volley;

/**
 * Retry Policy for a request，如果出现网络超时，可以非只一次的请求
 */
public interface RetryPolicy {
    /**
     * 当前的timeout时间
     */
    public int getCurrentTimeout();

    /**
     * 当前重试的次数
     */
    public int getCurrentRetryCount();

    /**
     * 做retry请求的操作，否者抛出错误
     * @param error 含有错误信息
     * @throws VolleyError 被重新抛出，可能包含的错误信息
     */
    public void retry(VolleyError error) throws VolleyError;
}
