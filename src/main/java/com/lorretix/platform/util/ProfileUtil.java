/*
 * Keeps the user's profile, login and device state as key-value pairs through
 * SharedPreferencesUtil, with a getter and setter per key and a fixed default for keys never
 * written. Identity type and pregnancy state are linked: setting either one reads the other back
 * from storage and pushes their combined client baby status to ApiCommonParams. That status itself
 * is not saved here. LocationUtil writes the latitude and longitude kept here, and clean hands off
 * to SharedPreferencesUtil.removeAll.
 */
package com.lorretix.platform.util;

import android.content.Context;

import com.lorretix.platform.api.ApiCommonParams;

public class ProfileUtil {

	// 以下常量不要轻易修改，否则将导致之前的缓存读不出来
	public final static int IDENTITY_TYPE_MOTHER = 0; // 妈妈侧
	/**
	 * getBabyStatusByType treats any identity value other than IDENTITY_TYPE_MOTHER as the father
	 * side, so a stored 7 maps the same as 1.
	 */
	public final static int IDENTITY_TYPE_FATHER = 1; // 爸爸侧

	protected static final String LOGIN_STRING = "login_string"; // 登录字符串
	protected static final String FARTHER_LOGIN_STRING = "farther_login_string"; // 保存的是爸爸登录时候的登录string
	protected static final String LATITUDE = "latitude"; // 用户当前纬度
	protected static final String LONGITUDE = "longitude"; // 用户当前经度
	protected static final String PUSH_CLIENT_ID = "PushClientId"; // 云推送唯一标识
	protected static final String COOKIE = "cookie"; // 供program post用
	protected static final String USER_ENCODE_ID = "user_encode_id"; // userencode_id
	protected static final String IDENTITY_TYPE_KEY = "Identity_type_key"; // 身份标志
	protected static final String IDENTITY_BIND_STATE = "IdentityBindState"; // 身份绑定(绑定下的状态：orpregnant。绑定前：auth_pending。)

	protected static final String PREGNANCY_STATE = "PregnancyState";
	/**
	 * Returned when no state has been saved; getBabyStatusByType maps it, like any value outside 0
	 * to 2, to CLIENT_BABY_STATUS_NONE.
	 */
	public static final int PREGNANCY_STATE_UNKNOWN = -1;
	public static final int PREGNANCY_STATE_BABY = 0;
	public static final int PREGNANCY_STATE_PREPARE = 1;
	public static final int PREGNANCY_STATE_PREGNANCY = 2;

	protected static final String NICKNAME = "nickname"; // 昵称
	protected static final String CAN_MODIFY_NICKNAME = "can_modify_nickname"; // 可
																				// 以修改昵称

	protected static final String VERSION_CODE = "version_code"; // 本地的VERSION_CODE;
	protected static final String SCAN_QR_UPDATE_TIME_KEY = "scan_qr_update_time"; // 二维码更新时间
	protected static final String CODE_SCAN_QR_KEY = "scan_qr"; // 二维码
	protected static final String START_PIC = "start_pic"; // 启动图片

	protected static final String BIRTHDAY = "birthday"; // 生日 星座根据生日来
	private static final String DOWNLOAD_MUSIC_ID = "download_music_id"; // 下载有声育儿
																			// 广播接受器控制
	public static final int CLIENT_BABY_STATUS_NONE = 0;
	/**
	 * These are the outputs of getBabyStatusByType: mother side 1 to 3 and father side 4 to 6,
	 * each in prepare, pregnancy, baby order, with 0 meaning no match.
	 */
	public static final int MOTHER_PREPARE = 1;
	public static final int MOTHER_PREGNANCY = 2;
	public static final int MOTHER_BABY = 3;
	public static final int FATHER_PREPARE = 4;
	public static final int FATHER_PREGNANCY = 5;
	public static final int FATHER_BABY = 6;
	private static final String APP_START_DATE = "app_start_date";// 应用启动日期
	private static final String MALL_START_DATE = "maLl_start_date";// 商城启动日期

	private static final String HOME_UMENG_CONFIG_MC = "home_umeng_config_mc";// 首页友盟配置
	
