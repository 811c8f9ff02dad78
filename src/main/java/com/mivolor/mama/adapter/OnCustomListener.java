/*
 * Callback that adapters call when a view inside a row is clicked. OrderAdapter uses the
 * three-argument form with the row position.
 */
package com.mivolor.mama.adapter;

import android.view.View;

public interface OnCustomListener {
	int i = 0;
	void onCustomerListener(View view, int position, int index, boolean isClick);
	void onCustomerListener(View view, int index, boolean isClick);
}
