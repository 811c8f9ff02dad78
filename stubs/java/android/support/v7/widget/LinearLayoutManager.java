// Stand-in for the RecyclerView support library's LinearLayoutManager: places the item views one
// after another in a row (HORIZONTAL) or column (VERTICAL), optionally from the end.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int mOrientation;
    private final boolean mReverseLayout;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
        mReverseLayout = reverseLayout;
    }

    @Override
    boolean isHorizontal() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    void measure(RecyclerView parent, int widthMeasureSpec, int heightMeasureSpec) {
        boolean horizontal = isHorizontal();
        int padH = parent.getPaddingLeft() + parent.getPaddingRight();
        int padV = parent.getPaddingTop() + parent.getPaddingBottom();
        // 沿排列方向不限长度, 另一方向受父布局约束
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int along = 0;
        int across = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int marginH = lp.leftMargin + lp.rightMargin;
            int marginV = lp.topMargin + lp.bottomMargin;
            child.measure(
                    ViewGroup.getChildMeasureSpec(horizontal ? unspecified : widthMeasureSpec, padH + marginH, lp.width),
                    ViewGroup.getChildMeasureSpec(horizontal ? heightMeasureSpec : unspecified, padV + marginV, lp.height));
            int w = child.getMeasuredWidth() + marginH;
            int h = child.getMeasuredHeight() + marginV;
            along += horizontal ? w : h;
            across = Math.max(across, horizontal ? h : w);
        }
        parent.mContentExtent = along;
        int width = horizontal ? along : across;
        int height = horizontal ? across : along;
        parent.setMeasured(View.resolveSize(width + padH, widthMeasureSpec),
                View.resolveSize(height + padV, heightMeasureSpec));
    }

    @Override
    void layout(RecyclerView parent) {
        boolean horizontal = isHorizontal();
        int count = parent.getChildCount();
        int pos = horizontal ? parent.getPaddingLeft() : parent.getPaddingTop();
        for (int n = 0; n < count; n++) {
            View child = parent.getChildAt(mReverseLayout ? count - 1 - n : n);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (horizontal) {
                int left = pos + lp.leftMargin;
                int top = parent.getPaddingTop() + lp.topMargin;
                child.layout(left, top, left + w, top + h);
                pos = left + w + lp.rightMargin;
            } else {
                int left = parent.getPaddingLeft() + lp.leftMargin;
                int top = pos + lp.topMargin;
                child.layout(left, top, left + w, top + h);
                pos = top + h + lp.bottomMargin;
            }
        }
    }
}
