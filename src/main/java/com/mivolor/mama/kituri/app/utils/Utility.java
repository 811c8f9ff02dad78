package com.mivolor.mama.kituri.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class Utility {

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 释放 ViewGroup 及其所有子View中ImageView的图片；recycleBitmap 为 true 时同时回收Bitmap
	 */
	public static void recycleViewGroupAndChildViews(ViewGroup viewGroup, boolean recycleBitmap) {
		if (viewGroup == null) {
			return;
		}
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View child = viewGroup.getChildAt(i);
			if (child instanceof ViewGroup) {
				recycleViewGroupAndChildViews((ViewGroup) child, recycleBitmap);
			} else if (child instanceof ImageView) {
				ImageView imageView = (ImageView) child;
				Drawable drawable = imageView.getDrawable();
				imageView.setImageDrawable(null);
				if (recycleBitmap && drawable instanceof BitmapDrawable) {
					Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
		}
	}
}
