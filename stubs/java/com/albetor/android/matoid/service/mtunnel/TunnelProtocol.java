// Stand-in for the native tunnel library (libwsld) Java API's TunnelProtocol enum: the protocol of a host rule.
package com.albetor.android.matoid.service.mtunnel;

public enum TunnelProtocol {
    DEFAULT, PRIMARY, SECONDARY, TERTIARY
}
