package com.mivolor.mama.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类，与 BaseFragmentActivity 对应：布局 id 由构造函数给出，创建视图后调用 initView
 */
public abstract class BaseFragment extends Fragment {

	protected View rootView;

	protected int mLayoutId;

	protected boolean mHasTitle;

	public BaseFragment(int layoutId, boolean hasTitle) {
		mLayoutId = layoutId;
		mHasTitle = hasTitle;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(mLayoutId, container, false);
		// rootView is set before initView, so findViewById works inside it.
		initView();
		return rootView;
	}

	/**
	 * 初始化界面控件
	 */
	protected abstract void initView();

	public View findViewById(int id) {
		return rootView.findViewById(id);
	}
}
