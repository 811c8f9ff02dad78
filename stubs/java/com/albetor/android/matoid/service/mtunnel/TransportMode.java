// Stand-in for the native tunnel library (libwsld) Java API's TransportMode enum: the transport encoding of the tunnel.
package com.albetor.android.matoid.service.mtunnel;

public enum TransportMode {
    PLAIN
}
