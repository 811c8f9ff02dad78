package com.mivolor.mama.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行的控件缓存：按 id 查找一次后保存在行视图的 tag 中
 */
public class ViewHolder {

	private ViewHolder() {
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		Object tag = view.getTag();
		// A row whose tag holds the caller's own holder is searched without caching.
		if (tag != null && !(tag instanceof SparseArray)) {
			return (T) view.findViewById(id);
		}
		SparseArray<View> views = (SparseArray<View>) tag;
		if (views == null) {
			views = new SparseArray<View>();
			view.setTag(views);
		}
		View child = views.get(id);
		if (child == null) {
			child = view.findViewById(id);
			views.put(id, child);
		}
		return (T) child;
	}
}
