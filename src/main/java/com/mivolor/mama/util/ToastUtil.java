package com.mivolor.mama.util;

import android.content.Context;

import com.mivolor.mama.kituri.app.model.KituriToast;

/**
 * 短提示，同 KituriToast（空文本不提示）
 */
public class ToastUtil extends KituriToast {

	public static void showToast(Context context, String text) {
		toastShow(context, text);
	}

	public static void showToast(Context context, int resId) {
		toastShow(context, resId);
	}
}
