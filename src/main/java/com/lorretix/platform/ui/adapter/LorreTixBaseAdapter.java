package com.lorretix.platform.ui.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表基类Adapter, 子类只需实现getView
 * setData appends a page to the rows; the caller clears for page one and calls
 * notifyDataSetChanged itself once the rows are in.
 */
public abstract class LorreTixBaseAdapter<T> extends BaseAdapter {

    protected List<T> mList = new ArrayList<T>();

    public void setData(List<T> data) {
        if (data != null) {
            mList.addAll(data);
        }
    }

    /**
     * Appends only the rows not already in the list (by equals), so a page that overlaps the
     * previous one adds no duplicates.
     */
    public void setDataForEquals(List<T> data) {
        if (data != null) {
            for (T item : data) {
                if (!mList.contains(item)) {
                    mList.add(item);
                }
            }
        }
    }

    public void clear() {
        mList.clear();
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
}
