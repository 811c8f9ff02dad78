package com.mivolor.mama.kituri.app;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.LruCache;

import com.lorretix.platform.sys.BaseApplication;

/**
 * 应用基类：保存应用实例、图片内存缓存和当前显示的Activity
 */
public class KituriApplication extends BaseApplication {
	private static KituriApplication instance;

	private LruCache<String, Bitmap> mBitmapCache;

	private Activity mActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
				mActivity = activity;
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				if (mActivity == activity) {
					mActivity = null;
				}
			}
		});
	}

	/** onCreate 之前为 null */
	public static KituriApplication getInstance() {
		return instance;
	}

	public static Application getApplication() {
		return instance;
	}

	/**
	 * 图片内存缓存，大小为可用内存的 1/8
	 */
	public synchronized LruCache<String, Bitmap> getBitmapCache() {
		if (mBitmapCache == null) {
			mBitmapCache = new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					return value.getByteCount();
				}
			};
		}
		return mBitmapCache;
	}

	/** 当前显示（最近一次 onResume）的Activity */
	public Activity getActivity() {
		return mActivity;
	}
}
