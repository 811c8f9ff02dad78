// Stand-in for the Umeng analytics SDK's AnalyticsConfig: the channel setting is recorded in MobclickAgent.CALLS.
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void setChannel(String channel) {
        MobclickAgent.record("setChannel(" + channel + ")");
    }
}
