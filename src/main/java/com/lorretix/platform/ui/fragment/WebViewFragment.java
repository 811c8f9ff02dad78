/*
 * Hosts a LorretixWebView below the title bar. The launch options are packed into arguments by
 * getLaunchBundle, read in onCreate, applied and loaded in onViewCreated, and torn down by
 * release() from onDestroyView or the left button. The fragment is also the web view's listener:
 * it toggles the share button, title and title bar, and handles photo requests. catchPhoto
 * remembers the page's id and opens the photo menu, getPhotoSuccess uploads the chosen image with
 * UploadImages, and the upload callback reports the new photo back to the page through
 * catchPhotoFinishCall. Subclasses supply the share button drawable.
 */
package com.lorretix.platform.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorretix.R;
import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.muser.UploadImages;
import com.lorretix.platform.listener.ApiListener;
import com.lorretix.platform.ui.widget.LorretixWebView;
import com.lorretix.platform.util.LogUtil;
import com.lorretix.platform.util.ProfileUtil;
import com.lorretix.platform.util.StatisticsUtil;
import com.lorretix.platform.util.ToastUtil;
import com.lorretix.platform.util.Util;

public abstract class WebViewFragment extends TitleFragment implements LorretixWebView.WebViewListener {
    public static final String BUNDLE_STATISTICS_EVENT = "StatisticsEvent";
    private static final String TAG = WebViewFragment.class.getSimpleName();
    /**
     * Script run by runActivateJs; it calls the page's own activate() function.
     */
    private static final String ACTION_ACTIVATE_JS = "javascript:activate();";
    private LorretixWebView mWebView = null;
    private String mUrl; // 页面链接
    protected String mTitle = null; // 页面标题
    private boolean mShowBackButton = true;
    private boolean mCanClose = true;
    private String mStatisticsEvent = null;
    private String mLorretixEventType = null;
    public static final String BUNDLE_LORRETIX_EVENT_TYPE = "lorretix_event_type";
    /**
     * Session tag passed to showPhotoMenu for photo requests from this fragment.
     */
    public static final String CAMERA_HELPER_SESSION = "WebViewFragment";

    @Override
    public int getContentView() {
        return R.layout.fragment_webview;
    }

    @Override
    public Object getTitleString() {
        return mTitle;
    }

    /**
     * Defaults: back button shown, closing allowed, no statistics events.
     */
    public static Bundle getLaunchBundle(String title, String url) {
        return getLaunchBundle(title, url, true, true, null, null);
    }

    public static Bundle getLaunchBundle(String title, String url, String statisticsEvent, String lorretixEventType) {
        return getLaunchBundle(title, url, true, true, statisticsEvent, lorretixEventType);
    }

