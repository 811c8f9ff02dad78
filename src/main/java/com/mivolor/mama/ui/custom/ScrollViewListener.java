/*
 * Callback that receives a ScrollView's new and previous scroll offsets.
 */
package com.mivolor.mama.ui.custom;

import android.widget.ScrollView;

public interface ScrollViewListener {
	
	public void onScrollChanged(ScrollView view, int l, int t, int oldl,
			int oldt);

}
