/*
 * Binds a component to a service and relays the service's messages to a BaseServiceCallback.
 * onCreate builds the client messenger and then binds. On connection, the service messenger is
 * stored and a register request (4) carrying the client messenger is sent. onDestroy sends an
 * unregister request (6) if connected, then unbinds. The service messenger is static, so all
 * helpers in the process share it.
 */
package com.lorretix.platform.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.lorretix.platform.service.interfaces.BaseServiceCallback;
import com.lorretix.platform.service.model.BaseMessage;
import com.lorretix.platform.service.model.MessageId;
import com.lorretix.platform.ui.activity.BaseActivity;
import com.lorretix.platform.util.LogUtil;

public class BaseServiceHelper implements MessageId{
	private static final String TAG = BaseServiceHelper.class.getSimpleName();
	
	/**
	 * Null before the first connection and after a disconnect; messages sent while it is null are
	 * dropped without error.
	 */
	protected static Messenger mServiceMessenger = null;
	private Context mContext = null;
	private BaseServiceCallback mCallback = null;

	protected Messenger mMessenger = null;
	private BaseActivity.BaseHandler mHandler = new BaseActivity.BaseHandler()
	{
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Without a callback, messages reach only the base handler.
			if(mCallback != null)
			{
				mCallback.handleMessage(msg);
			}
		}
	};
	
	private ServiceConnection mServiceConnection = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName name) {
			LogUtil.i(TAG, "onServiceDisconnected");
			mServiceMessenger = null;
		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			LogUtil.i(TAG, "onServiceConnected");
			// A new messenger is built only on the first connection or after a disconnect has
			// cleared the field; otherwise the existing one is kept.
			if(mServiceMessenger == null)
			{
				mServiceMessenger = new Messenger(service);
			}
			// register this client with the service
			sendMsgToService(4,new BaseMessage(mMessenger));
			
			
		}
	};
	
	public BaseServiceHelper(Context pContext,BaseServiceCallback callback) {
		mContext = pContext;
		mCallback = callback;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		// Must be created before binding, because onServiceConnected sends it in the register
		// request.
		mMessenger = new Messenger(mHandler);
		bindService();
	}
	
	public void onDestroy() {
		unbindService();
	}
	
	public static void sendMsgToService(int msgId,Object obj)
	{
		try {
			LogUtil.i(TAG, "sendMessageToService mServiceMessenger["+mServiceMessenger+"]");
			Message msg = Message.obtain(null,msgId,obj);
			if(mServiceMessenger != null)
			{
				mServiceMessenger.send(msg);
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "sendMessageToService err["+e.getMessage()+"]");
		}
	}
	
	public Messenger getMessenger()
	{
		return mMessenger;
	}
	
	private void bindService()
	{
		LogUtil.i(TAG, "bindService");
		Class<?> c;
		if(mCallback != null)
		{
			// The callback chooses the service class; BaseService is the fallback.
			c = mCallback.getServiceClass();
		}else{
			c = BaseService.class;
		}
		Intent bindIntent = new Intent(mContext, c);
        // BIND_AUTO_CREATE starts the service if it is not already running.
        mContext.bindService(bindIntent, mServiceConnection,Context.BIND_AUTO_CREATE);
	}
	
	private void unbindService()
	{
		LogUtil.i(TAG, "unbindService");
		if (mServiceMessenger != null) {
            // unregister this client from the service
            sendMsgToService(6,new BaseMessage(mMessenger));
        }
		// Detach our existing connection.
		mContext.unbindService(mServiceConnection);
	}
}
