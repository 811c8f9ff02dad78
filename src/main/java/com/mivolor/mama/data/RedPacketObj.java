/*
 * Carries one coupon or red packet: its id, count, title, description, value, validity window,
 * platform, range and receive-time fields, all held as strings. The public constants name string
 * codes for several of these fields, and the class does no checking or conversion, so callers
 * compare text with equals. A selected flag and the results of a receive call (success flag,
 * message, availability) sit alongside the packet data.
 */
package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

public class RedPacketObj extends Entry {

    /**
     * Codes for couponType; the field comment further down spells out the same two values.
     */
    public static final String COUPON_TYPE_RED_ENVELOPE = "1";
    public static final String COUPON_TYPE_COUPON = "0";
    
	/**
	 * Nine platform codes running "0" to "8" with no gaps, each distinct, so a single string
	 * matches at most one.
	 */
	public static final String PLATFORM_ALL = "0";
	public static final String PLATFORM_PC = "1";
	public static final String PLATFORM_APP = "2";
	public static final String PLATFORM_WAP = "3";
	public static final String PLATFORM_HAPPY = "4";
	public static final String PLATFORM_IOS = "5";
	public static final String PLATFORM_ANDROID = "6";
	public static final String PLATFORM_WX = "7";
    public static final String PLATFORM_OTHER = "8";


	/**
	 * "1" and "2" here are the same two texts that the hitaosign field comment describes.
	 */
	public static final String RANGE_ALL = "0"; //全部可用
    public static final String RANGE_EXCEPT_HAITAO = "1"; //除海淘外可用
    public static final String RANGE_HAITAO_ONLY = "2"; //仅海淘可用

    /**
     * Receive states for receiveAviable. Only "0" means the packet can still be taken, and the two
     * negative codes give different reasons for refusal.
     */
    public static final String RECEIVE_AVAILABLE = "0";//可以领取
	public static final String RECEIVE_RECEIVED = "-2";//不可领取，已经领取
    public static final String RECEIVE_NO_STORAGE = "-3";//不可领取，已经被领完

	/**
	 * Three distinct usage states, "0" to "2".
	 */
	public static final String TYPE_AVAILABLE = "0";//可用
	public static final String TYPE_USED = "1";//已用
	public static final String TYPE_EXPIRED = "2";//过期
	
	public static final String AVIABLE_TIME = "0"; //有效期
    public static final String AVIABLE_RECEIVE = "1"; //按领取时间

	private String couponType;//0优惠券,1红包
	
	// 领红包接口
	private boolean recieveSuccess;
	/**
	 * Grouped under the receive comment with recieveSuccess and receiveAviable. These three
	 * describe the result of a receive, not the packet.
	 */
	private String msg;
	private String receiveAviable;//是否可领取 0是可以领取
	
	private static final long serialVersionUID = -917485151584906912L;
	private String couponid;
    private String num;
    private String title;
    private String info;
    private String type;
    private String price;
    private String starttime;
    private String endtime;
    private String useplantform;
    /**
     * hitaosign=2是海淘专享，hitaosign=1是非海淘专享
     */
    private String hitaosign;
    private String usereceiveday;
    private String couponusetype;
    
    /**
     * Starts false; only setSelected changes it.
     */
    private boolean isSelected;
    
    

	public String getCouponType() {
		return couponType;
	}
	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}
	public boolean isRecieveSuccess() {
		return recieveSuccess;
	}
	public void setRecieveSuccess(boolean recieveSuccess) {
		this.recieveSuccess = recieveSuccess;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getReceiveAviable() {
		return receiveAviable;
	}
	public void setReceiveAviable(String receiveAviable) {
		this.receiveAviable = receiveAviable;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getUseplantform() {
		return useplantform;
	}
	public void setUseplantform(String useplantform) {
		this.useplantform = useplantform;
	}
	public String getHitaosign() {
		return hitaosign;
	}
	public void setHitaosign(String hitaosign) {
		this.hitaosign = hitaosign;
	}
	public String getUsereceiveday() {
		return usereceiveday;
	}
	public void setUsereceiveday(String usereceiveday) {
		this.usereceiveday = usereceiveday;
	}
    public String getCouponusetype() {
        return couponusetype;
    }
    public void setCouponusetype(String couponusetype) {
        this.couponusetype = couponusetype;
    }
	public String getCouponid() {
		return couponid;
	}
	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}
    
}
