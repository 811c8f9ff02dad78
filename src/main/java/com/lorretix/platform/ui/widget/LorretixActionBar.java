/*
 * A top toolbar layout that, once inflated, finds its left, share and right buttons, title text,
 * middle container and two unread indicators by id, and hands them out through getters so callers
 * can set text and click handlers. It is shown or hidden directly, or with a 500 ms vertical slide
 * whose listeners set visibility at the right moment. Setting a title or a middle view also shows
 * or hides the bar. Every method that touches a child view relies on onFinishInflate having run on
 * a layout that contains those ids.
 */
package com.lorretix.platform.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretix.R;

/**
 * LorretixActionBar顶部工具栏
 */
public class LorretixActionBar extends RelativeLayout {

    private static final String TAG = LorretixActionBar.class.getSimpleName();

    // 左,右,中间2个按钮一个标题栏
    private Button mBtnLeft;
    private Button mBtnShare;
    private Button mBtnRight;
    private TextView mTvTitle;
    private RelativeLayout mRlMiddle;
    private ImageView ivUnreadLeft;
    private ImageView ivUnreadRight;
    /**
     * Both animations are built once in the constructor and reused by every show(boolean, boolean)
     * call.
     */
    private TranslateAnimation mAppearAnimation, mDisappearAnimation;

    /**
     * Only the (Context, AttributeSet) constructor is defined, so code creating the bar must
     * supply attributes, as layout inflation does.
     */
    public LorretixActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation();
    }

    private void initAnimation() {
        // 出现时从上方200像素处移入,消失时向上移出200像素
        mAppearAnimation = new TranslateAnimation(0, 0, -200, 0);
        // The offsets are in pixels, not dp, so the 200-pixel slide covers a different physical
        // distance on screens of different density.
        mAppearAnimation.setDuration(500);
        mDisappearAnimation = new TranslateAnimation(0, 0, 0, -200);
        mDisappearAnimation.setDuration(500);

        mAppearAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // VISIBLE is set at the start so a bar left GONE by the slide-out can be seen
                // while it slides in; bringToFront moves it to the end of its parent's child order
                // so it draws above its siblings.
                setVisibility(View.VISIBLE);
                bringToFront();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        mDisappearAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding waits until the end so the slide-out plays on a visible view; a
                // TranslateAnimation does not move the view for good, so without this the bar
                // would jump back into place.
                setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups must wait until inflation has added the children; until then every child
        // field is null.
        mBtnLeft = (Button) findViewById(R.id.btn_left);
        mBtnRight = (Button) findViewById(R.id.btn_right);
        mBtnShare = (Button) findViewById(R.id.btn_share);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRlMiddle = (RelativeLayout) findViewById(R.id.rl_middle);
        this.ivUnreadLeft = (ImageView) findViewById(R.id.iv_unread_indicate_left);
        this.ivUnreadRight = (ImageView) findViewById(R.id.iv_unread_indicate_right);
    }

    public void show(boolean show) {
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // animation为true时使用出现动画,否则使用消失动画
    public void show(boolean show, boolean animation) {
        // The animation flag alone picks the animation, whatever show is: show(true, false) sets
        // VISIBLE and then plays the slide-out, whose end listener sets GONE.
        setVisibility(show ? View.VISIBLE : View.GONE);// 显示or隐藏
        startAnimation(animation ? mAppearAnimation : mDisappearAnimation);// 使用动画
    }

    public void setTitle(Object obj) {
        // null hides the bar, and so does a value equal to Integer 0, since 0 autoboxes to Integer
        // (a Long 0L is not equal and falls through). Any type other than Integer or String is
        // ignored, without showing or hiding.
        if (null == obj) {
            show(false);
        } else if (obj.equals(0)) {
            show(false);
        } else if (obj instanceof Integer) {
            // The int overload of setText treats the value as a string resource id, not as a
            // number to print.
            mTvTitle.setText((Integer) obj);
        } else if (obj instanceof String) {
            mTvTitle.setText((String) obj);
        }
    }

    /**
     * 设置中间布局
     */
    public void setMiddleLayout(View view) {
        // The title is hidden and the view is appended; repeated calls add further views to
        // mRlMiddle and keep the earlier ones.
        mTvTitle.setVisibility(View.GONE);
        mRlMiddle.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        show(true);// 显示标题栏
    }

    // 根据布局内容宽度显示
    public void setMiddleLayout2(View view) {
        mTvTitle.setVisibility(View.GONE);
        // Same as setMiddleLayout, but the width follows the view's content instead of filling the
        // container.
        mRlMiddle.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        show(true);// 显示标题栏
    }

    // 按指定宽度显示
    public void setMiddleLayout3(View view, int width) {
        mTvTitle.setVisibility(View.GONE);
        // width goes straight into the layout params, so it is in pixels, and MATCH_PARENT or
        // WRAP_CONTENT are also accepted.
        mRlMiddle.addView(view, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        show(true);
    }

    public Button getLeftButton() {
        return mBtnLeft;
    }

    public Button getShareButton() {
        return mBtnShare;
    }

    public Button getRightButton() {
        return mBtnRight;
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    public void showUnreadIndicate(boolean showLeft, boolean showRight) {
        // INVISIBLE rather than GONE keeps each indicator's space, so the views around it do not
        // shift when it toggles.
        this.ivUnreadLeft.setVisibility(showLeft ? View.VISIBLE : View.INVISIBLE);
        this.ivUnreadRight.setVisibility(showRight ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Callbacks a host implements to supply a content layout id and a title, and to set up each of
     * the three buttons and react to its clicks.
     */
    public interface ActionBarListener {
        /* 标题栏内容view的id */
        int getContentView();

        /* 标题栏上的标题 */
        Object getTitleString();

        /* 初始化左侧按钮文本 */
        void initLeftButton(Button btn);

        /* 设置左侧按钮的点击事件 */
        void onLeftButtonClick();

        /* 初始化分享按钮文本 */
        void initShareButton(Button btn);

        /* 设置分享按钮的点击事件 */
        void onShareButtonClick();

        /* 初始化右侧按钮文本 */
        void initRightButton(Button btn);

        /* 设置右侧按钮的点击事件 */
        void onRightButtonClick();

    }

}
