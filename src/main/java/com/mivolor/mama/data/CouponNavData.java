package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

/**
 * 
 * 我的优惠券的导航类
 * 
 */
public class CouponNavData extends Entry {

	/**
	 * Coupon type codes: "0" is a coupon and "1" is a red envelope.
	 */
	public static final String COUPON_TYPE_COUPON = "0";
	public static final String COUPON_TYPE_RED_ENVELOPE = "1";

	/**
	 * Comment for <code>serialVersionUID</code>
	 */
	private static final long serialVersionUID = -5023995592625870999L;

	/**
	 * navName 当前的导航名
	 */
	private String navName;

	/**
	 * Values for the flag field: available, used and expired.
	 */
	public static final int TYPE_AVAILABLE = 0;
	public static final int TYPE_USED = 1;
	public static final int TYPE_EXPIRED = 2;

	/**
	 * flag 当前fragment的类别，可用/已用/已逾期
	 */
	private int flag = TYPE_AVAILABLE;

	/**
	 * 优惠券类型，0—优惠券，1—红包
	 */
	private String couponType = COUPON_TYPE_COUPON;

	/**
	 * @param navName
	 * @param flag
	 * @param couponType
	 *            优惠券类型，0—优惠券（默认），1—红包
	 */
	public CouponNavData(String navName, int flag, String couponType) {
		// No value is checked, so flag should be one of TYPE_* and couponType one of
		// COUPON_TYPE_*.
		this.navName = navName;
		this.flag = flag;
		this.couponType = couponType;
	}

	/**
	 * 优惠券类型，0—优惠券（默认），1—红包
	 * 
	 * @return
	 */
	public String getCouponType() {
		return couponType;
	}

	/**
	 * 优惠券类型，0—优惠券（默认），1—红包
	 * 
	 * @param couponType
	 */
	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	/**
	 * @return navName
	 */
	public String getNavName() {
		return navName;
	}

	/**
	 * @param navName
	 *            要设置的 navName
	 */
	public void setNavName(String navName) {
		this.navName = navName;
	}

	/**
	 * @return flag
	 */
	public int getFlag() {
		return flag;
	}

	/**
	 * @param flag
	 *            要设置的 flag
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}

}
