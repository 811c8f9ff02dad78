package com.lorretix.platform.api;

import android.content.Context;

import com.lorretix.platform.sys.BaseApplication;
import com.lorretix.platform.util.DateTimeUtil;
import com.lorretix.platform.util.ProfileUtil;
import com.loopj.android.http.RequestParams;

/**
 * 每个接口请求都带的公共参数：宝宝状态 client_baby_status，以及定位后的 lat / lon
 */
public class ApiCommonParams {

    private static int mClientBabyStatus = ProfileUtil.CLIENT_BABY_STATUS_NONE;
    /** 还没有位置时为 null */
    private static String mLatitude = null;
    private static String mLongitude = null;

    /** 只补接口自己没有设置的参数 */
    public static void addCommonParams(RequestParams params) {
        if (!params.has("client_baby_status")) {
            params.put("client_baby_status", String.valueOf(mClientBabyStatus));
        }
        if (mLatitude != null && mLongitude != null && !params.has("lat") && !params.has("lon")) {
            params.put("lat", mLatitude);
            params.put("lon", mLongitude);
        }
    }

    /**
     * 取值见 ProfileUtil.getBabyStatusByType
     */
    public static void setClientBabyStatus(int clientBabyStatus) {
        mClientBabyStatus = clientBabyStatus;
    }

    public static void setLocation(double latitude, double longitude) {
        mLatitude = String.valueOf(latitude);
        mLongitude = String.valueOf(longitude);
    }

    /**
     * 预产期/宝宝生日，例如 "2024-05-20"；还没有设置孕育状态时为空串
     */
    public static String getBpregBrithday() {
        Context context = BaseApplication.getContext();
        if (ProfileUtil.getPregnancyState(context) == ProfileUtil.PREGNANCY_STATE_UNKNOWN) {
            return "";
        }
        return DateTimeUtil.getDateString(ProfileUtil.getBirthday(context));
    }
}
