// Stand-in for the native tunnel library (libwsld) Java API's NetType enum: the network class a host rule applies to.
package com.albetor.android.matoid.service.mtunnel;

public enum NetType {
    NONE, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G
}
