// Stand-in for the native tunnel library (libwsld) Java API's RouteStrategy: route strategies named as tunnel strategies.
package com.albetor.android.matoid.service.mtunnel;

public final class RouteStrategy {
    /** Use the rule's route first. */
    public static final TunnelStrategy PREFERRED = TunnelStrategy.BASIC;

    private RouteStrategy() {
    }
}
