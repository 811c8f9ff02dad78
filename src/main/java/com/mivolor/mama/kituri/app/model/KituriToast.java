/*
 * Shows short toasts, either with a given Context or with the application object. Only the Context
 * overloads skip null or empty text; the application overloads show whatever they receive.
 */
package com.mivolor.mama.kituri.app.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.mivolor.mama.kituri.app.KituriApplication;

public class KituriToast {

	public static void toastShow(Context context, int sourceid)
	{
		// Resolves the resource id first, then reuses the text overload so its empty-text check
		// applies.
		toastShow(context, context.getResources().getString(sourceid));
	}

	public static void toastShow(Context context, String text)
	{
		if (!TextUtils.isEmpty(text))
		{
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void toastShow(String text){
		Toast.makeText(KituriApplication.getApplication(), text, Toast.LENGTH_SHORT).show();
	}
	
	public static void toastShow(int sourceid){
		Toast.makeText(KituriApplication.getApplication(), KituriApplication.getApplication().getString(sourceid), Toast.LENGTH_SHORT).show();
	}
	
}
