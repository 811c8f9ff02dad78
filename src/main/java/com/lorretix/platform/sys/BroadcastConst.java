/*
 * Action of the broadcast on which each registered BaseActivityHelper finishes its activity.
 */
package com.lorretix.platform.sys;

public interface BroadcastConst
{
    // 退出应用的广播
    String BROADCAST_APP_EXIT = "com.lorretix.platform.exit";
}
