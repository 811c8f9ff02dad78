/*
 * Toggles selectability and selected state; the listener is typed to Entry whatever E is.
 */
package com.mivolor.mama.kituri.app.widget;

import com.mivolor.mama.kituri.app.data.Entry;

/**
 * 可选择接口。
 */
public interface Selectable<E> {

	void setSelectable(boolean isSelectable);
	
    void setSelectionListener(SelectionListener<Entry> selectionListener);

    void setXSelected(boolean isSelected);
}
