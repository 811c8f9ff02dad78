/*
 * Hooks each list fragment into the shared event bus, page statistics and exception tracking, and
 * relays camera-helper calls to the host activity. onAttach registers with EventUtil and keeps the
 * activity if it implements CameraHelperListener; onDetach unregisters. onResume and onPause
 * report page start and end under the class's simple name. Each camera method forwards to the kept
 * activity and does nothing when the activity does not implement the interface.
 */
package com.lorretix.platform.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ListFragment;

import com.lorretix.platform.util.CameraHelper;
import com.lorretix.platform.util.CameraHelper.AddStaticsListener;
import com.lorretix.platform.util.CameraHelper.CameraHelperListener;
import com.lorretix.platform.util.EventUtil;
import com.lorretix.platform.util.EventUtil.EventBase;
import com.lorretix.platform.util.ExceptionTracker;
import com.lorretix.platform.util.LogUtil;
import com.lorretix.platform.util.StatisticsUtil;

public abstract class BaseListFragment extends ListFragment implements CameraHelperListener {

    /**
     * Set from getActivity() in onAttach and used for the statistics calls; it stays null until
     * the fragment is first attached.
     */
    private Context mContext;

    /**
     * Host activity seen as a camera listener. It stays null when the cast in onAttach fails,
     * which turns every forwarding method below into a no-op and makes getCamerHelperSessionId
     * return null.
     */
    private CameraHelper.CameraHelperListener mCameraHelperListener = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Undone only in onDetach, so this registration spans the fragment's attached lifetime.
        EventUtil.register(this);
        try {
            // A host activity without the interface is tolerated: the cast failure is logged and
            // the field keeps its null value.
            mCameraHelperListener = (CameraHelperListener) activity;
        } catch (ClassCastException e) {
            // Don't care
            LogUtil.e(getClass().getSimpleName(), "onAttach ClassCastException");
        }
        LogUtil.d(getClass().getSimpleName(), "onAttach");
        ExceptionTracker.add(this);
        mContext = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        EventUtil.unregister(this);
    }

    @Override
    public void onPause() {
        // onPageEnd uses the same simple-class-name key as onPageStart in onResume, so each
        // visible period is reported as one matched pair.
        super.onPause();
        // 页面访问统计
        StatisticsUtil.onPageEnd(mContext, getClass().getSimpleName());

    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面访问统计
        StatisticsUtil.onPageStart(mContext, getClass().getSimpleName());
        ExceptionTracker.add(this);
    }

    /**
     * Empty by default so subclasses override it only when they need events; postEvent sends
     * through the same EventUtil this fragment registers with.
     */
    public void onEventMainThread(EventBase event) {
    }

    public void postEvent(EventBase event) {
        EventUtil.post(event);
    }

    @Override
    public void getPhotoSuccess(Object path, String sessionId) {
        if (mCameraHelperListener != null) {
            // The sessionId parameter is not passed on; the activity's own
            // getCamerHelperSessionId() value goes in its place, as in getPhotoFail,
            // getPhotoCancel and getPhotoDelete.
            mCameraHelperListener.getPhotoSuccess(path, mCameraHelperListener.getCamerHelperSessionId());
        }
    }

    @Override
    public void getPhotoFail(String sessionId) {
        if (mCameraHelperListener != null) {
            mCameraHelperListener.getPhotoFail(mCameraHelperListener.getCamerHelperSessionId());
        }
    }

    @Override
    public void getPhotoCancel(String sessionId) {
        if (mCameraHelperListener != null) {
            mCameraHelperListener.getPhotoCancel(mCameraHelperListener.getCamerHelperSessionId());
        }
    }

    @Override
    public void getPhotoDelete(String sessionId) {
        if (mCameraHelperListener != null) {
            mCameraHelperListener.getPhotoDelete(mCameraHelperListener.getCamerHelperSessionId());
        }
    }

    @Override
    public void showPhotoMenu(String sessionId) {
        if (mCameraHelperListener != null) {
            // The showPhotoMenu overloads, by contrast, pass the caller's sessionId and options
            // through unchanged.
            mCameraHelperListener.showPhotoMenu(sessionId);
        }
    }

    @Override
    public void showPhotoMenu(String sessionId, boolean delete) {
        if (mCameraHelperListener != null) {
            mCameraHelperListener.showPhotoMenu(sessionId, delete);
        }
    }

    @Override
    public void showPhotoMenu(String sessionId, int maxPhotoHeight, int maxPhotoWidth, boolean Croped) {
        if (mCameraHelperListener != null) {
            mCameraHelperListener.showPhotoMenu(sessionId, maxPhotoHeight, maxPhotoWidth, Croped);
        }
    }

    @Override
    public void showPhotoMenu(String sessionId, int maxPhotoHeight, int maxPhotoWidth, boolean Croped, int cropStyle) {
        if (mCameraHelperListener != null) {
            mCameraHelperListener.showPhotoMenu(sessionId, maxPhotoHeight, maxPhotoWidth, Croped, cropStyle);
        }
    }

    @Override
    public void showPhotoMenu(String sessionId, int maxPhotoHeight, int maxPhotoWidth, boolean Croped,
                              int cropStyle, String cuttingMode) {
        if (mCameraHelperListener != null) {
            mCameraHelperListener.showPhotoMenu(sessionId, maxPhotoHeight, maxPhotoWidth, Croped, cropStyle, cuttingMode);
        }
    }

    @Override
    public void sendCameraHelperMessage(int waht, String text) {
        if (mCameraHelperListener != null) {
            mCameraHelperListener.sendCameraHelperMessage(waht, text);
        }
    }

    @Override
    public void setAddStaticsListener(AddStaticsListener listener) {
        if (mCameraHelperListener != null) {
            mCameraHelperListener.setAddStaticsListener(listener);
        }
    }

    @Override
    public void setIsMorePhoto(boolean ismorephoto, int maxCount) {
        if (mCameraHelperListener != null) {
            mCameraHelperListener.setIsMorePhoto(ismorephoto, maxCount);
        }
    }

    @Override
    public String getCamerHelperSessionId() {
        // Yields null rather than throwing when no camera listener was found on attach.
        return mCameraHelperListener != null ? mCameraHelperListener.getCamerHelperSessionId() : null;
    }

}
