package com.albetor.sdk.core.fdn;

import android.content.Context;
import android.os.Build;

import com.albetor.sdk.util.NetUtils;

/**
 * Operator and model of the phone for the FDN event reports.
 */
public final class PhoneInfo {
    private PhoneInfo() {
    }

    public static String getOperatorName(Context context) {
        String name = NetUtils.getTelephonyManager(context).getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getPhoneModel(Context context) {
        return Build.MODEL;
    }
}
