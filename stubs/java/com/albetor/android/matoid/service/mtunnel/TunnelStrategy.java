// Stand-in for the native tunnel library (libwsld) Java API's TunnelStrategy enum: the routing strategy of a host rule.
package com.albetor.android.matoid.service.mtunnel;

public enum TunnelStrategy {
    NONE, BASIC, LOW, MEDIUM, HIGH, LOW_BACKUP, MEDIUM_BACKUP, HIGH_BACKUP
}
