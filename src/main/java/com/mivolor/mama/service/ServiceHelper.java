/*
 * Passes through to HomeActivity: it cancels the notification named in its intent, forwards the
 * "ad" extra unchanged and finishes itself at once.
 */
package com.mivolor.mama.service;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.mivolor.mama.data.MainTopObj;
import com.mivolor.mama.ui.HomeActivity;

public class ServiceHelper extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainTopObj topObj = (MainTopObj) getIntent().getSerializableExtra("ad");
		
		int notificationID = getIntent().getIntExtra("notificationID",0);
		// 0 is the default when no notificationID extra is present, so only positive ids are
		// cancelled.
		if(notificationID > 0){
			NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			mNM.cancel(notificationID);
		}
		
		Intent intent = new Intent(this,HomeActivity.class);
		// CLEAR_TOP closes any activities above an existing HomeActivity in the task, so opening
		// from a notification does not pile up screens.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		intent.putExtra("ad", topObj);
		startActivity(intent);
		finish();
	
	}

}
