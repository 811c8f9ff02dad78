package com.albetor.sdk.utils;

import com.albetor.sdk.wspx.DeviceInfo;
import com.albetor.sdk.wspx.NetworkInfo2;

/**
 * The SDK network helpers under the name the FDN facade uses.
 */
public final class NetUtils extends com.albetor.sdk.util.NetUtils {
    private NetUtils() {
    }

    /**
     * True when the device has a connected network; false before the SDK knows its context.
     */
    public static boolean isAvailable() {
        DeviceInfo info = DeviceInfo.getInstance();
        return NetworkInfo2.from(info == null ? null : info.getContext(), null).isConnected();
    }
}
