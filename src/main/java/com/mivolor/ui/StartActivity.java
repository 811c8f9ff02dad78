/*
 * Splash screen: onCreate initializes MivolorManager with the host callback object, then
 * ImageUtil. An AsyncTask then waits about a second off the main thread before opening the Mivolor
 * window and finishing this activity. The callback object routes register and login requests to
 * ProjectApplication and returns the application context; its other methods do nothing or return
 * null.
 */
package com.mivolor.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lorretix.platform.util.ImageUtil;
import com.mivolor.MivolorApplication;
import com.mivolor.mama.LorretixForMtInterface;
import com.mivolor.mama.MivolorManager;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.util.IntentUtil;

public class StartActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mt_activity_start);
		MivolorManager.init(getApplication(),mLorretixForMtInterface);
		ImageUtil.init(getApplication());
		goHome();
	}
	
	private void gotoMivolor(){
		MivolorManager.showMivolorWindow(this, mLorretixForMtInterface,0);
	}
	
	private void goHome(){
		Spalsh spalsh = new Spalsh();
		spalsh.execute();
	}
	
	private class Spalsh extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... paramArrayOfParams) {
			try {
	            // An interrupt only ends the wait early; the window still opens.
	            Thread.sleep(1000);
	        } catch (InterruptedException e) {
	           
	        }
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread, so both showing the window and finishing the activity
			// happen there.
			super.onPostExecute(result);
			gotoMivolor();
			IntentUtil.finishActivity(StartActivity.this);
		}
	}
	
	
	/**
	 * Created with the instance, so it is already set when onCreate passes it to
	 * MivolorManager.init and later to showMivolorWindow.
	 */
	LorretixForMtInterface mLorretixForMtInterface = new LorretixForMtInterface() {

		@Override
		public Context getContext() {
			return MivolorApplication.getInstance().getApplicationContext();
		}

		@Override
		public void register(Context from, String sId) {
		    ProjectApplication.goToRegister(from);
		}

		@Override
		public void login(Context from, String sId) {
			ProjectApplication.goToLogin(from);
		}

		@Override
		public void logout(Context from, String sId) {

		}

		@Override
		public String getCommandUrl() {
			return null;
		}

		@Override
		public String getLoginStr(Context from) {
		    return null;
		}

		@Override
		public void gotoWebView(Activity act, String url, boolean share) {
			
		}

        @Override
        public void backPregnancy(Context context, int flag) {
        }

		@Override
		public void share(final Activity act, String sId, String title, String content,
				String url, String targetUrl) {
			
		}

	};
	
	private void shareTest(){
	    // Calls the share callback, which does nothing in this implementation.
	    mLorretixForMtInterface.share(this,"", "测试标题", "测试内容",
                "http://static.shop.example/img/logo.png", "http://www.shop.example/haitao");
	}
}
