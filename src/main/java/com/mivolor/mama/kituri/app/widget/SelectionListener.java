package com.mivolor.mama.kituri.app.widget;

/**
 * 选择状态的监听器。
 * 
 *
 */
public interface SelectionListener<E> {
    /**
     * 当选择状态发生改变时的回调接口。
     * 
     * @param o
     * @param isSelected
     */
    void onSelectionChanged(E o, boolean isSelected);
}
