package com.mivolor.mama.kituri.app.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.data.EntryList;
import com.mivolor.mama.kituri.app.data.ListEntry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;

/**
 * 通用列表Adapter：每一项的View由 Entry.getViewName() 指定的类（带 Context 构造函数）创建，
 * 通过 Populatable 填充数据，通过 Selectable 把选择事件交给 setSelectionListener 设置的监听器。
 * 增删数据后自动 notifyDataSetChanged。
 */
public class EntryAdapter extends BaseAdapter {
	private final Context mContext;

	private final ListEntry mListEntry = new ListEntry();

	private SelectionListener<Entry> mSelectionListener;

	public EntryAdapter(Context context) {
		mContext = context;
	}

	public void add(Entry entry) {
		mListEntry.add(entry);
		notifyDataSetChanged();
	}

	public void add(Entry entry, int index) {
		mListEntry.getEntries().add(index, entry);
		notifyDataSetChanged();
	}

	public void add(Entry[] entries) {
		for (Entry entry : entries) {
			mListEntry.add(entry);
		}
		notifyDataSetChanged();
	}

	public void add(EntryList entries) {
		mListEntry.getEntries().addAll(entries.getEntries());
		notifyDataSetChanged();
	}

	public void insert(Entry entry, int index) {
		mListEntry.getEntries().add(index, entry);
		notifyDataSetChanged();
	}

	public void remove(Entry entry) {
		mListEntry.getEntries().remove(entry);
		notifyDataSetChanged();
	}

	public void clear() {
		mListEntry.clear();
		notifyDataSetChanged();
	}

	/** 当前的全部数据 */
	public ListEntry getListEntry() {
		return mListEntry;
	}

	public void setSelectionListener(SelectionListener<Entry> listener) {
		mSelectionListener = listener;
	}

	@Override
	public int getCount() {
		return mListEntry.getEntries().size();
	}

	@Override
	public Entry getItem(int position) {
		return mListEntry.getEntries().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Entry entry = getItem(position);
		View view = convertView;
		if (view == null || !view.getClass().getName().equals(entry.getViewName())) {
			view = createView(entry.getViewName());
		}
		if (view instanceof Selectable) {
			((Selectable<Entry>) view).setSelectionListener(mSelectionListener);
		}
		if (view instanceof Populatable) {
			((Populatable<Entry>) view).populate(entry);
		}
		return view;
	}

	private View createView(String viewName) {
		try {
			return (View) Class.forName(viewName).getConstructor(Context.class).newInstance(mContext);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot create item view " + viewName, e);
		}
	}
}
