/*
 * Handles broadcasts from the Getui push SDK, dispatched on the integer "action" extra. For a
 * payload message it sends the feedback call with code 90001. It then parses the bytes as JSON
 * into a MainTopObj and posts a notification whose tap opens ServiceHelper with that object
 * attached. For a client-ID message it only logs the ID. Notification IDs come from a static
 * counter shared by all instances, so they rotate through a fixed block of ten.
 */
package com.mivolor.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.mivolor.mama.R;
import com.mivolor.mama.data.MainTopObj;
import com.mivolor.mama.service.ServiceHelper;
import com.mivolor.mama.util.LogUtil;

public class PushDemoReceiver extends BroadcastReceiver {
	private boolean DEBUG = true;
    /**
     * Static, so the count carries on across receiver instances.
     */
    private static int iCounter = 0;
    final int MAX_COUNT = 10; // 通知ID循环使用的数量
	private static int MOOD_NOTIFICATIONS = 10000;
	/**
	 * Filled lazily on the first notification shown by this instance.
	 */
	private NotificationManager mNM;
	
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        // A missing action key reads as 0 and falls through to default.
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传（payload）数据
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                // 第三方回执调用接口
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                if(DEBUG){
                	System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));	
                }
                
                if (payload != null) {
                    // Decoded with the platform default charset.
                    String data = new String(payload);

                    if(DEBUG){
                    	LogUtil.d("==GetuiSdkDemo" + ("Got Payload:" + data));	
                    }
                    
                    MainTopObj obj = null;
                    Gson gson = new Gson();
					// A payload that is not valid JSON for MainTopObj, or an empty
					// payload, gives null and no notification is shown.
					try {
						obj = gson.fromJson(data, new  TypeToken<MainTopObj>(){}.getType());
					} catch (JsonParseException e) {
						LogUtil.d("==GetuiSdkDemo" + ("Bad Payload:" + e.getMessage()));
					}
                    if (obj != null) {
            			String title = obj.getTitle();
            			// A null title becomes an empty string, so the notification text is never
            			// null.
            			if (TextUtils.isEmpty(title))
            				title = "";
            			showNotication(context, obj, title);
                    }
                }
                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                if(DEBUG){
                	LogUtil.d("==CLIENT:" + (TextUtils.isEmpty(cid) ? "" : cid));	
                }
                break;
            default:
                break;
        }
    }

    private int getNotifyID() {
        // Yields 10000 through 10009. For example, counter 12 gives 10000 + 12 % 10 = 10002, and
        // the eleventh call wraps back to 10000, replacing that notification.
        int iRet = MOOD_NOTIFICATIONS + iCounter % MAX_COUNT;
        iCounter++;
        return iRet;
    }

    private void showNotication(Context context, MainTopObj obj, String title) {
    	
		if (obj == null || context == null)
			return;
		
		if (mNM == null)
        {
			mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
		Notification.Builder builder = new Notification.Builder(context);
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setContentTitle(context.getString(R.string.app_name));
		builder.setContentText(title);
		builder.setWhen(System.currentTimeMillis());
		builder.setAutoCancel(true);

		int noticeid = getNotifyID();

		Intent notificationIntent = new Intent(context, ServiceHelper.class);
		// Because the action differs on every call, the intents are not equal and the
		// PendingIntent with request code 0 is not reused, so each notification keeps its own
		// extras.
		notificationIntent.setAction(System.currentTimeMillis() + "");// 用时间确保去重
		notificationIntent.putExtra("ad", obj);
		notificationIntent.putExtra("notificationID", noticeid);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		builder.setContentIntent(contentIntent);
		
		// Clears any older notification that still holds this rotated ID before posting the new
		// one.
		mNM.cancel(noticeid);
        mNM.notify(noticeid, builder.getNotification());
        
	}
    
}