	/**
	 * 移除某个key
	 * 
	 * @param context
	 * @param key
	 */
	public static void removeKeyArray(final Context context, final String... key) {
		// Every key passed in is handed to SharedPreferencesUtil in one call.
		SharedPreferencesUtil.removeKeyArray(context, key);
	}

	/**
	 * 获取状态. 0是宝宝侧 1是准备侧 2是孕妈侧
	 * 
	 * @param context
	 * @return
	 */
	public static int getPregnancyState(Context context) {
		return SharedPreferencesUtil.getIntValue(context, PREGNANCY_STATE, PREGNANCY_STATE_UNKNOWN);
	}

	public static void setHomeUmengConfigMC(Context context,boolean value) {
		SharedPreferencesUtil.setValue(context, HOME_UMENG_CONFIG_MC, value);
	}
	public static boolean getHomeUmengConfigMc( Context context) {
		// Reads true until setHomeUmengConfigMC has stored a value.
		return SharedPreferencesUtil.getBooleanValue(context, HOME_UMENG_CONFIG_MC,true);
	}
	/**
	 * 设置状态. 0是宝宝侧 1是准备侧 2是孕妈侧
	 * 
	 * @param context
	 * @param pregnancyState
	 */
	public static void setPregnancyState(Context context, int pregnancyState) {
		// Saves the state before recomputing and takes the identity from storage, so setting 2 for
		// a stored father identity (1) sends FATHER_PREGNANCY (5) to ApiCommonParams.
		SharedPreferencesUtil.setValue(context, PREGNANCY_STATE, pregnancyState);

		int identityType = getIdentityType(context);

		setClientBabyStatus(identityType, pregnancyState);
	}

	public static long getBirthday(Context context) {
		// Without a saved birthday this returns DateTimeUtil.getCurrentTime() at the moment of the
		// call, so an unset value differs between calls instead of staying fixed.
		return SharedPreferencesUtil.getLongValue(context, BIRTHDAY, Long.valueOf(DateTimeUtil.getCurrentTime()));
	}

	public static void setBirthday(Context context, long birthday) {
		SharedPreferencesUtil.setValue(context, BIRTHDAY, birthday);
	}

	/**
	 * 取缓存的本地版本号
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionCode(final Context context) {
		// The version is kept as a string and reads "0" before setVersionCode has ever run.
		return SharedPreferencesUtil.getStringValue(context, VERSION_CODE, "0");
	}

	/**
	 * 设置本地的版本号
	 * 
	 * @param context
	 */
	public static void setVersionCode(final Context context, String version) {
		SharedPreferencesUtil.setValue(context, VERSION_CODE, version);
	}

	/**
	 * 获取登录字符串
	 * 
	 * @param context
	 * @return
	 */
	public static String getLoginString(Context context) {
		// Empty string when no login string has been saved.
		return SharedPreferencesUtil.getStringValue(context, LOGIN_STRING, "");
	}

	/**
	 * 保存登录字符串
	 * 
	 * @param context
	 * @param loginString
	 */
	public static void setLoginString(Context context, String loginString) {
		// Overwrites any earlier value; the father's login string is kept under a separate key and
		// is not touched.
		SharedPreferencesUtil.setValue(context, LOGIN_STRING, loginString);
	}

	/**
	 * 获取父亲的登录字符串.
	 * 
	 * @param context
	 * @return
	 */
	public static String getFatherLoginString(Context context) {
		return SharedPreferencesUtil.getStringValue(context, FARTHER_LOGIN_STRING, "");
	}

	/**
	 * 保存父亲的登录字符串.
	 * 
	 * @param context
	 * @param fatherLoginString
	 */
	public static void setFatherLoginString(Context context, String fatherLoginString) {
		SharedPreferencesUtil.setValue(context, FARTHER_LOGIN_STRING, fatherLoginString);
	}

	/**
	 * 获取加密的用户id
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserId(Context context) {
		return SharedPreferencesUtil.getStringValue(context, USER_ENCODE_ID, "");
	}

	/**
	 * 保存加密的用户id
	 * 
	 * @param context
	 * @param uid
	 */
	public static void setUserId(Context context, String uid) {
		SharedPreferencesUtil.setValue(context, USER_ENCODE_ID, uid);
	}

