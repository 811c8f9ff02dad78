/*
 * Static helpers for Android views: a progress fraction, sizing a GridView or ListView to the full
 * height of its items, null-safe text setting, clipboard copy, Base64 encoding of image data, and
 * setting width and height on a view's existing layout params. The two sizing methods build each
 * item through the adapter, measure it and write the sum into the list's own layout params, so
 * they must run after the adapter holds its data. Every Base64 method returns an empty string when
 * reading or encoding throws.
 */
package com.mivolor.mama.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

public class UIUtils {
	/**
	 * Maps value linearly onto min..max, e.g. value 50, min 0, max 200 gives 50/200 = 0.25; values
	 * outside the range give results below 0 or above 1.
	 */
	public static float getProgress(int value, int min, int max) {
		if (min == max) {
			throw new IllegalArgumentException("Max (" + max + ") cannot equal min (" + min + ")");
		}

		// The cast to float comes before the division so the result is not cut to a whole number.
		return (float) (value - min) / (max - min);
	}

	public static int fixGridViewHeight(GridView gv, Adapter adapter, int col) {
		int totalHeight = 0;
		int len;
		// Rows are the item count divided by col, rounded up: 7 items in 3 columns give 2 + 1 = 3
		// rows.
		if (adapter.getCount() % col == 0) {
			len = adapter.getCount() / col;
		} else {
			len = (adapter.getCount() / col) + 1;
		}
		// Measures only the first len items, one per row, so each row is taken to be as tall as
		// the item at that index.
		for (int i = 0; i < len; i++) {
			View listViewItem = adapter.getView(i, null, gv);
			listViewItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// A spec of 0 is UNSPECIFIED, so the item reports its natural height.
			listViewItem.measure(0, 0);
			totalHeight += listViewItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = gv.getLayoutParams();

		params.height = totalHeight;

		gv.setLayoutParams(params);
		return totalHeight;
	}

	/**
	 * Sets the list to the sum of its item heights plus one divider between each pair, but returns
	 * only the item sum without the dividers.
	 */
	public static int fixListView(ListView lv, Adapter adapter) {
		int totalHeight = 0;
		int len = adapter.getCount();
		for (int i = 0; i < len; i++) {
			View listViewItem = adapter.getView(i, null, lv);
			listViewItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			listViewItem.measure(0, 0);
			totalHeight += listViewItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = lv.getLayoutParams();

		// With 4 items of 60 px and a divider of 2 px, the height is 240 + 2 * 3 = 246, while 240
		// is returned.
		int height = totalHeight + lv.getDividerHeight() * (adapter.getCount() - 1);
		params.height = height;

		lv.setLayoutParams(params);
		return totalHeight;
	}

	public static void setText(TextView tv, String string) {
		// A null string is shown as empty instead of being passed to the view.
		if (TextUtils.isEmpty(string)) {
			tv.setText("");
		} else {
			tv.setText(string);
		}
	}

	public static void setText(EditText tv, String string) {
		if (TextUtils.isEmpty(string)) {
			tv.setText("");
		} else {
			tv.setText(string);
		}
	}
	
	public static void copy(String content, Context context) {
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// content must be non-null; surrounding whitespace is trimmed before copying.
		cmb.setText(content.trim());
	}
	
	public static String bitmap2Base64String(Bitmap bitmap, int quality){
		String result = "";
		try {
			ByteArrayOutputStream bStream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bStream); 
			// Base64.DEFAULT breaks the output into lines, so the string holds newlines.
			result = Base64.encodeToString(bStream.toByteArray(), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Encodes the file's bytes as they are, without decoding or recompressing them.
	 */
	public static String bitmap2Base64String(String filename, int quality){
		String result = "";
		try {
			int len = 0;
			byte[] buffer = new byte[8192];
			ByteArrayOutputStream bStream = new ByteArrayOutputStream();
			// The 8192-byte buffer is copied in chunks until read returns -1 at end of file.
			FileInputStream in = new FileInputStream(filename);
			while ((len = in.read(buffer)) != -1) {
				bStream.write(buffer, 0, len);
			}
			// result is only assigned after the whole file is read, so any failure leaves it as
			// the empty string.
			result = Base64.encodeToString(bStream.toByteArray(), Base64.DEFAULT);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Same chunked read as the file version, but the stream comes from a raw resource opened
	 * through FileUtil.
	 */
	public static String bitmap2Base64StringFromRaw(Context context, int resId, int quality){
		String result = "";
		try {
			int len = 0;
			byte[] buffer = new byte[8192];
			ByteArrayOutputStream bStream = new ByteArrayOutputStream();
			InputStream in = FileUtil.openRawInput(context, resId);
			while ((len = in.read(buffer)) != -1) {
				bStream.write(buffer, 0, len);
			}
			result = Base64.encodeToString(bStream.toByteArray(), Base64.DEFAULT);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static void setRelativeLayoutParams(View view, int width, int height) {
		// The cast requires the view's current params to be of this exact type, which holds when
		// its parent is that layout; otherwise it throws ClassCastException, and it throws
		// NullPointerException if the view has no params yet.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		lp.width = width;
		lp.height = height;
		view.setLayoutParams(lp);
	}
	
	public static void setFrameLayoutParams(View view, int width, int height) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
		lp.width = width;
		lp.height = height;
		view.setLayoutParams(lp);
	}

	/**
	 * For views placed inside an AbsListView, such as list or grid items.
	 */
	public static void setAbsListViewParams(View view, int width, int height) {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams)view.getLayoutParams();
		lp.width = width;
		lp.height = height;
		view.setLayoutParams(lp);
	}
	
	public static void setLinearLayoutParams(View view, int width, int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
		lp.width = width;
		lp.height = height;
		view.setLayoutParams(lp);
	}
}
