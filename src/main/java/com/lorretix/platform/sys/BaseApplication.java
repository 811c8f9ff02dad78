/*
 * Process-wide application object that stores itself as a static Context and initializes analytics
 * with the build channel when one is found. It then loads configuration properties and initializes
 * the utility modules. It also holds the app-wide active flag and a single foreground/background
 * listener, which BaseActivityHelper drives from activity lifecycle callbacks. The static getters
 * only give useful values after onCreate has run.
 */
package com.lorretix.platform.sys;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.lorretix.platform.util.CameraHelper;
import com.lorretix.platform.util.ChannelUtil;
import com.lorretix.platform.util.HttpUtil;
import com.lorretix.platform.util.ImageUtil;
import com.lorretix.platform.util.LocationUtil;
import com.lorretix.platform.util.LogUtil;
import com.lorretix.platform.util.ShareUtil;
import com.lorretix.platform.util.StatisticsUtil;
import com.lorretix.platform.util.Util;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.AnalyticsConfig;

public class BaseApplication extends Application
{
    private static final String TAG = BaseApplication.class.getSimpleName();

    /**
     * Set in onCreate and null until then, so getResString and getContext must not be called
     * earlier.
     */
    public static Context context;

    public static String APPID = "lorretix";

    public static String DEBUG = "none";

    /**
     * True while the app is treated as visible; BaseActivityHelper flips it through setActive.
     */
    private static boolean mIsActive = false;

    public static boolean MAA_ACTIVE = true;

    public interface ApplicationListener
    {
        void onGotoForeground();

        void onGotoBackground();
    }

    /**
     * Only one listener is kept: setApplicationListener replaces any earlier one, and null turns
     * notifications off.
     */
    private static ApplicationListener mApplicationListener = null;

    public static String getResString(int resid)
    {
        return context.getString(resid);
    }

    public static Context getContext()
    {
        return context;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        context = this;

        // With a non-empty channel, both analytics libraries are tagged with it; otherwise
        // TalkingData is initialized without a channel.
        String channel = ChannelUtil.getChannel(this);
        if (!TextUtils.isEmpty(channel)) {
            AnalyticsConfig.setChannel(channel);
            TCAgent.init(context,"YOUR_TALKINGDATA_APP_ID",channel);
        } else {
            TCAgent.init(context);
        }
        LogUtil.i(TAG, "Channel : " + channel);

        // Runs before the utility init calls below, so APPID, DEBUG and MAA_ACTIVE are already set
        // when those modules start.
        initPropertiesConfig();

        // 以下放在后面创建
        LogUtil.init(this);
        ImageUtil.init(this);
        HttpUtil.init(this);
        StatisticsUtil.init(this);
        LocationUtil.init(this);
        ShareUtil.init(this);
    }

    @Override
    public void onTerminate()
    {
        LogUtil.i(TAG, "onTerminate");
        CameraHelper.recycle(this);
        ImageUtil.terminate();
        LogUtil.teminate(this);

        super.onTerminate();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();

        System.gc();
        LogUtil.i(TAG, "onLowMemory");
    }

    private void initPropertiesConfig()
    {
        APPID = Util.getAssetsProperties("appid");

        DEBUG = Util.getPropertiesValue("debug");

        // Only a value equal to "true", ignoring case, enables it; a null result gives false
        // because equalsIgnoreCase(null) is false, and so does any other text.
        MAA_ACTIVE = "true".equalsIgnoreCase(Util.getPropertiesValue("maa_active"));
    }

    public static boolean isActive()
    {
        LogUtil.i(TAG, "isActive mIsActive[" + mIsActive + "]");
        return mIsActive;
    }

    public static void setActive(boolean isActive)
    {
        LogUtil.i(TAG, "setActive isActive[" + isActive + "]");
        mIsActive = isActive;
    }

    public static void setApplicationListener(ApplicationListener listener)
    {
        mApplicationListener = listener;
    }

    public static void onGotoBackground()
    {
        if (mApplicationListener != null) {
            mApplicationListener.onGotoBackground();
        }
    }

    public static void onGotoForeground()
    {
        if (mApplicationListener != null) {
            mApplicationListener.onGotoForeground();
        }
    }
}