	/**
	 * 获取身份标识
	 * 
	 * @param context
	 * @return
	 */
	public static int getIdentityType(Context context) {
		// Defaults to the mother side, so a user with no saved identity is mapped as a mother by
		// getBabyStatusByType.
		return SharedPreferencesUtil.getIntValue(context, IDENTITY_TYPE_KEY, IDENTITY_TYPE_MOTHER);// 默认值为，妈妈
	}

	/**
	 * 保存身份标识
	 * 
	 * @param context
	 * @param identityType
	 */
	public static void setIdentityType(Context context, int identityType) {
		// Mirrors setPregnancyState: the pregnancy state comes back from storage, and if none was
		// saved it is -1, which yields CLIENT_BABY_STATUS_NONE.
		SharedPreferencesUtil.setValue(context, IDENTITY_TYPE_KEY, identityType);

		int pregnancyState = getPregnancyState(context);

		setClientBabyStatus(identityType, pregnancyState);
	}

	/**
	 * 获取绑定状态
	 * 
	 * @param context
	 * @return
	 * 
	 */
	public static String getIdentityBindState(Context context) {
		// Empty when no bind state has been saved.
		return SharedPreferencesUtil.getStringValue(context, IDENTITY_BIND_STATE, "");

	}

	/**
	 * 设置绑定状态 //(绑定下的状态：orpregnant。绑定前：auth_pending。)
	 * 
	 * @param context
	 * @param state
	 */
	public static void setIdentityBindState(Context context, String state) {
		SharedPreferencesUtil.setValue(context, IDENTITY_BIND_STATE, state);

	}

	/**
	 * 获取program post用cookie
	 * 
	 * @param context
	 * @return
	 */
	public static String getCookie(Context context) {
		return SharedPreferencesUtil.getStringValue(context, COOKIE, "");
	}

	/**
	 * 保存program post用cookie
	 * 
	 * @param context
	 * @param cookie
	 */
	public static void setCookie(Context context, String cookie) {
		SharedPreferencesUtil.setValue(context, COOKIE, cookie);
	}

	public static String getNickName(final Context context) {
		return SharedPreferencesUtil.getStringValue(context, NICKNAME, "");
	}

	/**
	 * 获取二维码字符串
	 * 
	 * @param context
	 * @return
	 */
	public static String getScanCode(Context context) {
		return SharedPreferencesUtil.getStringValue(context, CODE_SCAN_QR_KEY, "");
	}

	public static void setScanCode(Context context, String code) {
		SharedPreferencesUtil.setValue(context, CODE_SCAN_QR_KEY, code);
	}

	public static long getScanCodeUpdateTime(Context context) {
		// Zero when no update time has been saved.
		return SharedPreferencesUtil.getLongValue(context, SCAN_QR_UPDATE_TIME_KEY, Long.valueOf(0L));
	}

	public static void setScanCodeUpdateTime(Context context, long time) {
		SharedPreferencesUtil.setValue(context, SCAN_QR_UPDATE_TIME_KEY, time);
	}

	public static String getSplashImage(final Context context) {
		return SharedPreferencesUtil.getStringValue(context, START_PIC, "");
	}

	public static void setSplashImage(final Context context, String url) {
		SharedPreferencesUtil.setValue(context, START_PIC, url);
	}

	public static String getLongitude(Context context) {
		// Coordinates are stored as text. LocationUtil writes them on each fix and reads latitude
		// at init, and both read empty before the first fix.
		return SharedPreferencesUtil.getStringValue(context, LONGITUDE, "");
	}

	public static void setLongitude(Context context, String lon) {
		SharedPreferencesUtil.setValue(context, LONGITUDE, lon);
	}

	public static String getLatitude(Context context) {
		return SharedPreferencesUtil.getStringValue(context, LATITUDE, "");
	}

	public static void setLatitude(Context context, String lat) {
		SharedPreferencesUtil.setValue(context, LATITUDE, lat);
	}

	public static String getPushClientId(Context context) {
		return SharedPreferencesUtil.getStringValue(context, PUSH_CLIENT_ID, "");
	}

	public static void setPushClientId(Context context, String pushId) {
		SharedPreferencesUtil.setValue(context, PUSH_CLIENT_ID, pushId);
	}

