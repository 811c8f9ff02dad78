/*
 * Finds the device's province through the AMap network location library, retrying up to a chosen
 * number of attempts, and reports the result through a LocationCallback. Each attempt registers an
 * AMapLocationHandler and posts a TimeoutTask on the main looper, both tagged with the attempt
 * number. Whichever reaches its synchronized handler first while the state is pending claims the
 * attempt, so the other is ignored. A bad fix leads to a retry or onLocationError, a timeout to a
 * retry or onLocationUnavailable, and a good fix to onProvinceFound; the location manager is
 * destroyed before any final callback.
 */
package com.albetor.sdk.fdn;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.albetor.sdk.util.Logger;

public final class ProvinceLocator {
	private static final String logTag = Logger.makeTag("FDNLocation");
	
	/**
	 * Reset to pending by each request; a location callback or timeout only acts while it is
	 * pending.
	 */
	private int state = STATE_PENDING;
	private LocationManagerProxy locationManager;
	private LocationCallback callback;
	// unit: millisecond
	private int timeoutMillis = 20000;
	
	/**
	 * Values below 1 behave like 1, since attempt starts at 1 and every retry check is attempt >=
	 * maxAttempts.
	 */
	private int maxAttempts = 1;
	/**
	 * One-based number of the current attempt; handlers and timeout tasks keep the number they
	 * were created for, so ones from earlier attempts are ignored once this moves on.
	 */
	private int attempt = 1;
	
	private static final int STATE_PENDING = 0;
	private static final int STATE_FAILED = 1;
	private static final int STATE_SUCCESS = 2;
	
	private static ProvinceLocator instance;
	
	private ProvinceLocator(){
	}
	
	/**
	 * use this method to get the shared instance
	 */
	public static ProvinceLocator getInstance(){
		// Created lazily on the first call, with no locking.
		if (instance == null) {
			instance = new ProvinceLocator();
		}
		return instance;
	}
	
	private void setTimeoutMillis(int millis){
		timeoutMillis = millis;
	}
	
	/**
	 * Keeps its attempt number so that a fix arriving after a retry has started is discarded by
	 * onAttemptLocation.
	 */
	final class AMapLocationHandler implements AMapLocationListener{
		private final int attemptIndex;
		
		public AMapLocationHandler(int attemptIndex) {
			this.attemptIndex = attemptIndex;
		}
		
		/**
		 * Plain Android locations are only logged; the AMapLocation overload below drives the
		 * result.
		 */
		@Override
		public void onLocationChanged(Location location) {
			Logger.log(logTag, "onLocationChanged location");
			
		}

		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			Logger.log(logTag, "onLocationChanged amapLocation");
			ProvinceLocator.this.onAttemptLocation(attemptIndex, amapLocation);
		}

		@Override
		public void onProviderDisabled(String provider) {
			Logger.log(logTag, "onProviderDisabled");
		}

