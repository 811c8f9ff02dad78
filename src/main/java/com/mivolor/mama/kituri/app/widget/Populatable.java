package com.mivolor.mama.kituri.app.widget;

/**
 * ListItem的填充接口。
 * 
 *
 */
public interface Populatable<E> {
    
    /**
     * 填充对应Item。
     * 
     * @param data
     */
    public void populate(E data);
}
