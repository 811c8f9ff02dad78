// Stand-in for the SwipeBackLayout library's SwipeBackActivity: a FragmentActivity whose content can
// be dragged away from the left screen edge; released past a third of its width, the activity finishes.
package me.imid.swipebacklayout.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeBackActivity extends FragmentActivity {

    // 左边缘 (the only edge this stand-in tracks)
    private static final int EDGE_LEFT = 1;
    private static final int EDGE_SIZE_DP = 20;

    private boolean mSwipeBackEnable = true;
    private int mEdgeFlags = EDGE_LEFT;
    private float mDownX;
    private boolean mTracking;
    private boolean mDragging;

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlags = edgeFlags;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = findViewById(android.R.id.content);
        if (!mSwipeBackEnable || (mEdgeFlags & EDGE_LEFT) == 0 || content == null) {
            return super.dispatchTouchEvent(ev);
        }
        float dx = ev.getX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mTracking = mDownX <= EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTracking && !mDragging && dx > ViewConfiguration.get(this).getScaledTouchSlop()) {
                    mDragging = true;
                    // The views below stop getting this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    content.setTranslationX(Math.max(0, dx));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                if (mDragging) {
                    mDragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > content.getWidth() / 3f) {
                        finish();
                        overridePendingTransition(0, 0);
                    } else {
                        content.setTranslationX(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
