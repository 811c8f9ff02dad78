/*
 * Base for fragments with a title bar: onCreateView inflates a shared frame, puts the layout from
 * getContentView() into its body, sets the title from getTitleString() and the background, and
 * then wires the bar's left, right and share buttons to overridable click hooks. The init hooks
 * run last, after the listeners are attached, so subclasses can restyle or hide the buttons. By
 * default the left button goes back and the other hooks do nothing.
 */
package com.lorretix.platform.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lorretix.R;
import com.lorretix.platform.ui.widget.LorretixActionBar;
import com.lorretix.platform.util.LogUtil;

/**
 * 带标题的Fragment
 */
public abstract class TitleFragment extends BaseFragment implements
        LorretixActionBar.ActionBarListener {
    private static final String TAG = TitleFragment.class.getSimpleName();

    protected LorretixActionBar mActionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 添加自定义项
        ViewGroup root = (ViewGroup) inflater.inflate(
                R.layout.fragment_base, container, false);

        RelativeLayout frameLayout = (RelativeLayout) root.findViewById(R.id.body);
        // A content id of 0 means no body layout; a failed inflation is only logged, leaving the
        // body empty instead of failing the whole view.
        if (getContentView() != 0) {
            try {
                // The root is passed only for layout parameters; the view is then added to the
                // body, not to the root.
                View contentView = inflater.inflate(getContentView(), root,
                        false);
                frameLayout.addView(contentView);
            } catch (Throwable e) {
                LogUtil.e(TAG, "onCreateView e[" + e + "]");
            }
        }

        // 拿到titlebar
        mActionBar = (LorretixActionBar) root.findViewById(R.id.actionbar_title);
        mActionBar.setTitle(getTitleString());
        // Runs after mActionBar is assigned, since setTitleBackgroundColor skips the call while
        // the bar is null.
        setTitleBackgroundColor();

        // 设置点击事件
        mActionBar.getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onLeftButtonClick();
            }
        });

        mActionBar.getRightButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRightButtonClick();
            }
        });

        mActionBar.getShareButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onShareButtonClick();
            }
        });

        // 初始化
        initLeftButton(mActionBar.getLeftButton());
        initShareButton(mActionBar.getShareButton());
        initRightButton(mActionBar.getRightButton());

        return root;
    }

    /**
     * Errors from an invalid background resource are caught, so the view is still created.
     */
    public void setTitleBackgroundColor() {
        try {
            if (mActionBar != null) {
                mActionBar.setBackgroundResource(getTitleBackgroundColor());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses override this; the id goes to setBackgroundResource, so a color or a drawable
     * resource both work.
     */
    public int getTitleBackgroundColor() {
        return R.color.actionbar_bg;
    }

    @Override
    public void onLeftButtonClick() {
        mContext.onBackPressed();
    }

    @Override
    public void onRightButtonClick() {
    }

    @Override
    public void onShareButtonClick() {
    }

    @Override
    public void initLeftButton(Button leftButton) {
    }

    @Override
    public void initRightButton(Button rightButton) {
    }

    @Override
    public void initShareButton(Button shareButton) {
    }

    /**
     * Only valid after onCreateView, because mActionBar is assigned there.
     */
    public void setTitle(Object obj) {
        mActionBar.setTitle(obj);
    }

}
