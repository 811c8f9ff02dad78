package com.albetor.sdk.proxy;

import android.content.Context;

/**
 * Points the app's default HTTP and HTTPS proxy (the http(s).proxyHost/proxyPort properties that
 * HttpURLConnection and the WebView read) at the local proxy, or takes it away.
 */
public class SystemProxy {
    private static final String[] SCHEMES = {"http", "https"};

    protected SystemProxy() {
    }

    public static void apply(Context context, String host, int port) {
        for (String scheme : SCHEMES) {
            System.setProperty(scheme + ".proxyHost", host);
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
    }

    public static void reset(Context context) {
        for (String scheme : SCHEMES) {
            System.clearProperty(scheme + ".proxyHost");
            System.clearProperty(scheme + ".proxyPort");
        }
    }
}
