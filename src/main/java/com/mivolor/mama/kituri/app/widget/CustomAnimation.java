package com.mivolor.mama.kituri.app.widget;

/**
 * 自定义动画的接口。
 * 
 *
 */
public interface CustomAnimation<Entry> {
    
    /**
     * 给Entry增加动画。
     * 
     * @param entry
     */
    void onAnimationPlay(Entry entry);
}
