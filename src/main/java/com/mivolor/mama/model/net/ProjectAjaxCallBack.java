/*
 * Adapts AjaxCallBack for the app's requests. It records whether a dialog is wanted and passes
 * each event to the base class.
 */
package com.mivolor.mama.model.net;

import android.content.Context;

import com.mivolor.mama.net.tsz.afinal.http.AjaxCallBack;

public class ProjectAjaxCallBack extends AjaxCallBack<Object> {
	private boolean mNeedDialog;

	public ProjectAjaxCallBack(String loadMsg, Context context, boolean needDialog) {
		this.mNeedDialog = needDialog;
		// onStart runs once here, at construction, before the callback is handed to any request.
		onStart();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		if (mNeedDialog) {
		}
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		if (mNeedDialog) {
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mNeedDialog) {
		}
	}

}
