package com.mivolor.mama.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 基于 List 的适配器，子类只需实现 getView。
 * 若传入的 Context 实现了 OnCustomListener，则作为行内按钮的回调 listener。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context mContext;

	protected List<T> mList;

	protected OnCustomListener listener;

	public BaseListAdapter(List<T> list, Context context) {
		mList = list;
		mContext = context;
		if (context instanceof OnCustomListener) {
			listener = (OnCustomListener) context;
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The list itself, not a copy: changes show after notifyDataSetChanged.
	 */
	public List<T> getData() {
		return mList;
	}

	public void add(T item) {
		mList.add(item);
	}
}
