/*
 * Base activity for the app's screens: it ties a network-backed JSON model, an optional custom
 * action bar, a shared message handler and analytics to the activity lifecycle. onCreate builds
 * the model through initJsonModel, restores injected fields or reads intent extras, inflates
 * getLayoutID, wires the action bar and calls initView before model.onCreate. From onResume until
 * onStop the activity observes the shared HandlerUtil, and update turns each HTTP response into
 * onHttpSuccess, onHttpFailed or onHttpError, then clears the progress indicators. Resume, stop
 * and destroy also keep an application-wide active flag in step with whether the app is in the
 * foreground.
 */
package com.mivolor.mama.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.lorretix.platform.sys.BaseApplication;
import com.lorretix.platform.util.Util;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.inject.Injector;
import com.mivolor.mama.model.JsonModel;
import com.mivolor.mama.model.common.Config;
import com.mivolor.mama.model.common.Constants;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.net.http.HttpJsonResponse;
import com.mivolor.mama.net.http.JsonClient;
import com.mivolor.mama.net.http.NetHandler;
import com.mivolor.mama.ui.common.ActionBarInterface;
import com.mivolor.mama.ui.custom.ActionBar;
import com.mivolor.mama.ui.custom.SlidingLayout;
import com.mivolor.mama.ui.goods.GoodsDetailActivity;
import com.mivolor.mama.ui.goods.PayResultActivity;
import com.mivolor.mama.ui.goods.SpecialActivity;
import com.mivolor.mama.ui.mine.OrderDetailActivity;
import com.mivolor.mama.util.StatisticsUtil;
import com.mivolor.mama.util.ToastUtil;
import com.mivolor.mama.util.TrackerUtils;
import com.mivolor.mama.util.Utils;
import com.mivolor.mama.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

/**
 * 所有Activity的父类
 */

