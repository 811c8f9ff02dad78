package com.albetor.sdk.wspx;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.albetor.sdk.util.NetUtils;

/**
 * Snapshot of the active network. Type codes: -1 none, 1 Wi-Fi (or other non-mobile), 2 2G, 3 3G (and unknown
 * mobile), 4 4G, 5 5G; the policies of the configuration are keyed by them.
 */
public final class NetworkInfo2 {
    private final boolean connected;
    private final int type;
    private final String name;
    private final boolean carrierProxy;

    private NetworkInfo2(boolean connected, int type, String name, boolean carrierProxy) {
        this.connected = connected;
        this.type = type;
        this.name = name;
        this.carrierProxy = carrierProxy;
    }

    /**
     * Reads info, or the active network when info is null. A null context gives "no network".
     */
    @SuppressWarnings("deprecation")
    public static NetworkInfo2 from(Context context, NetworkInfo info) {
        if (context != null && info == null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm.getActiveNetworkInfo();
        }
        if (info == null || !info.isConnected()) {
            return new NetworkInfo2(false, -1, "NONE", false);
        }
        String name = info.getTypeName();
        if (info.getSubtypeName() != null && info.getSubtypeName().length() > 0) {
            name += "-" + info.getSubtypeName();
        }
        int type = info.getType() == ConnectivityManager.TYPE_MOBILE ? mobileType(info.getSubtype()) : 1;
        return new NetworkInfo2(true, type, name, NetUtils.isProxyNetwork(context));
    }

    public static NetworkInfo2 fetch(Context context, NetworkInfo info) {
        return from(context, info);
    }

    private static int mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return 3;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isWifi() {
        return type == 1;
    }

    public boolean isMobile() {
        return type >= 2;
    }

    /** Connected and not behind a carrier proxy, so the local proxy can carry the traffic. */
    public boolean isProxyAvailable() {
        return connected && !carrierProxy;
    }

    public int getType() {
        return type;
    }

    public int getTypeCode() {
        return type;
    }

    public int getNetworkId() {
        return type;
    }

    /** "wifi", "2g" to "5g", or "none". */
    public String getNetworkType() {
        switch (type) {
            case -1:
                return "none";
            case 1:
                return "wifi";
            default:
                return type + "g";
        }
    }

    /** Android's name of the network, e.g. "MOBILE-LTE" or "WIFI"; "NONE" without a network. */
    public String getTypeName() {
        return name;
    }

    public String getName() {
        return name;
    }

    public String describe() {
        return name;
    }

    public boolean sameAs(NetworkInfo2 other) {
        return other != null && connected == other.connected && type == other.type && name.equals(other.name);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NetworkInfo2 && sameAs((NetworkInfo2) o);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + type;
    }
}
