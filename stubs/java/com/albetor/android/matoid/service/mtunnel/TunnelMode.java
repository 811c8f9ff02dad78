// Stand-in for the native tunnel library (libwsld) Java API's TunnelMode enum: the working mode of the tunnel.
package com.albetor.android.matoid.service.mtunnel;

public enum TunnelMode {
    PROXY
}
