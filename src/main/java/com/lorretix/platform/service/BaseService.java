/*
 * A bound service that talks to clients through a Messenger backed by a static handler, and whose
 * binder it returns from onBind. A message with what 4 or 6 carries a BaseMessage in obj and is
 * answered through sendMsgToCaller with 5 or 7; other ids are ignored. The handler, messenger and
 * context are static, so sendMsgToService lets code in the same process post to the handler
 * without binding.
 */
package com.lorretix.platform.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.lorretix.platform.service.model.BaseMessage;
import com.lorretix.platform.service.model.MessageId;
import com.lorretix.platform.util.LogUtil;

public class BaseService extends Service implements MessageId{

	private static final String TAG = BaseService.class.getSimpleName();
	
	/**
	 * Null until onCreate runs for the first time.
	 */
	protected static Context mContext = null;
	
	/**
	 * The no-arg Handler constructor ties this handler to the looper of the thread that first
	 * loads the class.
	 */
	protected static ServiceHandler mHandler = new ServiceHandler();
	
	protected final static Messenger mMessenger = new Messenger(mHandler);
	
	@Override
	public IBinder onBind(Intent intent) {
		LogUtil.i(TAG, "onBind intent["+intent+"]");
		return mMessenger.getBinder();
	}


	@Override
	public void onRebind(Intent intent) {
		LogUtil.i(TAG, "onRebind intent["+intent+"]");
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		LogUtil.i(TAG, "onUnbind intent["+intent+"]");
		return super.onUnbind(intent);
	}


	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.i(TAG, "onCreate");
		mContext = this;
	}
	
	@Override
	public void onDestroy() {
		LogUtil.i(TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.i(TAG, "onStartCommand");
		super.onStartCommand(intent, flags, startId);
		// We want this service to continue running until it is explicitly
	    // stopped, so return sticky.
	    return START_STICKY;
	}
	
	private static class ServiceHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg) {
			BaseService.handleMessage(msg);
		}
	}
	
	/**
	 * For ids 4 and 6, obj must be a BaseMessage, or the cast throws ClassCastException.
	 */
	protected static void handleMessage(Message msg) {
		switch (msg.what) {
		// register request, answered with the following id
		case 4:
			((BaseMessage)msg.obj).sendMsgToCaller(5);
			break;
		// unregister request, answered with the following id
		case 6:
			((BaseMessage)msg.obj).sendMsgToCaller(7);
			break;
		default:
			break;
		}
	}
	
	
	public static void sendMsgToService(int msgId,Object obj) {
		sendMsgByMessenger(mMessenger, msgId, obj);
	}
	
	/**
	 * Send failures are logged and swallowed, so the caller never learns whether delivery
	 * succeeded.
	 */
	public static void sendMsgByMessenger(Messenger msgr,int msgId,Object obj) {
		try{
			Message msg = Message.obtain(null,msgId,obj);
			msgr.send(msg);
		}catch(Exception e){
			LogUtil.e(TAG, "sendMsgByMessenger err["+e.getMessage()+"]");
		}
	}
}