		@Override
		public void onProviderEnabled(String provider) {
			Logger.log(logTag, "onProviderEnabled");
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Logger.log(logTag, "onStatusChanged");
		}
	}
	
	/**
	 * Setting success first makes this attempt's timeout find the state non-pending and do
	 * nothing, even when the fix proves unusable, because a retry through tryNextOrFail resets the
	 * state under the next attempt number.
	 */
	private synchronized void onAttemptLocation(int attemptIndex, AMapLocation amapLocation) {
		if (state == STATE_PENDING && this.attempt == attemptIndex) {
			state = STATE_SUCCESS; // mark success to prevent timeout & location callback both called
			
			if (amapLocation == null) {
				Logger.log(logTag, "position_get_error");
				tryNextOrFail();
				return;
			}
			
			// handle errorCode
			if (amapLocation.getAMapException().getErrorCode() != 0) {
				Logger.log(logTag, "position_get_error");
				tryNextOrFail();
				return;
			}
			
			String province = amapLocation.getProvince();
			if (province == null) { // fall back to the city name
				province = amapLocation.getCity();
			}
			
			// Also catches a null city, not only an empty province or city name.
			if (TextUtils.isEmpty(province)) {
				tryNextOrFail();
				return;
			}
			
			Logger.log("province", province);
			// Released before the callback, so a final result never leaves location updates
			// running.
			locationManager.destroy();
			callback.onProvinceFound(province);
		}
	}
	
	/**
	 * Posted once per attempt; it acts only if its attempt is still the current pending one.
	 */
	final class TimeoutTask implements Runnable{
		private final int attemptIndex;
		
		public TimeoutTask(int attemptIndex) {
			this.attemptIndex = attemptIndex;
		}
		
		@Override
		public void run() {
			onAttemptTimeout(attemptIndex);
		}
	}
	
	/**
	 * Example with maxAttempts 2: attempt 1 times out, attempt becomes 2 and a new request starts;
	 * if attempt 2 also times out, 2 >= 2, so the manager is destroyed and onLocationUnavailable
	 * is called.
	 */
	private synchronized void onAttemptTimeout(int attemptIndex) {
		if (state == STATE_PENDING && this.attempt == attemptIndex) {
			state = STATE_FAILED; // mark failed so a late location callback of this attempt is ignored
			
			if (attempt >= maxAttempts) {
				locationManager.destroy();
				callback.onLocationUnavailable();
			} else {
				attempt++;
				requestLocation();
			}
		}
	}
	
	/**
	 * Looks the class up by name so a missing AMap library is reported through onProxyMissing
	 * rather than failing when the class is first used.
	 */
	private static boolean isLocationProxyMissing() {
		boolean missing = false;
		try {
			Class.forName("com.amap.api.location.LocationManagerProxy");
		} catch (ClassNotFoundException e) {
			Logger.log("getLocation:", "LocationManagerProxy ClassNotFoundException");
			missing = true;
		}
		return missing;
	}
	
	/**
	 * Runs with attempt already set to the number this request belongs to; the timeout goes to the
	 * main looper whatever thread calls this.
	 */
	private void requestLocation() {
		state = STATE_PENDING;
		locationManager.requestLocationData("lbs", -1L, 1000.0F, new AMapLocationHandler(this.attempt));
		
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new TimeoutTask(attempt), timeoutMillis);
	}
	
	private void tryNextOrSucceed() {
		if (attempt >= maxAttempts) {
			locationManager.destroy();
			callback.onLocationUnavailable();
		} else {
			attempt++;
			requestLocation();
		}
	}
	
	/**
	 * A retry increments attempt before requesting, which makes the handlers of the finished
	 * attempt stale.
	 */
	private void tryNextOrFail() {
		if (attempt >= maxAttempts) {
			locationManager.destroy();
			callback.onLocationError();
		} else {
			attempt++;
			requestLocation();
		}
	}
	
	private void processLocation(AMapLocation amapLocation) {
		if (amapLocation == null) {
			Logger.log(logTag, "position_get_error");
			tryNextOrFail();
			return;
		}
		
		// handle errorCode
		if (amapLocation.getAMapException().getErrorCode() != 0) {
			Logger.log(logTag, "position_get_error");
			tryNextOrFail();
			return;
		}
		
		String province = amapLocation.getProvince();
		if (province == null) { // fall back to the city name
			province = amapLocation.getCity();
		}
		
		if (TextUtils.isEmpty(province)) {
			tryNextOrFail();
			return;
		}
		
		notifyProvince(province);
	}
	
	private void notifyProvince(String province){
		Logger.log("province", province);
		locationManager.destroy();
		callback.onProvinceFound(province);
	}
	
	/**
	 * Same as startWithAttempts with a single attempt.
	 */
	public final void start(Context context, LocationCallback callback) {
		startWithAttempts(context, callback, 1);
	}

	/**
	 * Call this method for start getting province-level location.
	 * GPS is disabled; each attempt requests a network location and is limited by a timeout.
	 * A failed or timed out attempt is retried until maxAttempts attempts have been made.
	 * @param context
	 */
	public final void startWithAttempts(Context context, LocationCallback callback, int maxAttempts) {
		// Checked before any field is set, so a missing library leaves the earlier callback and
		// manager untouched.
		if (isLocationProxyMissing()) {
			callback.onProxyMissing();
			return;
		}

		Logger.log(logTag, "start getLocation");
		this.callback = callback;
		this.maxAttempts = maxAttempts;
		// A repeated start counts attempts from 1 again.
		this.attempt = 1;
		this.locationManager = LocationManagerProxy.getInstance(context);
		locationManager.setGpsEnable(false);
		requestLocation();
	}

	public static interface LocationCallback {

		/**
		 * callback when no Location proxy
		 */
		public void onLocationUnavailable();

		/**
		 * Receives the province, or the city when the province is null; the value is never null or
		 * empty.
		 */
		public void onProvinceFound(String province);

		/**
		 * callback when the last attempt returned an error or no province
		 */
		public void onLocationError();

		/**
		 * callback when the AMap location library is missing
		 */
		public void onProxyMissing();

	}
}
