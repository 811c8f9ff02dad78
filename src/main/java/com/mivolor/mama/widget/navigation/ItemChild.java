/*
 * Shows one sub-category in the navigation screen with its name and logo. On tap it tags the
 * stored Category with a search Intent and hands it to the selection listener. The host must call
 * populate and setSelectionListener before taps have any effect, and selection state is not
 * tracked.
 */
package com.mivolor.mama.widget.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class ItemChild extends RelativeLayout implements Populatable<Entry>,Selectable<Entry>, OnClickListener{

	private SelectionListener<Entry> mListener;
	
	private Category mData;
	private TextView tv_navigation_name;
	private ImageView iv_navigation_icon;

	public ItemChild(Context context) {
		this(context, null);
	}

	public ItemChild(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ItemChild(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		if (!isInEditMode()) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View convertView = inflater.inflate(R.layout.mt_navigation_category_item, null);
			tv_navigation_name = (TextView) convertView.findViewById(R.id.tv_navigation_name);
			iv_navigation_icon = (ImageView) convertView.findViewById(R.id.iv_navigation_icon);
			// In edit mode none of this runs, so the text and icon fields stay null.
			addView(convertView);
			setOnClickListener(this);
		}
	}

	private void setData(Category obj) {
		tv_navigation_name.setText(obj.getName());
		// The icon is loaded from the Category's logo URL, with default_icon passed as the
		// fallback drawable.
		ImageUtil.displayImage(obj.getLogourl(), iv_navigation_icon,R.drawable.default_icon);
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
			// A null Entry leaves the earlier Category in place; an Entry that is not a Category
			// makes the cast throw.
			this.mData = (Category) mData;
			setData(this.mData);
		}
	}

	@Override
	public void onClick(View v) {
		// Until a listener and data are both present, taps are ignored.
		if(mListener != null&& mData != null){
			mData.setIntent(new Intent("com.kituri.app.intent.extra.search"));
			mListener.onSelectionChanged(mData, true);
		}
	}
}
