package com.mivolor.mama.kituri.app.data;

/**
 * 一组Entry，同 ListEntry
 */
public class EntryList extends ListEntry {
	private static final long serialVersionUID = 1L;
}
