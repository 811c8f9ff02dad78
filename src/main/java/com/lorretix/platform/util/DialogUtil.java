package com.lorretix.platform.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 加载框和提示框。同一时间只有一个加载框；对话框要依附在未结束的 Activity 上，其他 Context 不显示。
 */
public class DialogUtil {

	private static ProgressDialog mLoadingDialog = null;
	private static Context mLoadingContext = null;

	public static void showLoadingDialog(Context context, String message) {
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}
		if (mLoadingDialog != null && mLoadingContext != context) {
			dismissLoadingDialog(mLoadingContext);
		}
		if (mLoadingDialog == null) {
			mLoadingContext = context;
			mLoadingDialog = new ProgressDialog(context);
			mLoadingDialog.setCanceledOnTouchOutside(false);
		}
		mLoadingDialog.setMessage(message);
		if (!mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}

	public static void dismissLoadingDialog(Context context) {
		if (mLoadingDialog != null) {
			try {
				mLoadingDialog.dismiss();
			} catch (Exception e) {
				// 所属窗口已销毁
				LogUtil.e("DialogUtil", "dismissLoadingDialog e[" + e + "]");
			}
			mLoadingDialog = null;
			mLoadingContext = null;
		}
	}

	/**
	 * 按钮文字为空时不显示该按钮
	 */
	public static void showAlertDialog(Context context, String title, String message,
			String positive, DialogInterface.OnClickListener positiveListener,
			String negative, DialogInterface.OnClickListener negativeListener,
			DialogInterface.OnCancelListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message).setOnCancelListener(cancelListener);
		if (!TextUtils.isEmpty(positive)) {
			builder.setPositiveButton(positive, positiveListener);
		}
		if (!TextUtils.isEmpty(negative)) {
			builder.setNegativeButton(negative, negativeListener);
		}
		builder.show();
	}
}
