/*
 * A list row showing one sale item: logo, name, optional discount text and a countdown timer. The
 * layout is inflated once in the constructor. populate casts each Entry to MainObj and setData
 * fills the views from it. A click on the whole row tags the stored item with a goods-special
 * intent action and hands it to the SelectionListener. onResume and onPause from ItemViewLife are
 * relayed to the timer view.
 */
package com.mivolor.mama.widget.seaamoy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretix.platform.util.ImageUtil;
import com.mivolor.mama.R;
import com.mivolor.mama.data.MainObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.common.Intent;
import com.mivolor.mama.ui.custom.TimerTextView;
import com.mivolor.mama.util.StrParseUtil;
import com.mivolor.mama.util.UIUtils;
import com.mivolor.mama.widget.ItemViewLife;

public class ItemSeaSpecialView extends RelativeLayout implements Populatable<Entry>, Selectable<Entry>,
        View.OnClickListener, ItemViewLife {

    private ImageView mIvLogo;
    private TextView mTvName;
    private TextView mTvStart;
    private TimerTextView mTvTime;
    private TextView mTvNotify;
    private MainObj mData;
    private SelectionListener<Entry> mListener;
    /**
     * Slide-in animation played on the timer view when the row shows a different end time.
     */
    private Animation _time_anim;

    public ItemSeaSpecialView(Context context) {
        this(context, null);
    }

    public ItemSeaSpecialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSeaSpecialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    public void onResume() {
        // The null check covers rows built in edit mode, where initView returns before the timer
        // view is found.
        if (mTvTime != null)
            mTvTime.onResume();
    }

    @Override
    public void onPause() {
        if (mTvTime != null)
            mTvTime.onPause();
    }

    private void initView() {
        // In the layout editor the row stays empty, so every child view field and the animation
        // stay null.
        if (isInEditMode()) {
            return;
        }
        _time_anim = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View convertView = inflater.inflate(R.layout.mt_lv_main_item, null);
        mIvLogo = (ImageView) convertView.findViewById(R.id.iv_logo);
        mTvName = (TextView) convertView.findViewById(R.id.tv_name);
        mTvStart = (TextView) convertView.findViewById(R.id.tv_start);
        mTvTime = (TimerTextView) convertView.findViewById(R.id.tv_time);
        mTvNotify = (TextView) convertView.findViewById(R.id.tv_notify);
        // The notify label is always hidden in this row; the start label begins visible, and
        // setData hides it when there is no discount text.
        mTvNotify.setVisibility(View.GONE);
        mTvStart.setVisibility(View.VISIBLE);
        // The click target is the whole row rather than a child view.
        setOnClickListener(this);
        addView(convertView);
    }

    private void setData(MainObj data) {
        if (data != null) {
            ImageUtil.displayImage(data.getImageurl(), mIvLogo, R.drawable.mt_default_bg);
            UIUtils.setText(mTvName, data.getName());
            // Null, empty or all-whitespace discount text hides the label instead of showing it
            // blank.
            if (data.getDiscount() == null || data.getDiscount().trim().length() == 0) {
                mTvStart.setVisibility(View.GONE);
            } else {
                mTvStart.setVisibility(View.VISIBLE);
                UIUtils.setText(mTvStart, data.getDiscount());
            }
            long end = StrParseUtil.parseLong(data.getEndtime());
            if (data.isTimeShow()) {
                mTvTime.setVisibility(VISIBLE);
                // Comparing against the timer's current value means a row redrawn for the same
                // item does not replay the slide-in; only a changed end time animates.
                if (end != mTvTime.getTime()) {
                    mTvTime.startAnimation(_time_anim);
                }
                mTvTime.setTime(data.getStartTime(), data.getEndTime(), data.getCurrentTime());
            } else {
                mTvTime.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setSelectable(boolean selectable) {
    }

    @Override
    public void setXSelected(boolean selected) {

    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> mListener) {
        this.mListener = mListener;
    }

    @Override
    public void populate(Entry data) {
        // A null entry leaves the previous item on screen; any other Entry must be a MainObj, or
        // the cast throws ClassCastException.
        if (data != null) {
            mData = (MainObj) data;
            this.setData(mData);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that come before a listener and an item are both set do nothing.
        if (mListener != null) {
            if (mData != null) {
                mData.setIntent(new Intent("com.kituri.app.intent.goods.special"));
                mListener.onSelectionChanged(mData, true);
            }
        }
    }
}
