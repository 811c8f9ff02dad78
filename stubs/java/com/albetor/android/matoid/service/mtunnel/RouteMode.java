// Stand-in for the native tunnel library (libwsld) Java API's RouteMode: route kinds named as tunnel protocols.
package com.albetor.android.matoid.service.mtunnel;

public final class RouteMode {
    /** Forward every matching request to the rule's host and port. */
    public static final TunnelProtocol FORWARD = TunnelProtocol.DEFAULT;

    private RouteMode() {
    }
}
