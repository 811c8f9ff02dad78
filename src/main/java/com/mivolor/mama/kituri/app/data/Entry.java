package com.mivolor.mama.kituri.app.data;

import com.mivolor.mama.kituri.app.model.Intent;

import java.io.Serializable;

/**
 * 所有列表项/数据项的基类。
 * viewName 是 EntryAdapter 为它创建的 View 类名，intent 是它被选中时携带的动作。
 */
public class Entry implements Serializable {
	private static final long serialVersionUID = 1L;

	private String mViewName;

	/** 只在界面间传递事件，不随序列化保存 */
	private transient Intent mIntent;

	private int mIndex;

	private String mName;

	public String getViewName() {
		return mViewName;
	}

	public void setViewName(String viewName) {
		mViewName = viewName;
	}

	public Intent getIntent() {
		return mIntent;
	}

	public void setIntent(Intent intent) {
		mIntent = intent;
	}

	/** 在列表中的位置 */
	public int getIndex() {
		return mIndex;
	}

	public void setIndex(int index) {
		mIndex = index;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	/**
	 * 排序用的比较值，默认为 index
	 */
	public long entryCompare() {
		return mIndex;
	}
}
