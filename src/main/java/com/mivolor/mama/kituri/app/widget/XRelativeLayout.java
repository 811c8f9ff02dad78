/*
 * Dims its own background while pressed and restores it on release or cancel, and still lets
 * callers attach a touch listener. Every constructor installs one internal listener through the
 * superclass. The overridden setOnTouchListener only stores the caller's listener, and the
 * internal listener calls it first on each event.
 */
package com.mivolor.mama.kituri.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The view when the button is clicked, a change in color. <br/> 
 * 普通RelativeLayout缺陷当点击的时候没有相应的反应。封装特殊使得点击的时候有颜色的改变。 <br/>
 */
public class XRelativeLayout extends RelativeLayout {

    /**
     * The caller's listener; its return value is ignored, so it cannot consume an event.
     */
    private OnTouchListener mOutSideOnTouchListener;
    private OnTouchListener mOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mOutSideOnTouchListener != null) {
                mOutSideOnTouchListener.onTouch(v, event);
            }

            Drawable background = v.getBackground();
            if (background != null) {

                // mutate gives this view its own drawable state, so the tint does not spread to
                // other views that share the same background.
                background.mutate();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // DST_IN keeps the background scaled by the filter's alpha of 100/255,
                        // which is about 39% opacity.
                        background.setColorFilter(
                                Color.argb(100, 0, 0, 0),
                                PorterDuff.Mode.DST_IN);
                        v.setBackgroundDrawable(background);
                        break;

                    case MotionEvent.ACTION_UP:
                        background.clearColorFilter();
                        v.setBackgroundDrawable(background);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        background.clearColorFilter();
                        v.setBackgroundDrawable(background);
                        break;
                }
            }
            // Returning false lets the event reach the layout's own touch handling, so clicks
            // still fire.
            return false;
        }
    };

    public XRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // super is required here, because this class's setOnTouchListener only stores the listener
        // and does not install it.
        super.setOnTouchListener(this.mOnTouchListener);
    }

    public XRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnTouchListener(this.mOnTouchListener);
    }

    public XRelativeLayout(Context context) {
        super(context);
        super.setOnTouchListener(this.mOnTouchListener);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        mOutSideOnTouchListener = l;
    }
}
