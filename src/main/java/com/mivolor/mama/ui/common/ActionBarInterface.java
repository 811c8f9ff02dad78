/*
 * Declares the action-bar operations a screen exposes; BaseFragmentActivity implements them,
 * handling home-button taps itself in onActionBarItem and forwarding every other call to its
 * ActionBar view.
 */
package com.mivolor.mama.ui.common;

import android.view.View;

public interface ActionBarInterface {

		void hideActionBar();

		/**
		 * Receives the id of a tapped item, as routed by onActionbarClick.
		 */
		void onActionBarItem(int itemid);

		void setHomeAction(boolean isHomeVisible);

		void setTitle(int titleId);

		void setTitle(String title);

		void setImageLogo(int resId);

		View setMyView(int liyoutid);

		View addAction(int viewid, View customView);

		View addAction(int viewid, int resId);

		View addButtonAction(int viewid, int resId);

		View addButtonAction(int viewid, int resId, int resIdBg);

		View addRefreshAction(int viewid, int resId);

		void setProgressBarVisibility(int visibility);

		void removeActionAt(int viewid);

		void removeAllActions();
}
