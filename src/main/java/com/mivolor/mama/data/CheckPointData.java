package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.model.common.Constants;
import com.mivolor.mama.util.TimeUtil;

/**
 * 上传打点统计数据
 *
 */
public class CheckPointData extends Entry {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -2210720171823451089L;
	
	/**
	 * device
	 */
	private String device = "android";
	
	/**
	 * operatorSystem
	 */
	private String operatorSystem = Constants.ANDROID_VERSION;
	
	/**
	 * trackTime
	 */
	private String trackTime = TimeUtil.getCurrentTime();	
	
	/**
	 * trackValueJson
	 */
	private String trackValueJson;		
	
	/**
	 * orderCode
	 */
	private String orderCode;	
	
	/**
	 * href
	 */
	private String href;	
	
	/**
	 * Log event codes, sent as strings: "1" is start and "2" is click.
	 */
	public static final String LOG_EVENT_START = "1";

	public static final String LOG_EVENT_CLICK = "2";
	
	/**
	 * logEvent 活动日志事件类型，见LOG_EVENT_*
	 */
	private String logEvent = LOG_EVENT_START;
	
	/**
	 * The tracker codes start as "" so they are never null unless set to null.
	 */
	private String trackerCode ="";
	
	private String tcode = "";
	
	/**
	 * @return orderCode
	 */
	public String getOrderCode() {
		// The fields device, operatorSystem and trackTime are set when the object is built.
		// trackTime is therefore the moment of creation, not of upload, unless it is reset.
		return orderCode;
	}

	/**
	 * @param orderCode 要设置的 orderCode
	 */
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	
	/**
	 * @return operatorSystem
	 */
	public String getOperatorSystem() {
		return operatorSystem;
	}

	
	/**
	 * @param operatorSystem 要设置的 operatorSystem
	 */
	public void setOperatorSystem(String operatorSystem) {
		this.operatorSystem = operatorSystem;
	}

	
	/**
	 * @return logEvent 活动日志事件类型
	 */
	public String getLogEvent() {
		return logEvent;
	}

	
	/**
	 * @param logEvent 要设置的活动日志事件类型
	 */
	public void setLogEvent(String logEvent) {
		// The value is not checked; it should be one of the LOG_EVENT_* constants.
		this.logEvent = logEvent;
	}

	
	/**
	 * @return trackerCode
	 */
	public String getTrackerCode() {
		return trackerCode;
	}

	
	/**
	 * @param trackerCode 要设置的 trackerCode
	 */
	public void setTrackerCode(String trackerCode) {
		this.trackerCode = trackerCode;
	}

	
	/**
	 * @return device
	 */
	public String getDevice() {
		return device;
	}

	
	/**
	 * @param device 要设置的 device
	 */
	public void setDevice(String device) {
		this.device = device;
	}

	
	/**
	 * @return trackValueJson
	 */
	public String getTrackValueJson() {
		return trackValueJson;
	}

	
	/**
	 * @param trackValueJson 要设置的 trackValueJson
	 */
	public void setTrackValueJson(String trackValueJson) {
		this.trackValueJson = trackValueJson;
	}

	
	/**
	 * @return trackTime
	 */
	public String getTrackTime() {
		return trackTime;
	}

	
	/**
	 * @param trackTime 要设置的 trackTime
	 */
	public void setTrackTime(String trackTime) {
		// This overrides the time taken at creation, for example when a recorded event is replayed
		// later.
		this.trackTime = trackTime;
	}

	/**
	 * @return href
	 */
	public String getHref() {
		return href;
	}

	
	/**
	 * @param href 要设置的 href
	 */
	public void setHref(String href) {
		this.href = href;
	}


	/**
	 * tcode is separate from trackerCode; both are kept as given.
	 */
	public String getTcode() {
		return tcode;
	}


	public void setTcode(String tcode) {
		this.tcode = tcode;
	}
}
