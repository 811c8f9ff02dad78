/*
 * Base activity for the app's screens. The constructor stores a layout id and title flag. onCreate
 * then locks portrait, drops the window title, inflates that layout and restores injected state.
 * It records the activity as started, tracks the screen unless it is one of four listed classes,
 * and calls getData, initTitle and initView in that order. Subclasses supply getData and initView.
 * Lifecycle callbacks report start and stop status to the application and resume and pause to the
 * analytics agent, and a lazily made loading dialog is shown or hidden on request.
 */
package com.mivolor.mama.ui.common;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.inject.Injector;
import com.mivolor.mama.net.http.JsonClient;
import com.mivolor.mama.ui.custom.ActionBar;
import com.mivolor.mama.ui.custom.SlidingLayout;
import com.mivolor.mama.ui.goods.GoodsDetailActivity;
import com.mivolor.mama.ui.goods.PayResultActivity;
import com.mivolor.mama.ui.goods.SpecialActivity;
import com.mivolor.mama.ui.mine.OrderDetailActivity;
import com.mivolor.mama.util.ToastUtil;
import com.mivolor.mama.util.TrackerUtils;
import com.mivolor.mama.util.Utils;
import com.mivolor.mama.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragmentActivity extends com.mivolor.mama.kituri.app.ui.BaseFragmentActivity implements
		ActionBarInterface {

	protected ActionBar actionBar;

	protected ImageView noDataIv;

	protected TextView noDataTv;

	protected Button noDataBtn;

	protected LinearLayout noDataLy;

	/**
	 * Inflated in onCreate; both constructors set it, so the zero default is never used for
	 * inflation.
	 */
	protected int mLayoutId = 0;

	/**
	 * When false, initTitle skips its lookups and leaves actionBar and the no-data views null, so
	 * the forwarding action-bar methods below then throw NullPointerException.
	 */
	protected boolean mHasTitle = true;

	/**
	 * Created on the first showDialogProgress call and reused after that; hideDialogProgress does
	 * nothing before then.
	 */
	private com.mivolor.mama.widget.LoadingDialog dialog;

	public BaseFragmentActivity(int layoutId) {
		mLayoutId = layoutId;
		mHasTitle = true;
	}

	public BaseFragmentActivity(int layoutId, boolean isTitle) {
		mLayoutId = layoutId;
		mHasTitle = isTitle;
	}

	/**
	 * 显示加载框
	 */
	protected void showDialogProgress() {
		if (!isFinishing()) {
			showDialogProgress(false);
		}
	}

	/**
	 * 显示加载框
	 * @param isShowFullScreen
	 */
	protected void showDialogProgress(boolean isShowFullScreen) {
		if (!isFinishing()) {
			if (dialog == null) {
				dialog = new com.mivolor.mama.widget.LoadingDialog(this);
			}
			// Full screen is only ever switched on here, never back off, on the reused dialog.
			if (isShowFullScreen) {
				dialog.setFullScreen(true);
			}
			dialog.show();
		}
	}

	/**
	 * 隐藏加载框
	 */
	protected void hideDialogProgress() {
		if (!isFinishing() && dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Kept so onCreate can search it for a ViewPager and onDestroy can unbind its drawables.
	 */
	private View mRootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The no-title request comes before setContentView, which Android requires for window
		// features.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 不显示title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 直接通过LayoutInflater.from()方法得到LayoutInflater实例
		ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(mLayoutId, null);
		// The cast assumes the layout's root is a ViewGroup; with a null parent the root's own
		// layout_ attributes are not applied.
		mRootView = view;
		setContentView(view);

		JsonClient.instance(getApplicationContext());
		// Restores what Injector.save stored in onSaveInstanceState.
		Injector.onRestore(this, savedInstanceState);

		// 记录Activity已启动
		ProjectApplication.addActivityStatus(this, true);

		// 以下特殊页面不在此处做数据统计
		if(!getClass().getName().equals(GoodsDetailActivity.class.getName()) 
				&& !getClass().getName().equals(SpecialActivity.class.getName()) 
				&& !getClass().getName().equals(PayResultActivity.class.getName())
				&& !getClass().getName().equals(OrderDetailActivity.class.getName()))
		{
			// The names are compared exactly, so a subclass of one of the four excluded screens is
			// still tracked here.
			TrackerUtils.TrackOnStart(this, getClass().getName());
		}

		// getData runs before initTitle, so it cannot rely on actionBar or on views that initView
		// finds later.
		this.getData();
		this.initTitle();
		this.initView();

		SlidingLayout slidingLayout = new SlidingLayout(this);
		// Only the first ViewPager in depth-first order is handed to the sliding layout; with
		// none, the layout is created but given no pager.
		ViewPager vp = findViewPager((ViewGroup) mRootView);
		if (vp != null) {
			slidingLayout.setViewPager(vp);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Injector.save(this, outState);
	}

	/**
	 * Searches depth-first in child order: for root > [LinearLayout > [ViewPager A], ViewPager B],
	 * A is returned because the LinearLayout is explored before B is reached; returns null when no
	 * ViewPager exists.
	 */
	private ViewPager findViewPager(ViewGroup vg) {

		for (int i = 0; i < vg.getChildCount(); i++) {
			View cv = vg.getChildAt(i);
			if (cv instanceof ViewPager) {
				return (ViewPager) cv;
			}
			if (cv instanceof ViewGroup) {
				ViewPager rv = findViewPager((ViewGroup) cv);
				if (rv != null) {
					return rv;
				}
			}
		}

		return null;
	}

	/**
	 * findViewById yields null for any of these ids the layout lacks.
	 */
	protected void initTitle() {
		if (mHasTitle) {
			actionBar = (ActionBar) findViewById(R.id.action_bar);

			noDataTv = (TextView) findViewById(R.id.mt_common_no_data_tv);
			noDataIv = (ImageView) findViewById(R.id.mt_common_no_data_iv);
			noDataBtn = (Button) findViewById(R.id.mt_common_no_data_btn);
			noDataLy = (LinearLayout) findViewById(R.id.mt_no_data_ly);
		}

	}

	/**
	 * 获取数据，通常用于请求网络加载首页数据.
	 */
	protected abstract void getData();

	/**
	 * 初始化界面控件， 通常用于复制一些控件和界面效果
	 */
	protected abstract void initView();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * The view argument is not used; the keyboard is hidden from the window of whichever view has
	 * focus, and nothing happens when none does.
	 */
	public void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && this.getCurrentFocus() != null) {
			// 隐藏软键盘
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onStart() {
		// Status is recorded as started here as well as in onCreate, so each return from the
		// stopped state sets it again.
		super.onStart();
		// 记录Activity已启动
		ProjectApplication.addActivityStatus(this, true);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onStop() {
		// 记录Activity已停止
		ProjectApplication.addActivityStatus(this, false);
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Drawables are unbound after the superclass teardown, walking the root view kept from
		// onCreate.
		super.onDestroy();
		// 回收布局上的Drawable,Bitmap资源
		Utils.unbindDrawables(mRootView);
	}

	@Override
	public void hideActionBar() {
		actionBar.hideActionBar();
	}

	@Override
	public void setHomeAction(boolean isHomeVisible) {
		actionBar.setHomeAction(isHomeVisible);
	}

	@Override
	public void setTitle(int titleId) {
		actionBar.setTitle(titleId);
	}

	@Override
	public void setTitle(String title) {
		actionBar.setTitle(title);
	}

	@Override
	public void setImageLogo(int resId) {
		actionBar.setImageLogo(resId);
	}

	@Override
	public View setMyView(int layoutid) {
		return actionBar.setMyView(layoutid);
	}

	@Override
	public View addAction(int viewid, View customView) {
		return actionBar.addAction(viewid, customView);
	}

	@Override
	public View addAction(int viewid, int resId) {
		return actionBar.addAction(viewid, resId);
	}

	@Override
	public View addButtonAction(int viewid, int resId) {
		return actionBar.addButtonAction(viewid, resId, 0);
	}

	@Override
	public View addButtonAction(int viewid, int resId, int resIdBg) {
		return actionBar.addButtonAction(viewid, resId, resIdBg);
	}

	@Override
	public View addRefreshAction(int viewid, int resId) {

		return actionBar.addRefreshAction(viewid, resId);

	}

	@Override
	public void setProgressBarVisibility(int visibility) {
		actionBar.setProgressBarVisibility(visibility);
	}

	@Override
	public void removeActionAt(int viewid) {
		actionBar.removeActionAt(viewid);

	}

	@Override
	public void removeAllActions() {

		actionBar.removeAllActions();
	}

	@Override
	public void onActionBarItem(int itemid) {

		// Only the home button is handled here, finishing the screen with a fade; any other id
		// does nothing unless a subclass overrides this.
		switch (itemid) {
		case R.id.actionbar_home_btn:
			finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		}

	}

	/**
	 * Routes clicks by view id: the home button maps to its own id, while a generic item carries
	 * its item id as an Integer tag, so a null or non-Integer tag throws when cast or unboxed.
	 */
	public void onActionbarClick(View view) {
		final int id = view.getId();

		if (R.id.actionbar_home_btn == id) {
			onActionBarItem(R.id.actionbar_home_btn);

		} else if (R.id.actionbar_item == id) {

			int itemid = (Integer) view.getTag();
			onActionBarItem(itemid);
		}
	}
	protected void showToast(int resId){
		ToastUtil.showToast(this, resId);
	}
	protected void showToast(String msg){
		ToastUtil.showToast(this, msg);
	}
	


}
