package com.albetor.sdk.wspx.crash;

import android.content.Context;

import com.albetor.sdk.wspx.AuthManager;
import com.albetor.sdk.wspx.DeviceInfo;

/**
 * Crash record store of the SDK, in the crash dir of DeviceInfo.
 */
public class CrashStorage extends AuthManager {
    public CrashStorage(Context context) {
        super();
        DeviceInfo.init(context);
    }
}
