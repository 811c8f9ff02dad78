/*
 * Gets a position fix from the Baidu location SDK and passes it to the rest of the app. init must
 * run first: it builds the shared LocationClient, seeds ApiCommonParams from the cached
 * coordinates and registers one callback. requestLocation then stores the caller's listener and
 * starts the client. On a good fix the callback saves latitude and longitude through ProfileUtil,
 * updates ApiCommonParams, notifies the listener and stops the client until the next request.
 */
package com.lorretix.platform.util;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;

import com.lorretix.platform.api.ApiCommonParams;
import com.lorretix.platform.model.Location;
import com.lorretix.platform.sys.BaseApplication;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 通过百度地图api定位
 * 
 */
public class LocationUtil {
	public static final String TAG = LocationUtil.class.getSimpleName();
	private static LocationClient mLocationClient = null;
	private static LocationClientOption mOption = null;
	private static LocationListener myLocationListener = null;

	/**
	 * A result counts as a fix only when it is non-null and its latitude is not Double.MIN_VALUE.
	 * Anything else goes to onFailed, and so does an exception anywhere in the success path, even
	 * one thrown by the listener after it was notified. Only a SimpleLocationListener receives
	 * onFailed.
	 */
	private static BDLocationListener bdLocationListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			try {
				if (bdLocation != null && bdLocation.getLatitude() != Double.MIN_VALUE) {
					LogUtil.d("onReceiveLocation success");
					Location location = initLocation(bdLocation);
					// 存本地保存起来
					ProfileUtil.setLatitude(BaseApplication.getContext(), String.valueOf(location.getLatitude()));
					ProfileUtil.setLongitude(BaseApplication.getContext(), String.valueOf(location.getLongitude()));

					ApiCommonParams.setLocation(location.getLatitude(), location.getLongitude());

					if (myLocationListener != null) {
						myLocationListener.onReceiveLocation(location);
					}
					// 只定位一次就停止
					stop();
				} else {
					if (myLocationListener instanceof SimpleLocationListener) {
						SimpleLocationListener l = (SimpleLocationListener) myLocationListener;
						l.onFailed(bdLocation);
					}
				}
			} catch (Exception e) {
				LogUtil.e(TAG, e.getMessage());
				if (myLocationListener instanceof SimpleLocationListener) {
					SimpleLocationListener l = (SimpleLocationListener) myLocationListener;
					l.onFailed(bdLocation);
				}
			}
		}

	};

	public static void init(Context context) {
		try {
			mLocationClient = new LocationClient(context);
			mOption = new LocationClientOption();
			mOption.setOpenGps(true);// 打开gps
			mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
			mOption.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度,默认值gcj02
			mOption.setProdName(BaseApplication.APPID);
			mOption.setIsNeedAddress(true);

			// Seeds the request params with the cached position; before any fix nothing is stored
			// and no lat/lon is sent.
			if (!TextUtils.isEmpty(ProfileUtil.getLatitude(context))) {
				ApiCommonParams.setLocation(Util.parseDouble(ProfileUtil.getLatitude(context)), Util.parseDouble(ProfileUtil.getLongitude(context)));
			}

			mLocationClient.setLocOption(mOption);
			mLocationClient.registerLocationListener(bdLocationListener);
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}
	}

	/**
	 * 请求定位
	 * 
	 * @param listener
	 */
	public static void requestLocation(LocationListener listener) {
		LogUtil.d("requestLocation");

		// Replaces any earlier listener, so a pending result is delivered to the most recent
		// caller only.
		myLocationListener = listener;
		// If init has not run, mLocationClient is null and the resulting NullPointerException is
		// only logged; the listener is never called.
		try {
			// 如未启动，则先启动
			if (!mLocationClient.isStarted()) {
				// The callback stops the client after each fix, so a later request restarts it
				// here.
				mLocationClient.start();
			}
			mLocationClient.requestLocation();
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}
	}

	/**
	 * 停止定位
	 */
	public static void stop() {
		// Does nothing before init or when the client is already stopped.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			try {
				mLocationClient.stop();
			} catch (Exception e) {
				LogUtil.e(TAG, e.getMessage());
			}
		}
	}

	/**
	 * Copies only coordinates, address text, city and city code; every other field of the SDK
	 * result is dropped.
	 */
	private static Location initLocation(BDLocation bdLocation) {
		Location location = new Location();
		location.setLatitude(bdLocation.getLatitude());
		location.setLontitude(bdLocation.getLongitude());
		location.setAddr(bdLocation.getAddrStr());
		location.setCity(bdLocation.getCity());
		location.setCityCode(bdLocation.getCityCode());
		return location;
	}

	/**
	 * 检查gps和network 的设置是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isLocationOn(final Context context) {
		// True when either the GPS or the network provider is enabled; a missing LocationManager,
		// or any exception or error from the check, leaves it false.
		boolean result = false;
		LocationManager locationmanager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (locationmanager != null) {
			try {
				result = locationmanager.isProviderEnabled(LocationManager.GPS_PROVIDER)
						|| locationmanager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Throwable t) {
				t.printStackTrace();
			}

		}
		return result;
	}

	public static interface LocationListener {
		abstract void onReceiveLocation(Location location);
	}

	/**
	 * Adds a failure callback, whose bdLocation argument is null when the SDK delivered no result
	 * at all.
	 */
	public static interface SimpleLocationListener extends LocationListener {
		abstract void onFailed(BDLocation bdLocation);
	}

}
