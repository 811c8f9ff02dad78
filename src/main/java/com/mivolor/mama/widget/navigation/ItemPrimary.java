/*
 * Draws one top-level category row in the navigation list and marks whether it is the selected
 * one. setData compares the Category's current position with its own index: equal gives the
 * highlighted look, anything else the plain look. A tap tags the stored Category with a
 * navigation-change Intent and passes it to the listener. Redrawing the highlight after a tap is
 * left to whoever calls populate again.
 */
package com.mivolor.mama.widget.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretix.platform.util.ImageUtil;
import com.mivolor.mama.R;
import com.mivolor.mama.data.Category;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.common.Intent;

public class ItemPrimary extends RelativeLayout implements Populatable<Entry>,Selectable<Entry>, OnClickListener{

	private SelectionListener<Entry> mListener;
	
	private Category mData;
	
	private View bg;
	private ImageView icon;
	private TextView text;
	private ImageView arrow;

	public ItemPrimary(Context context) {
		this(context, null);
	}

	public ItemPrimary(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ItemPrimary(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		if (!isInEditMode()) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View convertView = inflater.inflate(R.layout.mt_navigation_item_layout, null);
			bg = convertView.findViewById(R.id.rl_navigation_bg);
			text = (TextView) convertView.findViewById(R.id.tv_navigation_name);
			icon = (ImageView) convertView.findViewById(R.id.iv_navigation_icon);
			arrow = (ImageView) convertView.findViewById(R.id.iv_navigation_arrow);
			// Full-size params make the inflated content fill this row.
			LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			addView(convertView,params);
			
			setOnClickListener(this);
		}
	}

	private void setData(Category obj) {
		text.setText(obj.getName());
		ImageUtil.displayImage(obj.getLogourl(), icon, R.drawable.default_icon);
		bg.setBackgroundResource(R.color.mt_front_disable_color);
		arrow.setVisibility(View.VISIBLE);
		// For example, with current position 2, the row with index 2 gets the disable-colour
		// background, a visible arrow and primary-colour text. The row with index 3 gets the
		// content background, no arrow and secondary text. Both branches set all three properties,
		// so a reused row never keeps an old highlight.
		if(obj.getCurrentPosition() == obj.getIndex()){
			bg.setBackgroundResource(R.color.mt_front_disable_color);
			arrow.setVisibility(View.VISIBLE);
			text.setTextColor(getResources().getColor(R.color.mt_btn_primary_color));
		} else {
			bg.setBackgroundResource(R.color.mt_com_content_bg_color);
			arrow.setVisibility(View.GONE);
			text.setTextColor(getResources().getColor(R.color.mt_front_secondary_color));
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
		if(mData != null){
			// The cast expects a Category; a null Entry keeps the previous data.
			this.mData = (Category) mData;
			setData(this.mData);
		}
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored unless populate and setSelectionListener have both been called.
		if(mListener != null&& mData != null){
			mData.setIntent(new Intent("com.kituri.app.intent.action.navigation.change"));
			mListener.onSelectionChanged(mData, true);
		}
	}
}
