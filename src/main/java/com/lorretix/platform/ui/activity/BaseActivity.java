/*
 * Builds a shared base screen for the app's activities. It wraps each subclass's content view
 * inside a common root layout, with an optional action bar above it. It passes lifecycle events to
 * a BaseActivityHelper and to the music-control helpers. Photo-picking calls go to a CameraHelper,
 * whose results come back through a weakly held Handler. It also offers fragment-transaction
 * shortcuts and a sequence of full-screen guide popups: each tap advances through a queue of
 * resource ids, and a per-key preference records whether the guide should still show.
 */
package com.lorretix.platform.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorretix.R;
import com.lorretix.platform.music.BaseMusicMcHelper;
import com.lorretix.platform.music.MusicPlayerMcHelper;
import com.lorretix.platform.service.BaseService;
import com.lorretix.platform.service.interfaces.BaseServiceCallback;
import com.lorretix.platform.service.model.MessageId;
import com.lorretix.platform.ui.BaseActivityHelper;
import com.lorretix.platform.ui.widget.LorretixActionBar;
import com.lorretix.platform.ui.widget.SystemBarTintManage.SetStatusBar;
import com.lorretix.platform.util.CameraHelper;
import com.lorretix.platform.util.EventUtil;
import com.lorretix.platform.util.ExceptionTracker;
import com.lorretix.platform.util.LogUtil;
import com.lorretix.platform.util.SharedPreferencesUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BaseActivity extends SwipeBackActivity implements MessageId, LorretixActionBar.ActionBarListener,
        CameraHelper.CameraHelperListener {

    private static final String TAG = BaseActivity.class.getSimpleName();

    protected Activity mContext;
    protected FragmentManager mFragmentManager;

    protected LorretixActionBar mActionBar;

    /**
     * Root inflated from activity_base, holding the action bar stub and the body; every
     * setContentView call ends by installing this view, never the subclass view alone.
     */
    private ViewGroup mBaseFragment;

    /**
     * Starts as the RelativeLayout placeholder with id body; setContentView(View) swaps it for the
     * subclass view, so later swaps remove whatever view was installed last.
     */
    private ViewGroup mContentLayout;

    /**
     * Routes messages the helper receives to this activity's overridable handleMessage, and asks
     * the subclass which service class to bind through getServiceClass.
     */
    private BaseActivityHelper mActivityHelper = new BaseActivityHelper(this, new BaseServiceCallback() {
        @Override
        public void handleMessage(Message msg) {
            BaseActivity.this.handleMessage(msg);
        }

        @Override
        public Class<?> getServiceClass() {
            return BaseActivity.this.getServiceClass();
        }
    });

    public static void sendMsgToService(int msgId, Object param) {
        BaseActivityHelper.sendMsgToService(msgId, param);
    }

    /**
     * Assigned in onCreate, so every photo method that forwards to it only works once onCreate has
     * run.
     */
    private CameraHelper mCameraHelper;
    /**
     * Created during construction with this activity as the listener; CameraHelper posts its
     * results here.
     */
    public Handler cameraHandler = new CameraHandler(this);

    /**
     * Defaults to true; when false, onPause and onResume skip MusicPlayerMcHelper but still notify
     * BaseMusicMcHelper.
     */
    private boolean isShowMusicPlayerMC = true;

    protected void setShowMusicPlayerMC(boolean isShow) {
        isShowMusicPlayerMC = isShow;
    }

    /**
     * No-op hooks; subclasses override the ones they need, and CameraHandler is what calls them.
     */
    @Override
    public void getPhotoSuccess(Object attach, String camerHelperSessionId) {
    }

    @Override
    public void getPhotoFail(String cameraHelperSessionId) {
        Toast.makeText(mContext, "图片加载失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void getPhotoCancel(String cameraHelperSessionId) {
    }

    @Override
    public void getPhotoDelete(String cameraHelperSessionId) {
    }

    /** Menu layout window show */
    @Override
    public void showPhotoMenu(String title) {
        // These overloads only forward to mCameraHelper and add no defaults of their own.
        mCameraHelper.showPhotoMenu(title);
    }

    /** Menu layout window show */
    @Override
    public void showPhotoMenu(String title, boolean showDelete) {
        mCameraHelper.showPhotoMenu(title, showDelete);
    }

    /** Menu layout window show */
    @Override
    public void showPhotoMenu(String title, int w, int h, boolean showDelete) {
        mCameraHelper.showPhotoMenu(title, w, h, showDelete);
    }

    /** Menu layout window show */
    @Override
    public void showPhotoMenu(String title, int w, int h, boolean showDelete, int cropFlag) {
        mCameraHelper.showPhotoMenu(title, w, h, showDelete, cropFlag);
    }

    /** Menu layout window show */
    @Override
    public void showPhotoMenu(String title, int w, int h, boolean showDelete, int cropFlag, String sessionId) {
        mCameraHelper.showPhotoMenu(title, w, h, showDelete, cropFlag, sessionId);
    }

    @Override
    public void sendCameraHelperMessage(int what, String path) {
        mCameraHelper.sendMessage(what, path);
    }

    @Override
    public void setAddStaticsListener(CameraHelper.AddStaticsListener listener) {
        mCameraHelper.setAddStaticsListener(listener);
    }

    @Override
    public void setIsMorePhoto(boolean _isMorePhoto, int maxCount) {
        mCameraHelper.setIsMorePhoto(_isMorePhoto, maxCount);
    }

    @Override
    public String getCamerHelperSessionId() {
        return mCameraHelper.getCamerHelperSessionId();
    }

    /**
     * The order of steps matters: the root must be inflated before setFitsSystemWindows reads it,
     * and the action bar must exist before setContentView installs the root. mCameraHelper is
     * created before onViewCreated so that subclasses can use it there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mFragmentManager = getSupportFragmentManager();

        mActivityHelper.onCreate(getIntent(), savedInstanceState);
        ExceptionTracker.add(this);

        mBaseFragment = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        setFitsSystemWindows();
        mContentLayout = (RelativeLayout) mBaseFragment.findViewById(R.id.body);

        ViewStub sttb = (ViewStub) mBaseFragment.findViewById(R.id.actionbar_title);
        // The action bar stub is inflated only when getTitleString() returns non-null; otherwise
        // mActionBar stays null, so setTitle and similar calls are only usable on screens that
        // supply a title.
        if (getTitleString() != null && !getTitleString().equals(0)) {
            mActionBar = (LorretixActionBar) sttb.inflate();

            mActionBar.setTitle(getTitleString());

            mActionBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftButtonClick();
                }
            });
            mActionBar.getRightButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightButtonClick();
                }
            });
            mActionBar.getShareButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareButtonClick();
                }
            });

            // The init hooks run after the click listeners are attached, so subclasses can restyle
            // or hide the buttons without rewiring them.
            initLeftButton(mActionBar.getLeftButton());
            initShareButton(mActionBar.getShareButton());
            initRightButton(mActionBar.getRightButton());
        }

        mCameraHelper = new CameraHelper(mContext, cameraHandler);

        // getContentView() goes through the int overload below, so a value of 0 leaves the
        // placeholder body in place.
        setContentView(getContentView());

        onViewCreated();
    }

    public void onViewCreated() {

    }

    /**
     * A layout id of 0 is passed on as a null view, which installs the root without replacing the
     * body.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (layoutResID != 0) {
            View rootView = LayoutInflater.from(this).inflate(layoutResID, null);
            setContentView(rootView);
        } else {
            setContentView((View) null);
        }
    }

    private ViewGroup getBaseContent() {
        return mBaseFragment;
    }

    /**
     * Does nothing while getFitsSytstemWindowsColor() returns 0; a subclass that returns a
     * non-zero background resource turns on fitsSystemWindows for the root, and any failure is
     * only printed.
     */
    public void setFitsSystemWindows() {
        if (getFitsSytstemWindowsColor() != 0) {
            try {
                getBaseContent().setFitsSystemWindows(true);
                getBaseContent().setBackgroundResource(getFitsSytstemWindowsColor());
                SetStatusBar.setStatusBar(this, 0);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public int getFitsSytstemWindowsColor() {
        return 0;
    }

    /**
     * The new view takes the removed body's layout params, keeping its position below the action
     * bar. It is then stored as mContentLayout through a ViewGroup cast, so the view passed in
     * must be a ViewGroup.
     */
    @Override
    public void setContentView(View view) {
        if (view != null) {
            mBaseFragment.removeView(mContentLayout);
            mBaseFragment.addView(view, mContentLayout.getLayoutParams());
            mContentLayout = (ViewGroup) view;
        }
        super.setContentView(mBaseFragment);
    }

    /**
     * An exception from super.onDestroy is caught so that the popup is still dismissed and the
     * helper is still torn down afterwards.
     */
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dissmissPopupWindow();
        mActivityHelper.onDestroy();
    }

    /**
     * Set in onPause and cleared in onResume; popBackStack reads it to avoid popping the back
     * stack after state is saved.
     */
    private boolean isPaused;

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        mActivityHelper.onPause();
        BaseMusicMcHelper.sendMusicPause(mContext);
        if (isShowMusicPlayerMC) {
            MusicPlayerMcHelper.sendMusicPause(mContext);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mActivityHelper.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // track swipe-back from the left edge
        setEdgeTrackingEnabled(1);
        ExceptionTracker.add(this);
        isPaused = false;
        mActivityHelper.onResume();
        BaseMusicMcHelper.sendMusicResume(mContext);
        if (isShowMusicPlayerMC) {
            MusicPlayerMcHelper.sendMusicResume(mContext);
        }
    }

    /**
     * Pops the fragment back stack while it has entries and only otherwise falls through to the
     * default finish; any throwable is printed and swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                popBackStack();
            } else {
                super.onBackPressed();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The switch has no cases, so the base version only logs; subclasses override it to handle
     * message ids from the service.
     */
    protected void handleMessage(Message msg) {
        switch (msg.what) {
        }
        LogUtil.i(TAG, "handleMessage default");
    }

    public Messenger getActivityMessenger() {
        return mActivityHelper.getActivityMessenger();
    }

    /**
     * Default service the helper works with; subclasses return another class to change it.
     */
    protected Class<?> getServiceClass() {
        return BaseService.class;
    }

    public LorretixActionBar getLorretixActionBar() {
        return mActionBar;
    }

    /**
     * The left action-bar button behaves like the system back key, including popping fragments
     * first.
     */
    @Override
    public void onLeftButtonClick() {
        onBackPressed();
    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onShareButtonClick() {

    }

    @Override
    public void initLeftButton(Button button) {

    }

    @Override
    public void initRightButton(Button button) {

    }

    @Override
    public void initShareButton(Button button) {

    }

    /**
     * Both setTitle overloads write to mActionBar directly, so they require the action bar that
     * onCreate inflates when a title is supplied.
     */
    @Override
    public void setTitle(CharSequence title) {
        mActionBar.setTitle(title);
    }

    @Override
    public void setTitle(int subjectResId) {
        mActionBar.setTitle(subjectResId);
    }

    /**
     * Every transaction helper commits with commitAllowingStateLoss, which does not throw after
     * state is saved, but the change may not survive if the activity is recreated.
     */
    public void replace(int id, Fragment fragment) {
        mFragmentManager.beginTransaction().replace(id, fragment).commitAllowingStateLoss();
    }

    /**
     * Targets the container whose id is R.id.body.
     */
    public void add(Fragment fragment) {
        add(R.id.body, fragment);
    }

    public void add(int containerViewId, Fragment fragment) {
        mFragmentManager.beginTransaction().add(containerViewId, fragment).commitAllowingStateLoss();
    }

    public void add(int containerViewId, Fragment fragment, String tag) {
        mFragmentManager.beginTransaction().add(containerViewId, fragment, tag).commitAllowingStateLoss();
    }

    public void show(Fragment fragment) {
        mFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    public void hide(Fragment fragment) {
        mFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    public void popBackStack() {
        if (isPaused) {
            LogUtil.d(TAG, "has been paused, skip popBackStack as it can cause java.lang.IllegalStateException");
        } else {
            mFragmentManager.popBackStack();
        }
    }

    /** 引导窗口 */
    private PopupWindow mPopupWindow;
    /** 引导页面id列表 */
    private List<Integer> mResList;
    /** 引导对应要跳转的intent列表 */
    private SparseArray<Intent> mIntentMap;
    /** 引导页面itent跳转监听 */
    private View.OnClickListener mPopupClickListener = null;
    /** 引导页面管理key */
    private String mKey = null;

    /**
     * Each time the window gains focus, the guide is shown if the stored flag for mKey is true. A
     * null mKey reads as false, so a key must first be set through setPopupWindowShowStatus(key,
     * show) or getPopupWindowShowStatus(key).
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && getPopupWindowShowStatus(mKey)) {
            showPopupWindow();
        }
    }

    /**
     * @param id
     *            资源id
     */
    public void addPopupWindowViewResId(int... id) {
        // Each call replaces the whole queue; ids are shown in the order given, and the first one
        // is at the front.
        if (mResList == null) {
            mResList = new ArrayList<Integer>();
        } else {
            mResList.clear();
        }
        for (int i = 0; i < id.length; i++) {
            mResList.add(id[i]);
        }
    }

    /**
     * @param resId
     *            资源id
     * @param intent
     *            要对应跳转的intent
     */
    public void setPopupWindowViewIntent(int resId, Intent intent) {
        // The intent is keyed by the same resource id, so tapping that guide page opens the intent
        // instead of moving to the next page.
        if (mIntentMap == null) {
            mIntentMap = new SparseArray<Intent>();
        }
        mIntentMap.put(resId, intent);
    }

    /**
     * An empty or null key is ignored; otherwise it becomes mKey and the flag is stored under it.
     */
    public void setPopupWindowShowStatus(String key, boolean show) {
        if (!TextUtils.isEmpty(key)) {
            mKey = key;
            SharedPreferencesUtil.setValue(getApplicationContext(), mKey, show);
        }
    }

    /**
     * Writes under the last key set; does nothing while no key has been set.
     */
    public void setPopupWindowShowStatus(boolean show) {
        if (mKey != null) {
            SharedPreferencesUtil.setValue(getApplicationContext(), mKey, show);
        }
    }

    /**
     * Reading also stores the key as mKey, which the click listener later uses to store false. An
     * unset preference counts as true, so a new key shows the guide.
     */
    public boolean getPopupWindowShowStatus(String key) {
        if (key == null) {
            return false;
        }
        mKey = key;
        return SharedPreferencesUtil.getBooleanValue(getApplicationContext(), key, true);
    }

    /**
     * Also drops the id queue and the intent map, so after onDestroy or an explicit dismiss, the
     * ids must be added again before anything shows.
     */
    public void dissmissPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        mResList = null;
        mIntentMap = null;
    }

    /**
     * Shows only the head of the queue, and returns early when the queue is empty or a popup is
     * already showing, so repeated focus changes never stack popups.
     */
    public synchronized void showPopupWindow() {
        if (mResList == null || mResList.size() == 0) {
            return;
        }
        if (mPopupWindow != null) {
            return;
        }
        // 初始化监听器
        initClickListener();
        View view = null;
        try {
            // Each id is first tried as a layout; if inflation throws Resources.NotFoundException,
            // the same id is used as an ImageView background instead.
            view = LayoutInflater.from(this).inflate(mResList.get(0), null);
        } catch (Resources.NotFoundException e) {
        }
        if (view == null) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(mResList.get(0));
            view = imageView;
        }
        // Tagging the view with its id lets the click listener find an intent registered for this
        // page.
        view.setTag(mResList.get(0));
        Rect rect = new Rect();
        // The popup covers the root's visible area; for example, a visible rect from top 75 to
        // bottom 1920 gives a popup 1845 px tall shown at y = 75.
        mBaseFragment.getGlobalVisibleRect(rect);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, rect.bottom - rect.top);
        LogUtil.d("Activity position=" + rect.toString());
        try {
            // A BadTokenException, raised when the window cannot be attached, is logged and the
            // popup is not shown, although mPopupWindow stays assigned.
            mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, rect.top);
        } catch (WindowManager.BadTokenException e) {
            LogUtil.e(TAG, "BadTokenException");
        }
        view.setOnClickListener(mPopupClickListener);
    }

    /**
     * The listener is built once and reused by every guide page.
     */
    private void initClickListener() {
        if (mPopupClickListener == null) {
            mPopupClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap dismisses the page, stores false under mKey so the guide does not
                    // return on later focus changes, and removes the page at the head of the
                    // queue.
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    mPopupWindow = null;
                    setPopupWindowShowStatus(false);
                    synchronized (mResList) {
                        if (mResList != null && mResList.size() > 0) {
                            mResList.remove(0);
                        }
                    }
                    // If the tapped page has an intent, the remaining pages are discarded and the
                    // intent is started. Otherwise the next page is shown, and when the queue is
                    // empty that call returns without showing anything.
                    if (mIntentMap != null && v.getTag() != null && mIntentMap.get((Integer) v.getTag()) != null) {
                        mResList.clear();
                        startActivity(mIntentMap.get((Integer) v.getTag()));
                    } else {
                        showPopupWindow();
                    }
                }
            };
        }
    }

    /**
     * Skipped when there is no action bar; the resource comes from getTitleBackgroundColor, which
     * subclasses can override.
     */
    protected void setTitleBackgroundColor() {
        try {
            if (mActionBar != null) {
                mActionBar.setBackgroundResource(getTitleBackgroundColor());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected int getTitleBackgroundColor() {
        return R.color.actionbar_bg;
    }

    /**
     * Results are also forwarded to CameraHelper, which turns camera or gallery results into
     * messages on cameraHandler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mCameraHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Event delivery and posting both go through the helper.
     */
    public void onEventMainThread(EventUtil.EventBase event) {
        mActivityHelper.onEventMainThread(event);
    }

    public void postEvent(EventUtil.EventBase event) {
        mActivityHelper.postEvent(event);
    }

    public static class BaseHandler extends Handler {

    }

    /**
     * Holds the listener weakly, so pending messages do not keep the activity reachable; once the
     * listener is collected, incoming messages are dropped.
     */
    static class CameraHandler extends Handler {

        WeakReference<CameraHelper.CameraHelperListener> mListener;

        public CameraHandler(CameraHelper.CameraHelperListener listener) {
            mListener = new WeakReference<CameraHelper.CameraHelperListener>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mListener.get() != null) {
                CameraHelper.CameraHelperListener listener = mListener.get();
                switch (msg.what) {
                // Both 0 and 4 report success with msg.obj as the payload; 1, 2 and 3 report fail,
                // cancel and delete, and any other code is ignored. Each callback receives the
                // listener's current session id.
                case 0:
                    listener.getPhotoSuccess(msg.obj, listener.getCamerHelperSessionId());
                    break;
                case 1:
                    listener.getPhotoFail(listener.getCamerHelperSessionId());
                    break;
                case 2:
                    listener.getPhotoCancel(listener.getCamerHelperSessionId());
                    break;
                case 3:
                    listener.getPhotoDelete(listener.getCamerHelperSessionId());
                    break;
                case 4:
                    listener.getPhotoSuccess(msg.obj, listener.getCamerHelperSessionId());
                    break;
                default:
                    break;
                }
            }
        }
    }

}
