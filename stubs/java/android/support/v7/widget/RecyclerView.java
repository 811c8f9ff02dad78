// Stand-in for the RecyclerView support library: a ViewGroup that makes one item view per adapter
// position (no recycling; meant for short lists), lets its LayoutManager place them in a line and
// scrolls them by dragging.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final List<ViewHolder> mHolders = new ArrayList<ViewHolder>();
    private final int mTouchSlop;
    private float mLastX;
    private float mLastY;
    private boolean mDragging;
    // 内容沿滚动方向的总长度 (set by the layout manager while measuring)
    int mContentExtent;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        removeAllViews();
        mHolders.clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        bindAll();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    /** Makes the item views the adapter now needs (reusing those of the same type) and binds each. */
    @SuppressWarnings("unchecked")
    void bindAll() {
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            int type = mAdapter.getItemViewType(i);
            ViewHolder holder = i < mHolders.size() ? mHolders.get(i) : null;
            if (holder == null || holder.mItemViewType != type) {
                ViewHolder created = mAdapter.onCreateViewHolder(this, type);
                created.mItemViewType = type;
                if (holder != null) {
                    removeView(holder.itemView);
                    mHolders.set(i, created);
                } else {
                    mHolders.add(created);
                }
                addView(created.itemView, i);
                holder = created;
            }
            holder.mPosition = i;
            mAdapter.onBindViewHolder(holder, i);
        }
        while (mHolders.size() > count) {
            ViewHolder removed = mHolders.remove(mHolders.size() - 1);
            removed.mPosition = -1;
            removeView(removed.itemView);
        }
        requestLayout();
    }

    void setMeasured(int width, int height) {
        setMeasuredDimension(width, height);
    }

    private boolean isHorizontal() {
        return mLayout != null && mLayout.isHorizontal();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mLayout == null) {
            mContentExtent = 0;
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        } else {
            mLayout.measure(this, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout != null) {
            mLayout.layout(this);
        }
        scrollByClamped(0);
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return isHorizontal() ? mContentExtent + getPaddingLeft() + getPaddingRight() : super.computeHorizontalScrollRange();
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mLayout != null && !isHorizontal() ? mContentExtent + getPaddingTop() + getPaddingBottom()
                : super.computeVerticalScrollRange();
    }

    private void scrollByClamped(int delta) {
        if (isHorizontal()) {
            int max = Math.max(0, computeHorizontalScrollRange() - computeHorizontalScrollExtent());
            scrollTo(Math.max(0, Math.min(max, getScrollX() + delta)), 0);
        } else {
            int max = Math.max(0, computeVerticalScrollRange() - computeVerticalScrollExtent());
            scrollTo(0, Math.max(0, Math.min(max, getScrollY() + delta)));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        trackDrag(e);
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        trackDrag(e);
        return true;
    }

    private void trackDrag(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = e.getX();
                mLastY = e.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = isHorizontal() ? mLastX - e.getX() : mLastY - e.getY();
                if (!mDragging && mLayout != null && Math.abs(delta) > mTouchSlop) {
                    mDragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mDragging) {
                    scrollByClamped(Math.round(delta));
                    mLastX = e.getX();
                    mLastY = e.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.bindAll();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;
        int mItemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** Position of the item this holder is bound to, -1 when it is not shown. */
        public final int getAdapterPosition() {
            return mPosition;
        }
    }

    /** Places the item views; this stand-in ships only {@link LinearLayoutManager}. */
    public abstract static class LayoutManager {
        abstract boolean isHorizontal();

        abstract void measure(RecyclerView parent, int widthMeasureSpec, int heightMeasureSpec);

        abstract void layout(RecyclerView parent);
    }
}
