package com.mivolor.mama.kituri.app.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 装有一组Entry的Entry
 */
public class ListEntry extends Entry {
	private static final long serialVersionUID = 1L;

	private List<Entry> mEntries = new ArrayList<Entry>();

	public void add(Entry entry) {
		mEntries.add(entry);
	}

	public void clear() {
		mEntries.clear();
	}

	public List<Entry> getEntries() {
		return mEntries;
	}
}
