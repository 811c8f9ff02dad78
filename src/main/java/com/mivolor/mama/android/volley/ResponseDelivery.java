package com.mivolor.mama.android.volley;

/**
 * 用于投发response和error
 */
public interface ResponseDelivery {
    /**
     * 解析网络请求response
     * @param request 发起请求的request
     * @param response 网络发起请求成功之后的response，需要进一步的解析
     */
    public void postResponse(Request<?> request, Response<?> response);

    /**
     * 解析网络请求response
     * @param request 发起请求的request
     * @param response 网络发起请求成功之后的response，需要进一步的解析
     * @param runnable 投递时一并执行的runnable
     */
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable);

    /**
     * 解析网络错误返回的error
     * @param request 发起请求的request
     * @param error 错误的error类型
     */
    public void postError(Request<?> request, VolleyError error);
}