	/**
	 * 清除所有缓存信息
	 */
	public static void clean(final Context context) {
		// Only the stored preferences are cleared; the baby status and location already pushed to
		// ApiCommonParams keep their values until set again.
		SharedPreferencesUtil.removeAll(context);
	}

	/**
	 * 当前用户是否需要处理云推送并绑定云推送的ＣＩＤ
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isPushNeedBind(final Context context) {
		// True when never set, so until setPushNeedBind runs the user is reported as needing a
		// push bind.
		return SharedPreferencesUtil.getBooleanValue(context, PUSH_NEED_BIND, true);
	}

	protected final static String PUSH_NEED_BIND = "PushNeedBind"; // 推送绑定是否

	/**
	 * 设置当前用户是否需要处理云推送并绑定云推送的ＣＩＤ
	 * 
	 * @param context
	 * @param isNeed
	 */
	public static void setPushNeedBind(final Context context, boolean isNeed) {
		SharedPreferencesUtil.setValue(context, PUSH_NEED_BIND, isNeed);
	}

	public static void setClientBabyStatus(int identityType, int pregnancyState) {
		// Uses the two arguments as given without reading storage, and only updates
		// ApiCommonParams.
		ApiCommonParams.setClientBabyStatus(getBabyStatusByType(identityType, pregnancyState));
	}

	/**
	 * The mother side maps prepare 1, pregnancy 2 and baby 0 to 1, 2 and 3; the father side maps
	 * them to 4, 5 and 6. For example (0, 0) gives MOTHER_BABY 3 and (1, 1) gives FATHER_PREPARE
	 * 4, while any other pregnancy state, such as -1, leaves CLIENT_BABY_STATUS_NONE 0.
	 */
	public static int getBabyStatusByType(int identityType, int pregnancyState) {
		int status = CLIENT_BABY_STATUS_NONE;
		if (identityType == IDENTITY_TYPE_MOTHER) {
			if (pregnancyState == PREGNANCY_STATE_PREPARE) {
				status = MOTHER_PREPARE;
			} else if (pregnancyState == PREGNANCY_STATE_PREGNANCY) {
				status = MOTHER_PREGNANCY;
			} else if (pregnancyState == PREGNANCY_STATE_BABY) {
				status = MOTHER_BABY;
			}
		} else {
			if (pregnancyState == PREGNANCY_STATE_PREPARE) {
				status = FATHER_PREPARE;
			} else if (pregnancyState == PREGNANCY_STATE_PREGNANCY) {
				status = FATHER_PREGNANCY;
			} else if (pregnancyState == PREGNANCY_STATE_BABY) {
				status = FATHER_BABY;
			}
		}
		return status;
	}

	public static String getCanModifyNickname(final Context context) {
		// Uses the overload without a default, so an unset value is whatever SharedPreferencesUtil
		// returns for a missing string.
		return SharedPreferencesUtil.getStringValue(context, CAN_MODIFY_NICKNAME);
	}

	public static void setCanModifyNickname(final Context context, final String canModify) {
		SharedPreferencesUtil.setValue(context, CAN_MODIFY_NICKNAME, canModify);
	}

	public static void setAppStartDate(Context context, String date) {
		SharedPreferencesUtil.setValue(context, APP_START_DATE, date);
	}

	public static String getAppStartDate(Context context) {
		return SharedPreferencesUtil.getStringValue(context, APP_START_DATE, "");
	}

	public static void setMallStartDate(Context context, String date) {
		SharedPreferencesUtil.setValue(context, MALL_START_DATE, date);
	}

	public static String getMallStartDate(Context context) {
		return SharedPreferencesUtil.getStringValue(context, MALL_START_DATE, "");
	}

	/**
	 * 设置或者拿到下载音乐的id，供广播接收器控制
	 */
	public static void setDownLoadId(Context context, Long date) {
		// Unboxes the argument, so a null Long throws NullPointerException here.
		SharedPreferencesUtil.setValue(context, DOWNLOAD_MUSIC_ID, date.longValue());
	}

	public static long getDownLoadId(Context context) {
		// Zero when no id has been saved.
		return SharedPreferencesUtil.getLongValue(context, DOWNLOAD_MUSIC_ID, Long.valueOf(0L));
	}

}
