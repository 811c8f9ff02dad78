package com.mivolor.mama.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import com.mivolor.mama.kituri.app.KituriApplication;

/**
 * 全局消息总线：主线程上的 Handler，把每条消息分发给所有已注册的 HandlerObserver
 */
public class HandlerUtil extends Handler {

	private static HandlerUtil mInstance;

	/** 总线属于创建它的应用实例：新的应用实例（新进程）从空总线开始 */
	private static Object mOwner;

	private final ArrayList<HandlerObserver> mObservers = new ArrayList<HandlerObserver>();

	private HandlerUtil() {
		super(Looper.getMainLooper());
	}

	public static synchronized HandlerUtil instance() {
		if (mInstance == null || mOwner != KituriApplication.getApplication()) {
			mInstance = new HandlerUtil();
			mOwner = KituriApplication.getApplication();
		}
		return mInstance;
	}

	/**
	 * Screens register on every resume, so an observer already present is not added twice.
	 */
	public synchronized void addObserver(HandlerObserver observer) {
		if (!mObservers.contains(observer)) {
			mObservers.add(observer);
		}
	}

	public synchronized void deleteObserver(HandlerObserver observer) {
		mObservers.remove(observer);
	}

	@Override
	public void handleMessage(Message msg) {
		// A copy is walked, so an observer may register or leave while handling the message.
		HandlerObserver[] observers;
		synchronized (this) {
			observers = mObservers.toArray(new HandlerObserver[mObservers.size()]);
		}
		for (HandlerObserver observer : observers) {
			observer.handleMessage(msg);
		}
	}
}
