/*
 * Renders one main-list item and reports taps to a SelectionListener. The item holds a logo, a
 * name, an optional discount label, a reminder button and a TimerTextView. populate stores a
 * MainObj, and setData picks what is visible from its discount text, change type and time-show
 * flag. ItemViewLife's onResume and onPause are passed on to the timer view, so the host should
 * forward its own lifecycle calls. A tap on the reminder and a tap on the rest of the row send the
 * same stored object, tagged with different Intent actions.
 */
package com.mivolor.mama.widget.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.mivolor.mama.util.UIUtils;
import com.mivolor.mama.widget.ItemViewLife;

public class ItemMainView extends RelativeLayout implements Populatable<Entry>,
		Selectable<Entry>, OnClickListener,ItemViewLife {

	private SelectionListener<Entry> mListener;
	
	private MainObj mData;
	private TextView tv_name;
	private ImageView iv_logo;

	private TextView tv_notify;

	private TextView tv_start;

	private TimerTextView tv_time;
	
	/**
	 * The animation is loaded once and reused for every populate. It is started only when setTime
	 * returns true.
	 */
	private Animation _time_anim;		// 时间动画

	public ItemMainView(Context context) {
		this(context, null);
	}

	public ItemMainView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ItemMainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	@SuppressLint("InflateParams")
	private void initView() {
		if (!isInEditMode()) {
			_time_anim = AnimationUtils.loadAnimation(getContext(),R.anim.push_right_in);
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View convertView = inflater.inflate(
					R.layout.mt_lv_main_item, null);
			iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			tv_start = (TextView) convertView.findViewById(R.id.tv_start);
			tv_time = (TimerTextView) convertView.findViewById(R.id.tv_time);
			tv_notify = (TextView) convertView.findViewById(R.id.tv_notify);
			// The reminder has its own listener, so its taps arrive in onClick with v being
			// tv_notify. Every other tap on the row arrives with this view.
			tv_notify.setOnClickListener(this);
			setOnClickListener(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			addView(convertView,params);
		}
	}
	
	@Override
	public void onResume() {
		// The null check covers the layout editor, where tv_time is never looked up.
		if (null != tv_time) {
			tv_time.onResume();
		}
	}
	
	@Override
	public void onPause() {
		if (null != tv_time) {
			tv_time.onPause();
		}
	}

	private void setData(MainObj obj) {
		if (obj != null) {
			ImageUtil.displayImage(obj.getImageurl(), iv_logo);
			UIUtils.setText(tv_name, obj.getName());
			// A null or whitespace-only discount hides the label and clears its text, so a
			// recycled row cannot show a previous item's discount.
			if(obj.getDiscount()== null || obj.getDiscount().trim().length() == 0){
				tv_start.setVisibility(View.GONE);
				UIUtils.setText(tv_start, "");
			} else {
				tv_start.setVisibility(View.VISIBLE);
				UIUtils.setText(tv_start, obj.getDiscount());
			}
			// Change type "1" hides the reminder. Any other value shows the reminder and hides the
			// discount label, even when a discount was set above. Both branches handle the timer
			// the same way.
			if (obj.getChangeType().equals("1")) {
				tv_notify.setVisibility(View.GONE);
				
				// 时间控件处理
				if (obj.isTimeShow()) {
					boolean isAnim = tv_time.setTime(obj.getStartTime(),obj.getEndTime(),obj.getCurrentTime());
					if(isAnim){
						tv_time.startAnimation(_time_anim);
					}
				} else {
					// Zero start, end and current times are passed when no time should show,
					// replacing whatever an earlier item set.
					tv_time.setTime(0L, 0L, 0L);
				}
			} else {
				tv_notify.setVisibility(View.VISIBLE);
				tv_start.setVisibility(View.GONE);
				
				// 时间控件处理
				if(obj.isTimeShow()){
					boolean isAnim = tv_time.setTime(obj.getStartTime(),obj.getEndTime(),obj.getCurrentTime());
					if(isAnim){
						tv_time.startAnimation(_time_anim);
					}
				} else {
					tv_time.setTime(0L, 0L, 0L);
				}
			}
		}
	}

	@Override
	public void setSelectable(boolean mSelectable) {
	}

	@Override
	public void setXSelected(boolean mSelected) {
	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> mListener) {
		this.mListener = mListener;
	}

	@Override
	public void populate(Entry mData) {
		if (mData != null) {
			this.mData = (MainObj) mData;
			setData(this.mData);
		}
	}

	@Override
	public void onClick(View v) {
		if(mListener != null && mData != null){
			int id = v.getId();
			if(id == R.id.tv_notify){
				mData.setIntent(new Intent("com.kituri.app.intent.main.tip"));
			} else {
				mData.setIntent(new Intent("com.kituri.app.intent.goods.special"));
			}
			mListener.onSelectionChanged(mData, true);
		}
	}

}
