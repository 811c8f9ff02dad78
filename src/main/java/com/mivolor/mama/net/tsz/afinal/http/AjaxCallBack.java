package com.mivolor.mama.net.tsz.afinal.http;

/**
 * FinalHttp 请求的回调，全部在主线程中调用
 * @param <T> onSuccess 收到的结果类型
 */
public abstract class AjaxCallBack<T> {
	/** 请求发出前调用 */
	public void onStart() {
	}

	/** 请求成功，t 为返回内容 */
	public void onSuccess(T t) {
	}

	/**
	 * 请求失败
	 * @param errorNo HTTP 状态码，没有收到响应时为 0
	 * @param strMsg 服务器返回的内容或错误信息
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