public abstract class BaseFragmentActivity<T extends JsonModel<NetHandler>> extends FragmentActivity implements BaseViewInterface,HandlerObserver,
        Observer,ActionBarInterface{
	/**
	 * Simple name of the runtime subclass, used for logs, getName, analytics page names and as
	 * msg.obj of empty messages.
	 */
	protected final String TAG=getClass().getSimpleName();
	/**
	 * Created on first show and reused after that; onDestroy drops it only if it is still showing.
	 */
	private LoadingDialog dialog;	 
	/**
	 * Set from initJsonModel in onCreate and may be null, so every lifecycle forward checks it
	 * first.
	 */
	private T model;
	/**
	 * Null when the layout has no R.id.action_bar view; the action-bar methods then do nothing or
	 * return null.
	 */
	private ActionBar actionBar;

	protected void showDialogProgress() {
		if(isFinishing())
			return;
		showDialogProgress(false);
	}
	
	/**
	 * The same dialog is reused, so full only ever switches full screen on: a later call with
	 * false keeps an earlier true. Any Throwable from creating or showing the dialog is printed
	 * and swallowed.
	 */
	protected void showDialogProgress(boolean full) {
		try {
			if(isFinishing())
				return;
			if (dialog == null) {
				dialog = new LoadingDialog(this);
			}
			if(full)
				dialog.setFullScreen(true);
			dialog.show();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	protected void hideDialogProgress() {
		if(isFinishing())
			return;
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	protected T getJsonModel() {
		return model;
	}

	/**
	 * Called once in onCreate before setContentView, so it must not touch views.
	 */
	protected abstract T initJsonModel();
	
	@Override
	public String getName() {
		return TAG;
	}
	
	@Override
	public int getStyleID() {
		return 0;
	}
	
	@Override
	public void handleMessage(Message msg) {}
	
	@Override
	public void setContentView(int id){
		super.setContentView(id);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(Config.isDebug)
			Log.i(TAG, "onCreate");
		if (getJsonModel() == null) {
			model = initJsonModel();
		}
		// The JSON client is set up with the application context rather than with this activity.
		JsonClient.instance(getApplicationContext());
		// Marks this activity as active; onResume marks it again and onStop marks it inactive.
		ProjectApplication.addActivityStatus(this, true);
		// Tracking starts for every screen except these four, compared by exact class name, so a
		// subclass of one of them is still tracked.
		if (!getClass().getName().equals(GoodsDetailActivity.class.getName())
				&& !getClass().getName().equals(SpecialActivity.class.getName())
				&& !getClass().getName().equals(PayResultActivity.class.getName()) 
				&& !getClass().getName().equals(OrderDetailActivity.class.getName())) {
			TrackerUtils.TrackOnStart(this, getClass().getName());
		}
		
		// After a restart the injected fields come back from the saved bundle; only a fresh start
		// reads the intent extras, which may be null.
		if (savedInstanceState!=null) {
	        Injector.onRestore(this, savedInstanceState);
	    }else{
	    	  initDataBundle(getIntent().getExtras());
	    }
		// The layout must exist before the findViewById calls below and before initView.
		setContentView(getLayoutID());
		
		actionBar=(ActionBar)findViewById(R.id.action_bar);
		if(null!=actionBar){
			// The home tap goes through onActionBarItem, so a subclass that overrides it sees this
			// tap too.
			final ImageButton my_home_btn=(ImageButton)findViewById(R.id.actionbar_home_btn);
			if(null!=my_home_btn)
		    	my_home_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onActionBarItem(R.id.actionbar_home_btn);
					}
				});
		}
		
		
		// Home and goods detail get no sliding layout; for the others an R.id.pager view, if
		// present, is passed to it.
		if(!(this instanceof HomeActivity) && !(this instanceof GoodsDetailActivity)){
			SlidingLayout slidingLayout=new SlidingLayout(this);
			ViewPager pager=(ViewPager)findViewById(R.id.pager);
		    if(pager!=null){
				slidingLayout.setViewPager(pager);
		    }			
		}

		// initView runs once the layout and action bar are ready, and model.onCreate runs last,
		// when the views are built.
		initView();
		if (model != null) {
			model.onCreate(this);
		}
	}
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
		if(Config.isDebug)
			Log.i(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // Saved after super into the same bundle that Injector.onRestore reads in onCreate.
        Injector.save(this, outState);     
    }
	
	@Override
	public void onStart(){
		if(Config.isDebug)
			Log.i(TAG, "onStart");
		super.onStart();
	}
	
	@Override
	public void onResume() {
		if(Config.isDebug)
			Log.i(TAG, "onResume");
		super.onResume();
		ProjectApplication.addActivityStatus(this, true);
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this);
		// java.util.Observable ignores adding an observer twice, so repeated resumes register
		// once; onStop removes it.
		initHandler();
		if (model != null) {
			model.onResume(this);
		}
		// The first resume after the app went to the background sets the flag and, when
		// buried-point statistics are on (constant equals 1), sends a statistics update.
		if(!BaseApplication.isActive()){
			BaseApplication.setActive(true);
			if(Constants.IS_USE_BURIED_POINT == 1){
				StatisticsUtil.updateLorretixEvent(this);	
			}
		}
	}
	
	@Override
	public void onPause() {
		if(Config.isDebug)
			Log.i(TAG, "onPause");
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		if(model!=null)
			model.onPause(this);
		// Keeps the loading dialog from staying on screen while paused.
		hideDialogProgress();
	}

	@Override
	public void onStop(){
		if(Config.isDebug)
			Log.i(TAG, "onStop");
		ProjectApplication.addActivityStatus(this, false);
		super.onStop();
		// Once removed, notifications from the shared handler no longer reach update while
		// stopped.
		removeHandler();
		if(!Util.isAppOnForeground(this)){
			BaseApplication.setActive(false);
			if(Constants.IS_USE_BURIED_POINT == 1){
				StatisticsUtil.updateLorretixEvent(this);	
			}
		}
	}
	
	@Override
	public void onDestroy() {
		if(Config.isDebug)
			Log.i(TAG, "onDestroy");
		super.onDestroy();		
		try {
	        View root =  getWindow().getDecorView().findViewById(android.R.id.content);
	        Utils.unbindDrawables(root);
			removeHandler();
			if(model!=null)
				model.onDestroy(this);
			// Checks isActive so that an earlier onStop that already cleared the flag and reported
			// does not trigger a second report.
			if(!Util.isAppOnForeground(this) && BaseApplication.isActive() ){
				BaseApplication.setActive(false);
				if(Constants.IS_USE_BURIED_POINT == 1){
					StatisticsUtil.updateLorretixEvent(this);	
				}
			}
			if (dialog!=null && dialog.isShowing()){
				dialog.dismiss();
				dialog=null;
			}			
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void finish() {		
		super.finish();
		// Every finish slides out to the right unless a caller overrides the transition
		// afterwards.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	// HANDLER

	private void initHandler() {
		HandlerUtil.instance().addObserver(this);
	}

	private void removeHandler() {
		HandlerUtil.instance().deleteObserver(this);
	}

	/**
	 * Empty messages carry TAG as obj to mark which screen sent them.
	 */
	private Message obtain(int what) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = TAG;
		return msg;
	}

	private Message obtain(int what, Object obj) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		return msg;
	}

	/**
	 * Every send goes through the shared HandlerUtil instance; removeMessages below matches on
	 * what alone, not on this screen's TAG.
	 */
	public boolean sendMessage(int what, Object obj) {
		return HandlerUtil.instance().sendMessage(obtain(what, obj));
	}

	public boolean sendEmptyMessage(int what) {
		return HandlerUtil.instance().sendMessage(obtain(what));
	}

	public boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
		return HandlerUtil.instance().sendMessageAtTime(obtain(what),
				uptimeMillis);
	}

	public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
		return HandlerUtil.instance().sendMessageDelayed(obtain(what),
				delayMillis);
	}

	public void removeMessages(int what) {
		HandlerUtil.instance().removeMessages(what);
	}

	public void removeCallbacksAndMessages(Object token) {
		HandlerUtil.instance().removeCallbacksAndMessages(token);
	}

	/**
	 * Runs for each notification of the shared observable. A response is routed by isSucceeed; an
	 * Integer equal to 0 means a network error; other values reach only the cleanup. The dialog,
	 * the action-bar progress and onRefreeshComplete are cleared after every notification, related
	 * or not.
	 */
	@Override
	public void update(Observable observable, Object data) {	
		if (data instanceof HttpJsonResponse) {		
			HttpJsonResponse response = (HttpJsonResponse) data;		
			if (response.isSucceeed()) {
				onHttpSuccess(response.getRequestID(),response);						
			} else {
				onHttpFailed(response.getRequestID(),response);		
			}
		} else if ((data instanceof Integer)) {				
			int value = Integer.valueOf(((Integer) data).intValue());	
			if (value == 0) {
				onHttpError();				
			} 
		}
		hideDialogProgress();	
		removeRefreshProgresBar();	
		onRefreeshComplete();	
	}

	public void onHttpSuccess(int cmd,HttpJsonResponse response){		
		
		// The response is posted back through the shared handler with the request ID as what, so
		// subclasses can switch on it in handleMessage.
		sendMessage(cmd, response);
	}

	public void onHttpFailed(int cmd,HttpJsonResponse response){
		// Request ID -100 clears the stored user data before the error toast is shown.
		if(cmd==-100){
			DataCenter.setUserData(this, null);
		}
		showToast(response.getErrorStr());
	}

	public void onHttpError(){
	}
	
	public void onRefreeshComplete(){
		
	}
	
    /**
     * Target for clicks declared on views; an action item must carry its item id as an Integer
     * tag, or the cast fails.
     */
    public void onActionbarClick(View view) {
        int viewId = view.getId();
        if(viewId == R.id.actionbar_home_btn){
        	onActionBarItem(R.id.actionbar_home_btn);
        }else if(viewId == R.id.actionbar_item){
        	int tag=(Integer)view.getTag();
        	onActionBarItem(tag);
        }	
		
	}
    
	@Override
	public void onActionBarItem(int itemid) {
		if(R.id.actionbar_home_btn==itemid){
			 finish();
			 // This fade is set after finish has set its slide, so the fade is what the home
			 // button shows.
			 overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		}		
	}
	
	@Override 
    public void hideActionBar(){
    	if(null!=actionBar)
    		actionBar.hideActionBar();
    }
    
	@Override 
    public void setHomeAction(boolean ishome){
    	if(null!=actionBar)
    		actionBar.setHomeAction(ishome);
    }
    
	@Override 
    public void setTitle(int resid){
    	if(null!=actionBar)
    		actionBar.setTitle(resid);
    }
	
	@Override 
    public void setTitle(String title){
    	if(null!=actionBar)
    		actionBar.setTitle(title);
    }
	
	@Override 
    public void setImageLogo(int resid){
    	if(null!=actionBar)
    		actionBar.setImageLogo(resid);
    }
	
	@Override 
    public View setMyView(int layoutid){
    	if(null!=actionBar)
    		return actionBar.setMyView(layoutid);
    	else
    		return null;
    }
	
	@Override 
    public View addAction(int view_id,View item){
    	if(null!=actionBar)
    		return actionBar.addAction(view_id,item);
    	else
    		return null;
    }
   
	@Override 
    public View addAction(int view_id,int res_id){
    	if(null!=actionBar)
    		return actionBar.addAction(view_id,res_id);
    	else
    		return null;
    }
   
	@Override 
    public View addButtonAction(int view_id,int res_id){
    	// Passes 0 as the background resource.
    	if(null!=actionBar)
    		return actionBar.addButtonAction(view_id,res_id,0);
    	else
    		return null;
    }
	
	@Override 
    public View addButtonAction(int view_id,int res_id,int bg_id){
    	if(null!=actionBar)
    		return actionBar.addButtonAction(view_id,res_id,bg_id);
    	else
    		return null;
    }
   
	@Override 
    public View addRefreshAction(int view_id,int res_id){
    	if(null!=actionBar)
    		return actionBar.addRefreshAction(view_id,res_id);
    	else
    		return null;
    }

	@Override 
    public void setProgressBarVisibility(int visibility){
    	if(null!=actionBar)
    		actionBar.setProgressBarVisibility(visibility);
    }
	
	@Override 
    public void removeActionAt(int position){
    	if(null!=actionBar)
    		actionBar.removeActionAt(position);
    }
	
	@Override 
    public void removeAllActions(){
    	if(null!=actionBar)
    		actionBar.removeAllActions();
    }
	
	/**
	 * Both have an effect only when the layout has an action bar.
	 */
	public void showRefreshProgresBar(){
		setProgressBarVisibility(View.VISIBLE);
	}
	
	public void removeRefreshProgresBar(){
		setProgressBarVisibility(View.GONE);
	}
	
	protected void showToast(int id){
		ToastUtil.showToast(this, id);
	}
	
	protected void showToast(String string){
		ToastUtil.showToast(this, string);
	}
	
}
