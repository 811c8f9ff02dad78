package com.lorretix.platform.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片预览页的容器: 图片缩放时不让外层ViewPager翻页
 */
public class CustomLinearLayout extends LinearLayout {

    private ViewPager mParentPager;
    private PhotoView mChildImage;

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentPagerView(ViewPager pager) {
        mParentPager = pager;
    }

    public void setChildImageView(PhotoView imageView) {
        mChildImage = imageView;
    }

    /**
     * A pinch, or any gesture while the image is zoomed in, stays with the image: the pager is
     * told not to intercept it. At the minimum scale a single-finger swipe still turns the page.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mParentPager != null && mChildImage != null
                && (ev.getPointerCount() > 1 || mChildImage.getScale() > mChildImage.getMinimumScale())) {
            mParentPager.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
