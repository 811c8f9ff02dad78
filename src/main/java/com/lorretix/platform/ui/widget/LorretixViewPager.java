/*
 * A ViewPager whose touch handling and intercept checks catch any exception from the base class,
 * print it, and carry on.
 */
package com.lorretix.platform.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LorretixViewPager extends ViewPager {

    public LorretixViewPager(Context context) {
        super(context);
    }

    public LorretixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a caught exception the event is reported as not handled, and in the intercept
        // check as not intercepted.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
