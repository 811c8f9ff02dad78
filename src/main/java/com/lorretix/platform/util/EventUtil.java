/*
 * Wraps the default EventBus so registering, unregistering and posting never throw to the caller;
 * any Throwable is logged and dropped.
 */
package com.lorretix.platform.util;

import de.greenrobot.event.EventBus;

/**
 * <p>
 * Description :事件分发类<br>
 * 通过EventBus传递事件，所有的事件继承EventBase类
 * <p>
 * 
 */
public class EventUtil {

	private static final String TAG = EventUtil.class.getSimpleName();
	
	public static void register(Object subscriber){
		try{
			EventBus.getDefault().register(subscriber);
		}catch(Throwable e){
			LogUtil.e(TAG, "register e[" + e + "]");
		}
	}
	
	public static void unregister(Object subscriber){
		try{
			EventBus.getDefault().unregister(subscriber);
		}catch(Throwable e){
			LogUtil.e(TAG, "unregister e[" + e + "]");
		}
	}
	
	/**
	 * Accepts only EventBase subclasses, so every event posted through here shares that base type.
	 */
	public static void post(EventBase event){
		try{
			EventBus.getDefault().post(event);
		}catch(Throwable e){
			LogUtil.e(TAG, "post e[" + e + "]");
		}
	}
	
	/**
	 * 接受事件时请使用onEventMainThread方法，该方法默认在主线程中运行，无需处理ui变更
	 *
	 */
	public static class EventBase{}
}
