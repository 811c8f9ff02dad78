/*
 * Thin abstract subclass that passes the layout id and optional title flag straight to
 * BaseFragmentActivity, adding nothing else.
 */
package com.mivolor.mama.ui.common;

public abstract class BaseActivity extends BaseFragmentActivity {
	public BaseActivity(int layoutId) {
		super(layoutId);
	}

	public BaseActivity(int layoutId, boolean isTitle) {
		super(layoutId, isTitle);
	}

}
