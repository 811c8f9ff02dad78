/*
 * Wraps the analytics SDK calls the app makes, and most methods catch and log any exception so
 * tracking failures do not reach the caller. Events and page timing go to both MobclickAgent and
 * TCAgent. Activities are timed by onResume and onPause, keyed by the context's simple class name,
 * and custom screens by onPageStart and onPageEnd with a name the caller supplies. Custom records
 * are written to two local stores: StatisticsDbHelper through lorretixEvent and MivolorDbHelper
 * through mivolorEvent. updateLorretixEvent later reads the MivolorDbHelper store on a background
 * thread and posts it with JsonClient.postTrack.
 */
package com.mivolor.mama.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lorretix.platform.db.statistics.MivolorDbHelper;
import com.lorretix.platform.db.statistics.StatisticsDbHelper;
import com.lorretix.platform.util.DateTimeUtil;
import com.lorretix.platform.util.ProfileUtil;
import com.mivolor.mama.net.http.JsonClient;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StatisticsUtil {
    private final static String TAG = StatisticsUtil.class.getSimpleName();
    
    private static ExecutorService mLorretixEventExecutorService = Executors.newSingleThreadExecutor();
    /**
     * A single-thread executor runs submitted tasks one at a time in submission order, so one
     * upload task finishes before the next starts.
     */
    private static ExecutorService mMivolorEventExecutorService = Executors.newSingleThreadExecutor();
    
    /**
     * 初始化统计
     * @param context 上下文
     */
    public static void init(Context context) {
        try {
            // Turns off automatic activity duration tracking, so page durations come only from the
            // explicit onPageStart and onPageEnd calls in this class.
            MobclickAgent.openActivityDurationTrack(false);
        } catch (Exception e) {
            LogUtil.e(TAG, "init e[" + e + "]");
        }
    }
    
    /**
     * 获取online参数
     * @param context
     * @param param
     * @return
     */
    public static String getConfigParams(Context context, String param) {
        String configParams = "";
        try {
            if (!TextUtils.isEmpty(param)) {
                LogUtil.d(TAG, "getConfigParams param[" + param + "]");
                configParams = MobclickAgent.getConfigParams(context, param);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getConfigParams e[" + e + "]");
        }
        return configParams;
    }
    
    /**
     * 获取在线参数
     * @param context
     */
    public static void updateConfigParams(Context context) {
        try {
            MobclickAgent.updateOnlineConfig(context);
        } catch (Exception e) {
            LogUtil.e(TAG, "updateConfigParams e[" + e + "]");
        }
    }
    
    /**
     * 事件埋点
     * @param context
     * @param Event  事件名称
     */
    public static void onEvent(Context context, String Event) {
        try {
            if (!TextUtils.isEmpty(Event)) {
                MobclickAgent.onEvent(context, Event);
                TCAgent.onEvent(context, Event);
                LogUtil.d(TAG, "onEvent Event[" + Event + "]");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "onEvent e[" + e + "]");
        }
    }
    
    /**
     * 事件埋点
     * @param context
     * @param Event   事件名称
     * @param label   统计类别
     */
    public static void onEvent(Context context, String Event, String label) {
        try {
            if (!TextUtils.isEmpty(Event)) {
                if (!TextUtils.isEmpty(label)) {
                    MobclickAgent.onEvent(context, Event, label);
                    TCAgent.onEvent(context, Event, label);
                    LogUtil.d(TAG, "Event[" + Event + "] label[" + label + "]");
                } else {
                    MobclickAgent.onEvent(context, Event);
                    TCAgent.onEvent(context, Event);
                    LogUtil.d(TAG, "Event[" + Event + "]");
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "onEvent e[" + e + "]");
        }
    }
    
    /**
     * 页面关闭
     * @param context
     */
    public static void onPause(Context context) {
        try {
            MobclickAgent.onPageEnd(context.getClass().getSimpleName());
            MobclickAgent.onPause(context);
            TCAgent.onPageEnd(context, context.getClass().getSimpleName());
            TCAgent.onPause((Activity)context);
        } catch (Exception e) {
            LogUtil.e(TAG, "onPause e[" + e + "]");
        }
    }
    
    /**
     * 页面显示
     * @param context
     */
    public static void onResume(Context context) {
        try {
            MobclickAgent.onPageStart(context.getClass().getSimpleName());
            MobclickAgent.onResume(context);
            TCAgent.onPageStart(context, context.getClass().getSimpleName());
            TCAgent.onResume((Activity)context);
        } catch (Exception e) {
            LogUtil.e(TAG, "onResume e[" + e + "]");
        }
    }
    
    /**
     * 页面停留开始统计
     * @param context
     * @param Screen  自定义页面名称
     */
    public static void onPageStart(Context context, String Screen) {
        try {
            MobclickAgent.onPageStart(Screen);
            TCAgent.onPageStart(context, Screen);
        } catch (Exception e) {
            LogUtil.e(TAG, "onPageStart e[" + e + "]");
        }
    }
    
    /**
     * 页面停留统计结束
     * @param context
     * @param Screen  自定义页面名称
     */
    public static void onPageEnd(Context context, String Screen) {
        try {
            MobclickAgent.onPageEnd(Screen);
            TCAgent.onPageEnd(context, Screen);
        } catch (Exception e) {
            LogUtil.e(TAG, "onPageEnd e[" + e + "]");
        }
    }
    
    /**
     * 杀进程前回调
     * @param context
     */
    public static void onKillProcess(Context context) {
        try {
            MobclickAgent.onKillProcess(context);
        } catch (Exception e) {
            LogUtil.e(TAG, "onKillProcess e[" + e + "]");
        }
    }
    
    /**
     * 检查版本更新是否可用
     * @param mContext
     * @param isShowMsg 是否显示系统消息
     */
    public static void checkVersionUpdate(final Context mContext, final boolean isShowMsg) {
        UmengUpdateAgent.update(mContext);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                case 0:
                    UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
                    break;
                case 1:
                    if (isShowMsg) {
                        
                    }
                    break;
                case 2:
                    if (isShowMsg) {
                        
                    }
                    break;
                case 3:
                    if (isShowMsg) {
                        
                    }
                    break;
                }
            }
        });
    }
    
    /**
     * 获取FeedbackAgent
     * @param context
     * @return
     */
    private static FeedbackAgent initAndObtainFeedbackAgent(Context context) {
        FeedbackAgent feedbackAgent = new FeedbackAgent(context);
        return feedbackAgent;
    }
    
    /**
     * 同步反馈信息
     * @param context
     */
    public static void sync(Context context) {
        try {
            initAndObtainFeedbackAgent(context).sync();
        } catch (Throwable e) {
            LogUtil.e(TAG, "sync e[" + e + "]");
        }
    }
    
    /**
     * home埋点
     * @param mContext
     * @param label
     */
    public static void statisticsForHome(Context mContext, String label) {
        int gestate = ProfileUtil.getPregnancyState(mContext);
        if (gestate == 0) {
            onEvent(mContext, "home_baby_v2", label);
        } else if (2 == gestate) {
            onEvent(mContext, "home_pregnant_v2", label);
        } else if (1 == gestate) {
            onEvent(mContext, "home_prepare_v2", label);
        }
    }
    
    /**
     * 添加统计事件
     * @param context
     * @param mod
     * @param ptd
     */
    public static void lorretixEvent(Context context, final String mod, final String ptd) {
        final String content = mod + "," + ptd + "," + DateTimeUtil.getCurrentTime()/1000 + ";";
        try {
            StatisticsDbHelper.getInstance(context).insert(content);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        
        LogUtil.i(TAG, "lorretixEvent content[" + content + "]");
    }
    
    /**
     * 添加统计事件
     * @param context
     * @param content
     */
    public static void mivolorEvent(Context context, final String content) {
        if (!TextUtils.isEmpty(content)) {
            
            try {
                MivolorDbHelper.getInstance(context).insert(content);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            
            LogUtil.i(TAG, "mivolorEvent content[" + content + "]");
        }
    }
    
    /**
     * 更新所有的babytree事件
     * @param context
     */
    public static void updateLorretixEvent(final Context context) {
        // submit only queues the task, so this catch sees only failures to submit. An exception
        // thrown inside run is held in the returned Future, which is not kept.
        try {
            // Works on the Mivolor store through the Mivolor executor.
            mMivolorEventExecutorService.submit(new Runnable() {

                @Override
                public void run() {
                    // The move and the read run in the same task on the single-thread executor, so
                    // a later call's move cannot run between this call's move and its read.
                    MivolorDbHelper.getInstance(context).moveToUpdateDb();
                    String content = MivolorDbHelper.getInstance(context).getUpdateContent();
                    // Nothing is posted when the read yields null or an empty string.
                    if (!TextUtils.isEmpty(content)) {
                        JsonClient.postTrack(context, content);
                    }

                }
            });
        } catch (Throwable e) {
            LogUtil.e(TAG, "updateLorretixEvent e[" + e + "]");
        }
    }
    
}
