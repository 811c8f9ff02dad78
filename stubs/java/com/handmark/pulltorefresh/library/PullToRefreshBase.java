// Stand-in for the Android-PullToRefresh library's PullToRefreshBase: a vertical layout around the
// refreshable view that shows a header (pull from the start) or footer (pull from the end) and
// calls the refresh listener when the pull is released far enough or setRefreshing() is called.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    // 手指移动距离与内容移动距离之比
    private static final float FRICTION = 2.0f;

    final T mRefreshableView;
    final FrameLayout mRefreshableViewWrapper;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mIndicatorHeight;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private boolean mPullFromStart = true;
    private boolean mBeingDragged;
    private float mInitialY;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mIndicatorHeight = Math.round(60 * getResources().getDisplayMetrics().density);
        // The header sits just above and the footer just below the visible area (negative
        // margins); pulling scrolls this layout so one of them comes into view.
        mHeader = createIndicator(context);
        mFooter = createIndicator(context);
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mIndicatorHeight);
        headerParams.topMargin = -mIndicatorHeight;
        LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mIndicatorHeight);
        footerParams.bottomMargin = -mIndicatorHeight;
        mRefreshableView = createRefreshableView(context, attrs);
        // The inner view may have read android:visibility from the shared attributes; the
        // widget's own visibility decides.
        mRefreshableView.setVisibility(VISIBLE);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(mHeader, -1, headerParams);
        super.addView(mRefreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, footerParams);
        reset();
    }

    private static TextView createIndicator(Context context) {
        TextView v = new TextView(context);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.GRAY);
        v.setTextSize(14);
        return v;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its very start, so a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its very end, so a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    /** Views declared inside the widget in XML belong to the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final State getState() {
        return mState;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** Shows the refreshing header (footer in PULL_FROM_END mode) and calls the listener. */
    public final void setRefreshing() {
        if (mState != State.REFRESHING) {
            mPullFromStart = mMode != Mode.PULL_FROM_END;
            startRefreshing();
        }
    }

    public final void onRefreshComplete() {
        reset();
    }

    private void reset() {
        mState = State.RESET;
        mBeingDragged = false;
        mHeader.setText("下拉刷新");
        mFooter.setText("上拉加载更多");
        scrollTo(0, 0);
    }

    private void startRefreshing() {
        mState = State.REFRESHING;
        (mPullFromStart ? mHeader : mFooter).setText(mPullFromStart ? "正在刷新..." : "正在加载...");
        scrollTo(0, mPullFromStart ? -mIndicatorHeight : mIndicatorHeight);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mPullFromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private boolean isPullable() {
        return mMode != Mode.DISABLED && mState != State.REFRESHING;
    }

    private void checkDragStart(float y) {
        float dy = y - mInitialY;
        if (Math.abs(dy) <= mTouchSlop) {
            return;
        }
        if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mPullFromStart = true;
            mBeingDragged = true;
        } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mPullFromStart = false;
            mBeingDragged = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isPullable()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    checkDragStart(ev.getY());
                }
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isPullable()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    checkDragStart(ev.getY());
                }
                if (mBeingDragged) {
                    float dy = (ev.getY() - mInitialY) / FRICTION;
                    int distance = Math.max(0, Math.round(mPullFromStart ? dy : -dy));
                    mState = distance >= mIndicatorHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                    boolean release = mState == State.RELEASE_TO_REFRESH;
                    if (mPullFromStart) {
                        mHeader.setText(release ? "松开刷新" : "下拉刷新");
                    } else {
                        mFooter.setText(release ? "松开加载更多" : "上拉加载更多");
                    }
                    scrollTo(0, mPullFromStart ? -distance : distance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    if (mState == State.RELEASE_TO_REFRESH && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefreshing();
                    } else {
                        reset();
                    }
                }
                mBeingDragged = false;
                return true;
            default:
                return false;
        }
    }
}
