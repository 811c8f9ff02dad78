/*
 * An activity owns this helper and forwards its lifecycle callbacks to it. The helper bundles
 * service binding, an app-exit receiver, event bus registration and analytics. The receiver, event
 * registration and the BaseServiceHelper are set up in onCreate and released in onDestroy.
 * onResume, onStop and onDestroy keep BaseApplication's active flag and listener in step with
 * whether the app is on screen, and the remaining methods forward service messages and event posts
 * to BaseServiceHelper and EventUtil.
 */
package com.lorretix.platform.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;

import com.lorretix.platform.service.BaseServiceHelper;
import com.lorretix.platform.service.interfaces.BaseServiceCallback;
import com.lorretix.platform.sys.BaseApplication;
import com.lorretix.platform.sys.BroadcastConst;
import com.lorretix.platform.util.EventUtil;
import com.lorretix.platform.util.LogUtil;
import com.lorretix.platform.util.StatisticsUtil;
import com.lorretix.platform.util.Util;

public class BaseActivityHelper implements BroadcastConst
{
    private static final String TAG = BaseActivityHelper.class.getSimpleName();

    private Activity mContext = null;
    private BaseServiceHelper mServiceHelper = null;

    public BaseActivityHelper(Activity context, BaseServiceCallback serviceCallback)
    {
        LogUtil.i(TAG, "BaseActivityHelper");
        mContext = context;
        // The service helper is created here, but its own onCreate runs only from this class's
        // onCreate.
        mServiceHelper = new BaseServiceHelper(mContext, serviceCallback);
    }

    public void onCreate(Intent intent, Bundle savedInstanceState)
    {
        LogUtil.i(TAG, "onCreate");
        mServiceHelper.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastConst.BROADCAST_APP_EXIT);
        // On TIRAMISU and later the export flag must be given, and RECEIVER_NOT_EXPORTED stops
        // broadcasts from other apps reaching the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mBroadcastReceiver, filter);
        }
        EventUtil.register(mContext);

        // 统计Intent中携带的内容类型和内容ID
        if (intent != null) {
            String bbtStasticsType = intent
                    .getStringExtra("StatisticsLorretixContentType");
            String bbtStasticsId = intent
                    .getStringExtra("StatisticsLorretixContent");
            // An event is logged only when the launching Intent carries both the content type and
            // the content ID extras as non-empty strings.
            if (!TextUtils.isEmpty(bbtStasticsType) && !TextUtils.isEmpty(bbtStasticsId)) {
                StatisticsUtil.lorretixEvent(mContext, bbtStasticsType, bbtStasticsId);
            }
        }
    }

    public void onDestroy()
    {
        LogUtil.i(TAG, "onDestroy");
        mServiceHelper.onDestroy();

        // Unregistering a receiver that was never registered throws, e.g. when onCreate did not
        // run; the exception is logged so teardown goes on.
        try {
            mContext.unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            LogUtil.e(TAG, "onDestroy e[" + e + "]ß");
        }
        EventUtil.unregister(mContext);

        // Checking isActive first makes the background notification fire only on an actual
        // active-to-inactive change.
        if (!Util.isAppOnForeground(mContext) && BaseApplication.isActive()) {
            BaseApplication.setActive(false);
            BaseApplication.onGotoBackground();
        }
    }

    public void onPause()
    {
        LogUtil.i(TAG, "onPause");
        StatisticsUtil.onPause(mContext);
    }

    public void onStop()
    {
        LogUtil.i(TAG, "onStop");
        // This does not check isActive, so each stop while the app is off screen calls
        // onGotoBackground again.
        if (!Util.isAppOnForeground(mContext)) {
            BaseApplication.setActive(false);
            BaseApplication.onGotoBackground();
        }
    }

    public void onResume()
    {
        LogUtil.i(TAG, "onResume");
        StatisticsUtil.onResume(mContext);

        // Only the first resume after going inactive notifies the listener; later resumes while
        // active change nothing.
        if (!BaseApplication.isActive()) {
            BaseApplication.setActive(true);
            BaseApplication.onGotoForeground();
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The filter admits only the exit action, so each activity with a registered helper
            // finishes when that broadcast arrives.
            if (intent.getAction().equals(BroadcastConst.BROADCAST_APP_EXIT)) {
                mContext.finish();
            }
        }
    };

    /**
     * 获取与服务端通信的Messenger对象
     * 
     * @return
     */
    public Messenger getActivityMessenger()
    {
        return mServiceHelper.getMessenger();
    }

    /**
     * Static, so callers need no helper instance; it delegates straight to BaseServiceHelper.
     */
    public static void sendMsgToService(int what, Object obj)
    {
        BaseServiceHelper.sendMsgToService(what, obj);
    }

    /**
     * EventBus会首先调用onEventXXX回调函数
     * 每个Activity或Fragment都应该重写该函数以进行必要的处理
     *
     * @param event
     */
    public void onEventMainThread(EventUtil.EventBase event) {}

    /**
     * Activity或Fragment发布事件以进行跨模块的交互
     *
     * @param event
     */
    public void postEvent(EventUtil.EventBase event) {
        // Goes straight to EventUtil.post; onCreate registers the activity, not this helper, with
        // EventUtil.
        EventUtil.post(event);
    }


}
