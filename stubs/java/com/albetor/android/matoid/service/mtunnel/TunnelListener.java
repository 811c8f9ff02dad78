// Stand-in for the native tunnel library (libwsld) Java API's TunnelListener: the callbacks the tunnel makes
// into Java. Subclasses override what they answer; the defaults answer "nothing known".
package com.albetor.android.matoid.service.mtunnel;

public class TunnelListener {

    /** Network type code the tunnel reports traffic under; -1 when unknown. */
    public int getNetworkType() {
        return -1;
    }

    /** Network mode used to pick the tunnel settings; the network type unless overridden. */
    public int getNetworkMode() {
        return getNetworkType();
    }

    /** Bytes moved by one finished connection. */
    public void onDataConsumed(int bytes) {
    }

    /** A request the tunnel could not deliver: status code, peer ip, host. */
    public void onRequestFailed(int code, String ip, String host) {
    }

    public String getFdnAuthString(String timestamp, String url) {
        return "";
    }

    /** Reads cached data for key at offset into buf; returns the bytes read. */
    public int readCache(String key, long offset, byte[] buf, int size) {
        return 0;
    }

    public void onHijackResult(String result) {
    }

    public void onServiceStarted() {
    }
}
