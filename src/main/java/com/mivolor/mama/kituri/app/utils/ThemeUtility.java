/*
 * Resolves one theme attribute against the context from
 * KituriApplication.getInstance().getActivity(), so results follow that activity's theme. Each
 * method wraps the attribute in a one-element array, passes it to obtainStyledAttributes and reads
 * index 0 of the result.
 */
package com.mivolor.mama.kituri.app.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.mivolor.mama.kituri.app.KituriApplication;

/**
 * 根据当前Activity的主题属性解析颜色、图片和资源ID。
 */
public class ThemeUtility {
	
	public static int getColor(int colorAttr){
		int colorRes = 0;
		
		int[] attrs = new int[] { colorAttr};
		Context context = KituriApplication.getInstance().getActivity();
		
		TypedArray ta = context.obtainStyledAttributes(attrs);
		// Falls back to 0x1AE when the attribute does not resolve to a color.
		colorRes = ta.getColor(0, 0x1AE);
		
		return colorRes;
	}
	
	
	public static Drawable getDrawable(int drawableAttr){
		Drawable drawable = null;
		
		int[] attrs = new int[] { drawableAttr};
		Context context = KituriApplication.getInstance().getActivity();
		
		TypedArray ta = context.obtainStyledAttributes(attrs);
		// Null when the attribute is undefined in the theme.
		drawable = ta.getDrawable(0);
		
		return drawable;
	}

	/**
	 * The argument is an attribute id, not a resource id; the result is the resource that
	 * attribute points to, or 0x1AE if it points to none.
	 */
	public static int getResourceId(int resourceId){
		int res=0x1AE;
		
		int [] attrs = new int[] {resourceId};
		Context context = KituriApplication.getInstance().getActivity();
		
		TypedArray ta = context.obtainStyledAttributes(attrs);
		res = ta.getResourceId(0, 0x1AE);
		
		return res;
	}
	
}
