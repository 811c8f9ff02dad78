/*
 * Declares a callback that receives two long values, count and current, plus a boolean flag.
 */
package com.mivolor.mama.net.tsz.afinal.http.entityhandler;

public interface EntityCallBack {
	public void callBack(long count, long current, boolean mutual);
}
