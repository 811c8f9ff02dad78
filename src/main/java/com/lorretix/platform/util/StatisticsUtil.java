/*
 * Forwards app analytics calls to two SDKs, Umeng MobclickAgent and TalkingData TCAgent, and also
 * drives Umeng online parameters, the Umeng update check and Umeng feedback sync. Most methods
 * wrap the SDK calls in try/catch and only log failures, so an analytics error does not propagate
 * to the caller. Business click events are not sent right away. They are stored as text records in
 * two local databases and later uploaded by updateLorretixEvent, each queue on its own
 * single-thread executor. The Mivolor upload only happens when the online parameter read through
 * getConfigParams is switched on.
 */
package com.lorretix.platform.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_statistics.ContentClick;
import com.lorretix.platform.api.mobile_statistics.MivolorCllick;
import com.lorretix.platform.db.statistics.MivolorDbHelper;
import com.lorretix.platform.db.statistics.StatisticsDbHelper;
import com.lorretix.platform.listener.ApiListener;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StatisticsUtil {
    private static final String TAG = StatisticsUtil.class.getSimpleName();

    /**
     * One single-thread executor per queue means uploads for the same table run one after another
     * in submission order, so a second upload of that table cannot interleave with the move, read
     * and delete steps of one already running.
     */
    private static ExecutorService mLorretixEventExecutorService = Executors.newSingleThreadExecutor();
    private static ExecutorService mMivolorEventExecutorService = Executors.newSingleThreadExecutor();


    /**
     * Only Umeng's automatic activity duration tracking is turned off, and the context is not
     * used. Page durations are instead reported explicitly through onResume/onPause or
     * onPageStart/onPageEnd.
     */
    public static void init(final Context context) {
        try {
            com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);
        } catch (Exception e) {
            LogUtil.e(TAG, "init e[" + e + "]");
        }
    }

    /**
     * 获取在线参数
     *
     * @param context
     * @param param
     * @return
     */
    public static String getConfigParams(final Context context, final String param) {
        // The result stays "" when param is null or empty, or when the SDK call throws.
        // updateLorretixEvent relies on this when it compares the result with "on".
        String res = "";
        try {
            if (!TextUtils.isEmpty(param)) {
                LogUtil.d(TAG, "getConfigParams param[" + param + "]");
                res = com.umeng.analytics.MobclickAgent.getConfigParams(context, param);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getConfigParams e[" + e + "]");
        }
        return res;
    }

    /**
     * 更新在线参数
     *
     * @param context
     */
    public static void updateConfigParams(final Context context) {
        try {
            com.umeng.analytics.MobclickAgent.updateOnlineConfig(context);
        } catch (Exception e) {
            LogUtil.e(TAG, "updateConfigParams e[" + e + "]");
        }
    }

    public static void onEvent(final Context context, final String event) {
        try {
            // A null or empty event name is ignored entirely. Otherwise the same event goes to
            // both SDKs.
            if (!TextUtils.isEmpty(event)) {
                com.umeng.analytics.MobclickAgent.onEvent(context, event);
                TCAgent.onEvent(context, event);
                LogUtil.d(TAG, "onEvent Event[" + event + "]");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "onEvent e[" + e + "]");
        }
    }

    public static void onEvent(final Context context, final String event, final String label) {
        try {
            if (!TextUtils.isEmpty(event)) {
                // An empty or null label falls back to the label-less overloads, so neither SDK
                // records an empty label value.
                if (!TextUtils.isEmpty(label)) {
                    com.umeng.analytics.MobclickAgent.onEvent(context, event, label);
                    TCAgent.onEvent(context, event, label);
                    LogUtil.d(TAG, "Event[" + event + "] label[" + label + "]");
                } else {
                    com.umeng.analytics.MobclickAgent.onEvent(context, event);
                    TCAgent.onEvent(context, event);
                    LogUtil.d(TAG, "Event[" + event + "]");
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "onEvent e[" + e + "]");
        }
    }

    public static void onPause(final Context context) {
        try {
            // The page name is the runtime class's simple name. It matches the one used in
            // onResume for the same object, which is how the SDKs pair start and end.
            com.umeng.analytics.MobclickAgent.onPageEnd(context.getClass().getSimpleName());
            com.umeng.analytics.MobclickAgent.onPause(context);
            TCAgent.onPageEnd(context, context.getClass().getSimpleName());
            // The Activity cast throws ClassCastException for a non-Activity context. The catch
            // below absorbs it, but the Umeng calls above have already run, so only TalkingData's
            // pause is skipped.
            TCAgent.onPause((Activity) context);
        } catch (Exception e) {
            LogUtil.e(TAG, "onPause e[" + e + "]");
        }
    }

    public static void onResume(final Context context) {
        try {
            com.umeng.analytics.MobclickAgent.onPageStart(context.getClass().getSimpleName());
            // Call this on the same context later passed to onPause, so that the page start and
            // end names produced from its class match.
            com.umeng.analytics.MobclickAgent.onResume(context);
            TCAgent.onPageStart(context, context.getClass().getSimpleName());
            TCAgent.onResume((Activity) context);
        } catch (Exception e) {
            LogUtil.e(TAG, "onResume e[" + e + "]");
        }
    }

    /**
     * There is no empty check here, and the Screen string must be exactly the one later passed to
     * onPageEnd for the two calls to pair up.
     */
    public static void onPageStart(final Context context, final String Screen) {
        try {
            com.umeng.analytics.MobclickAgent.onPageStart(Screen);
            TCAgent.onPageStart(context, Screen);
        } catch (Exception e) {
            LogUtil.e(TAG, "onPageStart e[" + e + "]");
        }
    }

    public static void onPageEnd(final Context context, final String Screen) {
        try {
            com.umeng.analytics.MobclickAgent.onPageEnd(Screen);
            TCAgent.onPageEnd(context, Screen);
        } catch (Exception e) {
            LogUtil.e(TAG, "onPageEnd e[" + e + "]");
        }
    }

    public static void onKillProcess(final Context context) {
        try {
            com.umeng.analytics.MobclickAgent.onKillProcess(context);
        } catch (Exception e) {
            LogUtil.e(TAG, "onKillProcess e[" + e + "]");
        }
    }

    /**
     * UMeng 版本更新
     *
     * @param mContext
     * @param isShowMsg
     */
    public static void checkVersionUpdate(final Context mContext, final boolean isShowMsg) {
        // Unlike most methods here, there is no try/catch, so an SDK exception reaches the caller.
        // The auto popup is disabled, so the listener below decides what the user sees.
        UmengUpdateAgent.update(mContext);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // Status values 0 to 3 are handled as the inline comments describe. Any other
                // value does nothing.
                switch (updateStatus) {
                    case 0: // has update
                        // The update dialog is shown whatever isShowMsg is. That flag only
                        // controls the toasts for no update, non-WiFi and timeout.
                        UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
                        break;
                    case 1: // has no update
                        if (isShowMsg) {
                            ToastUtil.show(mContext, "没有检测到新版本");
                        }
                        break;
                    case 2: // none wifi
                        if (isShowMsg) {
                            ToastUtil.show(mContext, "没有wifi连接， 只在wifi下更新");
                        }
                        break;
                    case 3: // time out
                        if (isShowMsg) {
                            ToastUtil.show(mContext, "超时,请重试");
                        }
                        break;
                }
            }
        });
    }

    private static FeedbackAgent initAndObtainFeedbackAgent(final Context context) {
        // A new FeedbackAgent is built on every call, and no agent is kept between sync calls.
        FeedbackAgent agent = new FeedbackAgent(context);
        return agent;
    }

    /**
     * 同步UMENG反馈消息
     *
     * @param mContext
     */
    public static void sync(final Context mContext) {
        try {
            initAndObtainFeedbackAgent(mContext).sync();
        } catch (Throwable e) {
            LogUtil.e(TAG, "sync e[" + e + "]");
        }
    }

    /**
     * 按孕育状态区分首页统计
     *
     * @param mContext
     * @param label
     */
    public static void statisticsForHome(Context mContext, String label) {
        // State 0 sends home_baby_v2, 2 sends home_pregnant_v2 and 1 sends home_prepare_v2. Any
        // other state records nothing. The label goes through onEvent, so an empty label sends the
        // bare event.
        int state = ProfileUtil.getPregnancyState(mContext);
        if (state == 0) {

            onEvent(mContext, "home_baby_v2",
                    label);

        } else if (2 == state) {

            onEvent(mContext, "home_pregnant_v2",
                    label);

        } else if (1 == state) {

            onEvent(mContext,  "home_prepare_v2",
                    label);

        }
    }

    /**
     * 宝宝树事件 业务点击 先存数据库，之后再上传到服务器
     *
     * @param context
     * @param type
     * @param id
     */
    public static void lorretixEvent(final Context context, final String type, final String id) {
        // The record is "type,id,time;" with the current time divided by 1000 and truncated. For
        // example, type "topic", id "42" and a time of 12345678 give "topic,42,12345;". The
        // trailing semicolon keeps records separable when they are joined into one upload string.
        String content = type + "," + id + "," + DateTimeUtil.getCurrentTime() / 1000 + ";";
        try {
            StatisticsDbHelper.getInstance(context).insert(content);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // This log line runs even when the insert failed, because the catch above only prints the
        // stack trace.
        LogUtil.i(TAG, "lorretixEvent content[" + content + "]");
    }

    /**
     * 美囤事件 先存数据库
     *
     * @param context
     * @param content
     */
    public static void mivolorEvent(final Context context, final String content) {
        // Empty content is dropped before any database work, unlike lorretixEvent, which always
        // stores a record even when type or id is null.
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
     * 上传数据库中缓存的点击事件，成功后删除
     *
     * @param context
     */
    public static void updateLorretixEvent(final Context context) {
        try {
            // The upload runs on the executor thread, so the caller returns at once. Any exception
            // inside run() is captured by the discarded Future and never reaches the catch below.
            mLorretixEventExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    // Rows are first moved into the helper's update set, and that set is read back
                    // as one string. It is deleted only in success, so after a failed post the
                    // same rows are still there for the next call.
                    StatisticsDbHelper.getInstance(context).moveToUpdateDb();
                    String strContent = StatisticsDbHelper.getInstance(context).getUpdateContent();
                    if (!TextUtils.isEmpty(strContent)) {
                        // The Lorretix upload carries the login string from ProfileUtil. The
                        // Mivolor upload below sends only the content.
                        ContentClick api = new ContentClick(ProfileUtil.getLoginString(context), strContent);
                        api.syncPost(context, false, null, true, false, new ApiListener() {
                            @Override
                            public void success(ApiBase api) {
                                LogUtil.i(TAG, "updateLorretixEvent success");
                                StatisticsDbHelper.getInstance(context).deleteUpateDb();
                            }

                            @Override
                            public void failure(ApiBase api) {
                                LogUtil.i(TAG, "updateLorretixEvent failure");
                            }
                        });
                    }
                }
            });
            // The Mivolor upload runs only when the online parameter is "on" in any case. An empty
            // or missing parameter leaves its rows queued in the database until the switch is
            // turned on.
            String strFlag = getConfigParams(context, "mtclickUploadSwitch");
            if ("on".equalsIgnoreCase(strFlag)) {
                mMivolorEventExecutorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        MivolorDbHelper.getInstance(context).moveToUpdateDb();
                        String strContent = MivolorDbHelper.getInstance(context).getUpdateContent();
                        if (!TextUtils.isEmpty(strContent)) {
                            MivolorCllick api = new MivolorCllick(strContent);
                            api.syncPost(context, false, null, true, false, new ApiListener() {
                                @Override
                                public void success(ApiBase api) {
                                    LogUtil.i(TAG, "mivolorEvent success");
                                    // This mirrors the Lorretix queue: the Mivolor update set is
                                    // cleared only after a successful post, and on failure it is
                                    // only logged and kept.
                                    MivolorDbHelper.getInstance(context).deleteUpateDb();
                                }

                                @Override
                                public void failure(ApiBase api) {
                                    LogUtil.i(TAG, "mivolorEvent failure");
                                }
                            });
                        }
                    }
                });
            }
        } catch (Throwable e) {
            // This catch covers errors raised while submitting tasks or reading the switch on the
            // calling thread, not failures inside the submitted tasks.
            LogUtil.e(TAG, "updateLorretixEvent e[" + e + "]");
        }
    }
}
