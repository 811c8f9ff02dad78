// Stand-in for the native tunnel library (libwsld) Java API's TunnelLevel enum: the tunnel level of a host rule.
package com.albetor.android.matoid.service.mtunnel;

public enum TunnelLevel {
    LOW, MEDIUM, HIGH
}
