/*
 * Base for the app's fragments. It ties each fragment's lifecycle to exception tracking, event
 * registration, page statistics and logging, inflates the layout named by getContentView, and
 * offers helpers for child-fragment transactions. Camera and photo calls go to the host activity
 * when it implements CameraHelper.CameraHelperListener and otherwise do nothing. The EventUtil
 * registration made in onAttach is undone in onDetach.
 */
package com.lorretix.platform.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorretix.platform.util.CameraHelper;
import com.lorretix.platform.util.EventUtil;
import com.lorretix.platform.util.ExceptionTracker;
import com.lorretix.platform.util.LogUtil;
import com.lorretix.platform.util.StatisticsUtil;

/**
 * 基础的 <code>Fragment</code>, 处理异常信息的收集<br>
 * 
 * 所有的 <code>Fragment</code> 都将继承本页
 * 
 * 
 */
public abstract class BaseFragment extends Fragment implements CameraHelper.CameraHelperListener {

	/**
	 * The host activity, set in onAttach; it is null before attach.
	 */
	protected FragmentActivity mContext;

	protected FragmentManager mFragmentManager;

	/**
	 * The host activity as a camera listener, or null when the host does not implement the
	 * interface. Every camera method below checks this field and skips the call when it is null.
	 */
	private CameraHelper.CameraHelperListener mCameraHelperListener = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ExceptionTracker.add(this);
		mContext = getActivity();
		EventUtil.register(this);
		try {
			// A host without the interface only produces a log entry; attaching still succeeds.
			mCameraHelperListener = (CameraHelper.CameraHelperListener) activity;
		} catch (ClassCastException e) {
			LogUtil.e(this.getClass().getSimpleName(), "onAttach ClassCastException");
		}
		LogUtil.d(this.getClass().getSimpleName(), "onAttach");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the child manager, so replace, add, show and hide act on fragments nested inside
		// this fragment, not on the activity's own fragments.
		mFragmentManager = getChildFragmentManager();
		LogUtil.d(this.getClass().getSimpleName(), "onCreate");
	}

	public abstract int getContentView();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A content view id of 0 means the fragment has no view, so this returns null.
		if (getContentView() != 0) {
			return inflater.inflate(getContentView(), container, false);
		} else {
			return null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page end and page start both use the simple class name, so each pause matches the start
		// recorded at the preceding resume.
		StatisticsUtil.onPageEnd(mContext, this.getClass().getSimpleName());
		LogUtil.d(this.getClass().getSimpleName(), "onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsUtil.onPageStart(mContext, this.getClass().getSimpleName());
		LogUtil.d(this.getClass().getSimpleName(), "onResume");
		// Adds the fragment again on every resume, as well as on attach.
		ExceptionTracker.add(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtil.d(this.getClass().getSimpleName(), "onStart");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LogUtil.d(this.getClass().getSimpleName(), "onDetach");
		// Pairs with EventUtil.register in onAttach.
		EventUtil.unregister(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtil.d(this.getClass().getSimpleName(), "onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.d(this.getClass().getSimpleName(), "onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtil.d(this.getClass().getSimpleName(), "onDestroyView");
	}

	public void replace(int resid, Fragment fragment) {
		// commitAllowingStateLoss lets these helpers run after the activity has saved its state,
		// at the cost that the change may be lost if that state is restored.
		mFragmentManager.beginTransaction().replace(resid, fragment).commitAllowingStateLoss();
	}

	public void add(int resid, Fragment fragment) {
		mFragmentManager.beginTransaction().add(resid, fragment).commitAllowingStateLoss();
	}

	public void add(int resid, Fragment fragment, String tag) {
		mFragmentManager.beginTransaction().add(resid, fragment, tag).commitAllowingStateLoss();
	}

	public void show(Fragment fragment) {
		mFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
	}

	public void hide(Fragment fragment) {
		mFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
	}

	/**
	 * Forwards the call using the host's own session id from getCamerHelperSessionId in place of
	 * the argument. The fail, cancel and delete variants below do the same.
	 */
	public void getPhotoSuccess(Object t, String sessionId) {
		if (mCameraHelperListener != null) {
			mCameraHelperListener.getPhotoSuccess(t, mCameraHelperListener.getCamerHelperSessionId());
		}
	}

	public void getPhotoFail(String sessionId) {
		if (mCameraHelperListener != null) {
			mCameraHelperListener.getPhotoFail(mCameraHelperListener.getCamerHelperSessionId());
		}
	}

	public void getPhotoCancel(String sessionId) {
		if (mCameraHelperListener != null) {
			mCameraHelperListener.getPhotoCancel(mCameraHelperListener.getCamerHelperSessionId());
		}
	}

	public void getPhotoDelete(String sessionId) {
		if (mCameraHelperListener != null) {
			mCameraHelperListener.getPhotoDelete(mCameraHelperListener.getCamerHelperSessionId());
		}
	}

	public void showPhotoMenu(String imagePath) {
		if (mCameraHelperListener != null) {
			mCameraHelperListener.showPhotoMenu(imagePath);
		}
	}

	public void showPhotoMenu(String imagePath, boolean isDialogNoTitle) {
		if (mCameraHelperListener != null) {
			mCameraHelperListener.showPhotoMenu(imagePath, isDialogNoTitle);
		}
	}

	public void showPhotoMenu(String imagePath, int maxW, int maxH, boolean isDialogNoTitle) {
		if (mCameraHelperListener != null) {
			mCameraHelperListener.showPhotoMenu(imagePath, maxW, maxH, isDialogNoTitle);
		}
	}

	public void showPhotoMenu(String imagePath, int maxW, int maxH, boolean isDialogNoTitle, int requestCode) {
		if (mCameraHelperListener != null) {
			mCameraHelperListener.showPhotoMenu(imagePath, maxW, maxH, isDialogNoTitle, requestCode);
		}
	}

	public void showPhotoMenu(String imagePath, int maxW, int maxH, boolean isDialogNoTitle, int requestCode,
			String sessionId) {
		if (mCameraHelperListener != null) {
			mCameraHelperListener.showPhotoMenu(imagePath, maxW, maxH, isDialogNoTitle, requestCode, sessionId);
		}
	}

	public void sendCameraHelperMessage(int msgId, String session) {
		if (mCameraHelperListener != null) {
			mCameraHelperListener.sendCameraHelperMessage(msgId, session);
		}
	}

	public void setAddStaticsListener(CameraHelper.AddStaticsListener listener) {
		if (mCameraHelperListener != null) {
			mCameraHelperListener.setAddStaticsListener(listener);
		}
	}

	public void setIsMorePhoto(boolean isMorePhoto, int maxNumber) {
		if (mCameraHelperListener != null) {
			mCameraHelperListener.setIsMorePhoto(isMorePhoto, maxNumber);
		}
	}

	/**
	 * Returns null when the host is not a camera listener.
	 */
	public String getCamerHelperSessionId() {
		if (mCameraHelperListener != null) {
			return mCameraHelperListener.getCamerHelperSessionId();
		}
		return null;
	}

	/**
	 * True when the activity is gone, the fragment is being removed, or the fragment is detached.
	 */
	protected boolean isUIStateLost() {
		// 如果页面为空或者页面已经finish,则返回
		return (getActivity() == null || isRemoving() || isDetached());
	}

	/**
	 * Empty default handler for EventUtil.EventBase events; subclasses override it to react.
	 */
	public void onEventMainThread(EventUtil.EventBase event) {

	}

	public void postEvent(EventUtil.EventBase event) {
		EventUtil.post(event);
	}
}
