package com.mivolor.mama.util;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class GetResourceUtil {

	/**
	 * 在文字左边放一个图片（按图片原大小）
	 */
	public static void setTextViewDrawableLeft(TextView tv, int drawableId) {
		Drawable drawable = tv.getResources().getDrawable(drawableId);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		tv.setCompoundDrawables(drawable, null, null, null);
	}
}