    /**
     * The keys written here must match the ones onCreate reads.
     */
    public static Bundle getLaunchBundle(String title, String url, boolean showBackButton, boolean canClose,
                                         String statisticsEvent, String lorretixEventType) {
        Bundle result = new Bundle();
        result.putString("title", title);
        result.putString("url", url);
        result.putBoolean("show_back_button", showBackButton);
        result.putBoolean("can_close", canClose);
        result.putString(BUNDLE_STATISTICS_EVENT, statisticsEvent);
        result.putString(BUNDLE_LORRETIX_EVENT_TYPE, lorretixEventType);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate reads the arguments without a null check, so the fragment has to be created
        // with a launch bundle.
        mTitle = getArguments().getString("title");
        mUrl = getArguments().getString("url");
        mShowBackButton = getArguments().getBoolean("show_back_button", true);
        mCanClose = getArguments().getBoolean("can_close", true);
        mStatisticsEvent = getArguments().getString(BUNDLE_STATISTICS_EVENT);
        mLorretixEventType = getArguments().getString(BUNDLE_LORRETIX_EVENT_TYPE);

        // Title fallback order: the "title" argument, then a title derived from the URL, then the
        // app name.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = Util.getTitleFromUrl(mUrl);
            if (TextUtils.isEmpty(mTitle)) {
                mTitle = getString(R.string.app_name);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mWebView = (LorretixWebView) view.findViewById(R.id.fragment_webview);
        // The receiver registered here is unregistered in release(), which keeps registration
        // paired with the view's lifetime.
        mWebView.registerBroadcastReceiver(mContext);
        mWebView.setWebViewListener(this);
        mWebView.setCanClose(mCanClose);
        mWebView.loadUrl(mUrl);
        // Statistics are applied only after mWebView exists, since setStatisticsEvent does nothing
        // while it is null.
        setStatisticsEvent(mStatisticsEvent, mLorretixEventType);
    }

    /**
     * 唤起当前的 webview
     */
    public void runActivateJs() {
        LogUtil.i(TAG, "runActivateJs mWebView[" + mWebView + "]");
        if (mWebView != null) {
            mWebView.runJavascript(ACTION_ACTIVATE_JS);
        }
    }

    @Override
    public void onDestroyView() {
        // Releasing before super tears down the web view while the view hierarchy still exists.
        release();
        super.onDestroyView();
    }

    private void release() {
        try {
            if (mWebView != null) {
                // The view is detached from its parent before destroy(), and mWebView is then
                // nulled, so release() runs only once and later calls guarded by null checks
                // become no-ops.
                ViewGroup vg = (ViewGroup) mWebView.getParent();
                if (vg != null) {
                    vg.removeView(mWebView);
                }
                mWebView.unregisterBroadcastReceiver(mContext);
                mWebView.destroy();
                mWebView = null;
            }

        } catch (Throwable e) {
            LogUtil.d("release webview failed");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Every result is forwarded to the web view first, before the fragment's own handling.
        if (mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
        // For request code 11 with RESULT_OK, a statistics event is logged and the original URL is
        // reloaded; 100 ms later, on the view's queue, the history is cleared, provided the view
        // has not been released by then.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            StatisticsUtil.onEvent(mContext, "sign_in_up_v2", "迎新礼包-完成注册");
            if (mWebView == null) {
                return;
            }
            mWebView.loadUrl(mUrl);
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mWebView != null) {
                        mWebView.clearHistory();
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onLeftButtonClick() {
        try {
            release();
            mContext.finish();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initLeftButton(Button leftButton) {
        leftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.webview_close_bg));
        if (!mShowBackButton) {
            // INVISIBLE rather than GONE keeps the button's space, so the title does not shift.
            leftButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 得到自定义的分享按钮资源Id
     */
    protected abstract int getShareButtonId();

    @Override
    public void initRightButton(Button rightButton) {
        // The share button starts hidden and appears only when the page calls
        // showTitleShareButton.
        rightButton.setVisibility(View.INVISIBLE);
        rightButton.setBackgroundResource(getShareButtonId());
    }

    @Override
    public void onRightButtonClick() {
        mWebView.shareAction(false);
    }

    public void setCanClose(boolean canClose) {
        if (mWebView != null) {
            mWebView.setCanClose(canClose);
        }
    }

    public void setStatisticsEvent(String event, String lorretixEventType) {
        if (mWebView != null) {
            mWebView.setStatisticsEvent(event, lorretixEventType);
        }
    }

    /**
     * Set by catchPhoto and sent back to the page when the upload completes; a second catchPhoto
     * before then overwrites it.
     */
    private String mUpdatePhotoId = null;

    /**
     * 实现JavaScript的接口，拍照获取
     */
    public void catchPhoto(Context context, String id, int width, int height) {
        mUpdatePhotoId = id;
        showPhotoMenu("", width, height, false, 0, CAMERA_HELPER_SESSION);
    }

    @Override
    public void getPhotoSuccess(Object obj, String sessionId) {
        LogUtil.i(TAG, "getPhotoSuccess obj[" + obj + "]");
        // A non-null result is uploaded as a string only while mWebView exists and the user is
        // logged in; otherwise a toast is shown, a thrown error shows the failure toast, and a
        // failed upload is silent.
        if (obj != null) {
            String url = obj.toString();
            if (mWebView != null) {
                try {
                    if (Util.isLogin(mContext)) {
                        new UploadImages(ProfileUtil.getLoginString(mContext), url, 1).post(mContext,
                                new ApiListener() {

                                    @Override
                                    public void success(ApiBase api) {
                                        UploadImages upload = (UploadImages) api;
                                        // 调用JavaScript来告知成功
                                        if (mWebView != null) {
                                            mWebView.catchPhotoFinishCall(mUpdatePhotoId, upload.mPhotoId,
                                                    upload.mMiddleUrl);
                                        }
                                    }

                                    @Override
                                    public void failure(ApiBase api) {
                                    }
                                });
                    } else {
                        ToastUtil.show(mContext, R.string.not_login);
                    }
                } catch (Throwable e) {
                    ToastUtil.show(mContext, R.string.webview_catch_photo_fail);
                    LogUtil.e(TAG, "getPhotoSuccess e[" + e + "]");
                }
            }
        }
    }

    @Override
    public void getPhotoFail(String sessionId) {
        ToastUtil.show(mContext, R.string.webview_catch_photo_fail);
    }

    @Override
    public void showTitleShareButton(final boolean show) {
        // Posted to the UI thread, so callers on other threads can use it.
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                LogUtil.i(TAG, "showTitleShareButton show[" + show + "]");
                mActionBar.getRightButton().setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public void setTitleText(String title) {
        // An empty title falls back to the generic browser string.
        if (TextUtils.isEmpty(title)) {
            mActionBar.setTitle(R.string.browser);
        } else {
            mActionBar.setTitle(title);
        }
    }

    @Override
    public void showTitleBar(boolean show) {
        LogUtil.i(TAG, "showTitleBar show[" + show + "]");
        mActionBar.show(show);
    }

}
