/*
 * Receives broadcasts from the push SDK and acts on the integer "action" extra. A payload message
 * is parsed into a PushMessage and handed, with its type, to the subclass's pushMsg. A new client
 * id is saved to the profile and bound to the server, and third-party receipts are only logged.
 * Binding relies on a stored need-bind flag: rebindClient sets it, bindClient sends SetClientId
 * only while the flag is set and a client id is stored, and the request's success clears the flag
 * while failure keeps it set. init starts the SDK and then forces a rebind.
 */
package com.lorretix.platform.push;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_info.SetClientId;
import com.lorretix.platform.listener.ApiListener;
import com.lorretix.platform.push.bean.PushMessage;
import com.lorretix.platform.util.LogUtil;
import com.lorretix.platform.util.ProfileUtil;
import com.igexin.sdk.PushManager;

/**
 * 1、接收服务器透传的指令
 * 2、通过通知或者Broadcast发送
 *
 */
public abstract class ServerPushReceiver extends BroadcastReceiver
{
	private static final String TAG = ServerPushReceiver.class.getSimpleName();

	/**
	 * 未登录时绑定个推ID所用的登录串
	 */
	public static final String DELOGSTR = "YOUR_DEFAULT_LOGIN_STRING";

	protected NotificationManager mNotiManager;
	
	public Context mContext;
	
	protected abstract String getHostUrl();
	protected abstract void pushMsg(int type,PushMessage msg);
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Both fields are overwritten on each broadcast, so pushMsg implementations see the
		// notification manager and context of the current delivery.
		mNotiManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mContext = context;
		
		Bundle bundle = intent.getExtras();
	    // Broadcasts without extras are ignored.
	    if(bundle != null)
	    {
	    	switch (bundle.getInt("action")) 
	        {

	           // 透传消息数据
	           case 10001:
	        	   // Exceptions from decoding, parsing or the subclass's pushMsg are caught and
	        	   // logged, so a bad payload does not escape onReceive.
	        	   try{
		               byte[] pData = bundle.getByteArray("payload");
		               if (pData != null)  
		               {
		            	  // Decodes the bytes with the platform default charset.
		            	  String data = new String(pData);
		            	  LogUtil.d(TAG, "data=["+data+"]");
		            	  PushMessage msg = PushMessage.getNewMessage(data);
		            	  // When getNewMessage returns null, nothing is dispatched.
		            	  if(msg != null){
		            		  int type = msg.t;
		            		  LogUtil.d(TAG, "type=["+type+"]");
		            		  LogUtil.d(TAG, "msg=["+msg.toString()+"]");
		            		  pushMsg(type, msg);
		            	  }
		               }
	        		}catch(Exception e){
	        			e.printStackTrace();
	        			LogUtil.d(TAG, "push err "+e.toString());
	        		}
	               break;
	           // 获取到个推ClientID
	           case 10002:
	               	String cid = bundle.getString("clientid");
	               	LogUtil.d(TAG, "GET_CLIENTID cid["+cid+"]");
	               	// The id is stored before rebinding because bindClient reads it back from the
	               	// profile; an empty or missing id is neither stored nor bound.
	               	if(!TextUtils.isEmpty(cid)){
	               		ProfileUtil.setPushClientId(mContext, cid);
	               		rebindClient(mContext);
	               	}
	               break;
	           // 第三方回执
	           case 10006:
	               	String appid = bundle.getString("appid");
	            	String taskid = bundle.getString("taskid");
	            	String actionid = bundle.getString("actionid");
	            	String result = bundle.getString("result");
	            	// A missing timestamp reads as 0 and missing strings log as null.
	            	long timestamp = bundle.getLong("timestamp");
	            	
	            	LogUtil.d(TAG, "appid:"+appid);
	            	LogUtil.d(TAG, "taskid:"+taskid);
	            	LogUtil.d(TAG, "actionid:"+actionid);
	            	LogUtil.d(TAG, "result:"+result);
	            	LogUtil.d(TAG, "timestamp:"+timestamp);
	               break;
	           default:
                   break;
	    	}
	    }
	}
	
	/**
	 * 重新绑定个推ID
	 * @param context
	 */
	public static void rebindClient(Context context)
	{
		// Setting the flag first makes bindClient send a request even if an earlier bind
		// succeeded.
		ProfileUtil.setPushNeedBind(context, true);
		bindClient(context);
	}
	
	/**
	 * 绑定个推ID
	 * @param context
	 */
	public static void bindClient(final Context context)
	{
		if(ProfileUtil.isPushNeedBind(context))
		{
			String login = ProfileUtil.getLoginString(context);
			String cliendId = ProfileUtil.getPushClientId(context);
			// With no stored client id nothing is sent and the flag stays set, so the bind happens
			// later when action 10002 delivers an id and calls rebindClient.
			if(!TextUtils.isEmpty(cliendId))
			{
				// When no login string is stored, the id is bound with DELOGSTR.
				if(TextUtils.isEmpty(login)){
					login = DELOGSTR;
				}
				ApiBase api = new SetClientId(login,cliendId);
				api.get(context, null, true,false,new ApiListener() {
					
					@Override
					public void success(ApiBase api) {
						ProfileUtil.setPushNeedBind(context, false);
					}
					
					@Override
					public void failure(ApiBase api) {
						// Keeping the flag set means the next bindClient call sends the request
						// again.
						ProfileUtil.setPushNeedBind(context, true);
					}
				});
			}
		}
	}
	
	/**
	 * 初始化push
	 * @param context
	 */
	public static void init(Context context)
	{
		PushManager.getInstance().initialize(context.getApplicationContext());
        // If no client id has been stored yet, this rebind sends nothing and only leaves the flag
        // set.
        rebindClient(context);
	}
}
