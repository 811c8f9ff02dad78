/*
 * Callbacks that give an item the next or the previous data element.
 */
package com.mivolor.mama.kituri.app.widget;

/**
 * ListItem显示方法的封装，
 * 根据设备滑动，从而显示上一条信息或者下一条信息。
 * @param <E>
 */
public interface Proximityable<E> {
	
	public void nextData(E data);	
	
	public void previousData(E data);
}
