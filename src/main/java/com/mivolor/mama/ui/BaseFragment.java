/*
 * Serves as the base for fragments that combine a JSON model, an action bar, a shared message
 * channel and a loading dialog. onCreateView creates the model if none is held, then either
 * restores injected state or reads the arguments, inflates the layout and binds the action bar.
 * After that the model receives the fragment's create, resume, pause and destroy calls. Network
 * results arrive through update(), which sends them to onHttpSuccess, onHttpFailed or onHttpError
 * and then clears every progress indicator. The fragment is registered with HandlerUtil.instance()
 * from onResume until onStop, and the send and remove helpers all go through that same instance.
 */
package com.mivolor.mama.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.mivolor.mama.R;
import com.mivolor.mama.inject.Injector;
import com.mivolor.mama.model.JsonModel;
import com.mivolor.mama.model.common.Config;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.net.http.HttpJsonResponse;
import com.mivolor.mama.net.http.NetHandler;
import com.mivolor.mama.ui.common.ActionBarInterface;
import com.mivolor.mama.ui.custom.ActionBar;
import com.mivolor.mama.util.ToastUtil;
import com.mivolor.mama.util.TrackerUtils;
import com.mivolor.mama.util.Utils;
import com.mivolor.mama.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

public abstract class BaseFragment<T extends JsonModel<NetHandler>> extends Fragment
implements BaseViewInterface, Observer, HandlerObserver,ActionBarInterface {
	
	/**
	 * This is the runtime subclass's simple name. It serves as the log tag, the analytics page
	 * name, the result of getName and the default msg.obj.
	 */
	protected final String TAG = getClass().getSimpleName();

	private T model;

	/**
	 * Returns null until createJsonModel has run in onCreateView, and stays null if initJsonModel
	 * returns null.
	 */
	protected T getJsonModel() {
		return model;
	}

	public String getName() {
		return TAG;
	}

	/**
	 * 0 means the layout is inflated with the host's theme; a subclass can return a style resource
	 * to have the inflater wrapped in a ContextThemeWrapper.
	 */
	public int getStyleID() {
		return 0;
	}

	/**
	 * Returns null for a negative id, and also when no view exists yet or any longer.
	 */
	public final View findViewById(final int id) {
		return id >= 0 && getView() != null ? getView().findViewById(id) : null;
	}
	
	/**
	 * Called from createJsonModel whenever no model is held. If it returns null, the model's
	 * lifecycle calls are skipped and the next onCreateView tries again.
	 */
	protected abstract T initJsonModel();
	
	/**
	 * Called at the end of every update(), whatever data arrived.
	 */
	public abstract void onRefreeshComplete();
	
	public abstract void onClick(View v);
	
	/**
	 * When the host sets this, it takes priority over the layout's own ActionBar in every
	 * delegating method below.
	 */
	private ActionBarInterface actionbar;

	public void setActionbar(ActionBarInterface actionbar) {
		this.actionbar = actionbar;
	}
	
	//==========actionbar============
	protected ActionBar actionBar;

	/**
	 * Each action-bar method first tries the external actionbar, then the layout's actionBar bound
	 * in onCreateView, and does nothing when neither exists.
	 */
	public void hideActionBar() {
		if (actionbar != null) {
			actionbar.hideActionBar();
		} else {
			if (actionBar != null){
				actionBar.hideActionBar();
			}
		}
	}

	public void setHomeAction(final boolean active) {
		if (actionbar != null) {
			actionbar.setHomeAction(active);
		} else {
			if (actionBar != null){
				actionBar.setHomeAction(active);
			}
		}
	}

	public void setTitle(final int resid) {
		if (actionbar != null) {
			actionbar.setTitle(resid);
		} else {
			if (actionBar != null){
				actionBar.setTitle(resid);
			}
		}
	}

	public void setTitle(final String text) {
		if (actionbar != null) {
			actionbar.setTitle(text);
		} else {
			if (actionBar != null){
				actionBar.setTitle(text);
			}
		}
	}

	public void setImageLogo(int resid){
		if (actionbar != null) {
			actionbar.setImageLogo(resid);
		} else {
			if (actionBar != null){
				actionBar.setImageLogo(resid);
			}
		}
	};
	
	public View setMyView(int layoutid){
		View view =null;
		if (actionbar != null) {
			view = actionbar.setMyView(layoutid);
		} else {
			if (actionBar != null){
				view = actionBar.setMyView(layoutid);
			}
		}
		return view;
	}
	
	/**
	 * Returns null when no bar is present; setOnActionItemClick skips null, so no listener is
	 * attached in that case.
	 */
	public View addAction(int view_id, int res_id){
		View view =null;
		if (actionbar != null) {
			view = actionbar.addAction(view_id,res_id);
		} else {
			if (actionBar != null){
				view = actionBar.addAction(view_id,res_id);
			}
		}
		setOnActionItemClick(view);
		return view;
	}
	
	/**
	 * Returns the given view even when no bar accepted it, and attaches the click listener to it
	 * anyway.
	 */
	public View addAction(int view_id, View view){
		if (actionbar != null) {
			actionbar.addAction(view_id,view);
		} else {
			if (actionBar != null){
				actionBar.addAction(view_id,view);
			}
		}
		setOnActionItemClick(view);
		return view;
	}
	
	public View addButtonAction(int view_id, int res_id, int bg_res_id){
		View view =null;
		if (actionbar != null) {
			view = actionbar.addButtonAction(view_id,res_id,bg_res_id);
		} else {
			if (actionBar != null){
				view = actionBar.addButtonAction(view_id,res_id,bg_res_id);
			}
		}
		setOnActionItemClick(view);
		return view;
	}
	
	/**
	 * The external bar gets the two-argument call, while the layout's ActionBar gets the
	 * three-argument call with 0 as the background resource.
	 */
	public View addButtonAction(int view_id, int res_id){
		View view =null;
		if (actionbar != null) {
			view = actionbar.addButtonAction(view_id,res_id);
		} else {
			if (actionBar != null){
				view = actionBar.addButtonAction(view_id,res_id,0);
			}
		}
		setOnActionItemClick(view);
		return view;
	}
	
	public View addRefreshAction(int view_id, int res_id){
		View view =null;
		if (actionbar != null) {
			view = actionbar.addRefreshAction(view_id,res_id);
		} else {
			if (actionBar != null){
				view = actionBar.addRefreshAction(view_id,res_id);
			}
		}
		setOnActionItemClick(view);
		return view;
	}
	
	public void removeActionAt(int index){
		if (actionbar != null) {
			actionbar.removeActionAt(index);
		} else {
			if (actionBar != null){
				actionBar.removeActionAt(index);
			}
		}
	}
	
	public void removeAllActions(){
		if (actionbar != null) {
			actionbar.removeAllActions();
		} else {
			if (actionBar != null){
				actionBar.removeAllActions();
			}
		}
	}
	
	/*
	 * 设置刷新按钮的显示模式
	 */
	public void setProgressBarVisibility(int visibility){
		if (actionbar != null) {
			actionbar.setProgressBarVisibility(visibility);
		} else {
			if (actionBar != null){
				actionBar.setProgressBarVisibility(visibility);
			}
		}
	}
	
	/*
	 * 显示刷新按钮状态
	 */
	public void showRefreshProgresBar(){
		setProgressBarVisibility(View.VISIBLE);
	}
	
	/*
	 * 关闭刷新按钮状态
	 */
	public void removeRefreshProgresBar(){
		setProgressBarVisibility(View.GONE);
	}
	//==========actionbar============
	
	//==========handler============
	@Override
	public void handleMessage(Message msg) {
		
	}
	//==========handler============

	public void onAttach(final Activity activity) {
		super.onAttach(activity);

		// Lifecycle logging happens only when Config.isDebug is set.
		if (Config.isDebug) {
			Log.e(TAG, "onAttach");
		}
	}

	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Config.isDebug) {
			Log.e(TAG, "onCreate " + savedInstanceState);
		}
	}
	
	/**
	 * Keeps an existing model when the view is created again, so initJsonModel runs only while
	 * model is null.
	 */
	protected void createJsonModel(){
		if (getJsonModel() == null) {
			model = initJsonModel();
		}
	}

	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		createJsonModel();
		if (Config.isDebug) {
			Log.e(TAG, "onCreateView " + savedInstanceState);
		}

		// A saved bundle restores fields through Injector, and the arguments are read only on a
		// fresh creation, so restored state is not overwritten by the original arguments.
		if (savedInstanceState != null) {
			Injector.onRestore(this, savedInstanceState);
		} else {
			initDataBundle(getArguments());
		}

		View mRoot = getRootView(inflater, container);
		// Layouts without R.id.action_bar leave actionBar null; when that view does exist, it is
		// cast to ActionBar.
		View view = mRoot.findViewById(R.id.action_bar);
		if (view != null) {
			actionBar = (ActionBar) view;
			ImageButton actionbar_home_btn = (ImageButton) mRoot.findViewById(R.id.actionbar_home_btn);
			if (actionbar_home_btn != null) {
				actionbar_home_btn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						onActionBarItem(R.id.actionbar_home_btn);
					}
				});
			}
		}
		// The model's onCreate runs after inflation but before the view is returned, and therefore
		// before initView in onViewCreated.
		if (model != null){
			model.onCreate(this);
		}

		return mRoot;

	}

	/**
	 * Only the home button is handled here: it logs a "c_back" click, finishes the host activity
	 * and fades out. Subclasses override this method to handle other ids.
	 */
	public void onActionBarItem(int itemid) {
		switch (itemid) {
		case R.id.actionbar_home_btn:
			TrackerUtils.TrackOnClick(getActivity(), "c_back");
			getActivity().finish();
			getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		}
	}
	
	/**
	 * The item id comes from the view's tag, which is unboxed as an Integer, so the action bar
	 * must tag every action view with its id.
	 */
	private void setOnActionItemClick(View view){
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int id = (Integer) v.getTag();
					onActionBarItem(id);
				}
			});
		}
	}

	protected View getRootView(LayoutInflater inflater, ViewGroup container) {
		View view;
		// With no style, the layout is inflated against the container; with a style, a themed
		// clone of the inflater is used and the layout is inflated with no parent.
		if (getStyleID() == 0) {
			view = inflater.inflate(getLayoutID(), container, false);
		} else {
			Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), getStyleID());
			LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
			view = localInflater.inflate(getLayoutID(), null, false);
		}

		return view;
	}

	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (Config.isDebug) {
			Log.e(TAG, "onViewCreated " + savedInstanceState);
		}
		
		// initView runs only after the root view has been returned from onCreateView and attached.
		initView();
	}

	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		// Writes the state that onCreateView later reads back through Injector.onRestore.
		Injector.save(this, outState);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (Config.isDebug) {
			Log.e(TAG, "onActivityResult [" + requestCode + "," + resultCode + "," + data + "]");
		}
	}

	public void onStart() {
		super.onStart();

		if (Config.isDebug) {
			Log.e(TAG, "onStart");
		}

	}

	public void onResume() {
		super.onResume();

		if (Config.isDebug) {
			Log.e(TAG, "onResume");
		}

		// The analytics page start here is paired with onPageEnd in onPause, and both use TAG as
		// the page name.
		MobclickAgent.onPageStart(TAG);
		// Registers with the shared HandlerUtil; onStop removes it, so the fragment is an observer
		// only between onResume and onStop.
		initHandler();
		if (model != null){
			model.onResume(this);
		}

	}

	public void onPause() {
		super.onPause();

		if (Config.isDebug) {
			Log.e(TAG, "onPause");
		}
		MobclickAgent.onPageEnd(TAG);

		if (model != null){
			model.onPause(this);
		}
		// The loading dialog is dismissed whenever the fragment pauses, so it never outlasts the
		// visible screen.
		hideDialogProgress();
	}

	public void onStop() {
		super.onStop();

		if (Config.isDebug) {
			Log.e(TAG, "onStop");
		}
		removeHandler();
	}

	public void onDestroyView() {
		super.onDestroyView();

		if (Config.isDebug) {
			Log.e(TAG, "onDestroyView");
		}
	}

	public void onDestroy() {
		super.onDestroy();

		if (Config.isDebug) {
			Log.e(TAG, "onDestroy");
		}
		Utils.unbindDrawables(getView());
		removeHandler();
		if (model != null){
			model.onDestroy(this);
		}
	}

	public void onDetach() {
		super.onDetach();

		if (Config.isDebug) {
			Log.e(TAG, "onDetach");
		}
	}
	//=============================================================
	private void initHandler() {
		HandlerUtil.instance().addObserver(this);
	}

	private void removeHandler() {
		HandlerUtil.instance().deleteObserver(this);
	}

	/**
	 * Takes a pooled Message; the one-argument form puts TAG in obj, and the two-argument form
	 * puts in the caller's object.
	 */
	private Message obtain(final int what) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = TAG;
		return msg;
	}

	private Message obtain(final int what, Object object) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = object;
		return msg;
	}

	/**
	 * Posts through the shared HandlerUtil instance rather than through a Handler owned by this
	 * fragment, and returns its result.
	 */
	public boolean sendMessage(final int what,Object object) {
		return HandlerUtil.instance().sendMessage(obtain(what,object));
	}

	public boolean sendEmptyMessage(final int what) {
		return HandlerUtil.instance().sendMessage(obtain(what));
	}

	public boolean sendEmptyMessageAtTime(final int what, long uptimeMillis) {

		return HandlerUtil.instance().sendMessageAtTime(obtain(what), uptimeMillis);
	}

	public boolean sendEmptyMessageDelayed(final int what, long delayMillis) {
		return HandlerUtil.instance().sendMessageDelayed(obtain(what), delayMillis);
	}

	/**
	 * Removes messages by code alone on the shared instance, with no obj filter.
	 */
	public void removeMessages(final int what) {
		HandlerUtil.instance().removeMessages(what);
	}

	public void removeCallbacksAndMessages(final Object token) {
		HandlerUtil.instance().removeCallbacksAndMessages(token);
	}
	//=============================================================
	private LoadingDialog dialog = null;
	protected void showDialogProgress() {
		showDialogProgress(false);
	}
	
	/**
	 * The dialog is created on first use and reused after that. Full screen is only ever switched
	 * on, so after one showDialogProgress(true) later plain calls in this fragment stay full
	 * screen too.
	 */
	protected void showDialogProgress(boolean full) {
		if (dialog == null) {
			dialog = new LoadingDialog(getActivity());
		}
		if (full){
			dialog.setFullScreen(true);
		}
		dialog.show();
	}

	/**
	 * Can be called even if the dialog was never shown.
	 */
	protected void hideDialogProgress() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	protected void showToast(int id) {
		ToastUtil.showToast(getActivity(), id);
	}

	protected void showToast(String msg) {
		ToastUtil.showToast(getActivity(), msg);
	}

	//接收http回发的消息
	@Override
	public void update(Observable observable, Object data) {
		// An HttpJsonResponse goes to onHttpSuccess or onHttpFailed, keyed by its request id. An
		// Integer 0 goes to onHttpError. Any other data skips straight to the cleanup calls below,
		// which run for every notification.
		Log.e(TAG, "data:" + data);
		if (data instanceof HttpJsonResponse) {
			HttpJsonResponse response = (HttpJsonResponse) data;
			Log.e(TAG, "response isSucceeed:" + response.isSucceeed() + " code :" + response.getRequestID());
			if (response.isSucceeed()) {// 成功
				onHttpSuccess(response.getRequestID(),response);
			} else {
				onHttpFailed(response.getRequestID(),response);
			}
			
		}else{
			if (data instanceof Integer){
				int res = (Integer) data;
				if (res == 0){
					onHttpError();
				}
			}
		}
		
		hideDialogProgress();//隐藏进度条
		removeRefreshProgresBar();//隐藏刷新按钮
		onRefreeshComplete();//隐藏上拉下拉刷新的listview动画
	}
	
	
	/**
	 * By default the response is forwarded as a message whose what is the request id.
	 */
	public void onHttpSuccess(int cmd,HttpJsonResponse response){
		sendMessage(cmd,response);
	}
	
	public void onHttpFailed(int cmd,HttpJsonResponse response){
		// -100 clears the logged-in user
		if(cmd==-100){
			DataCenter.setUserData(getActivity(), null);
		}
		// The server's error text is shown for every failure; for cmd -100 the user data is
		// cleared first and the toast still appears.
		showToast(response.getErrorStr());
	}
	
	/**
	 * Empty by default; subclasses override it to react when update() receives Integer 0.
	 */
	public void onHttpError(){
		
	}

}
