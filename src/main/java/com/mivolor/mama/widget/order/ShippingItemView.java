/*
 * Draws one node of a shipment tracking timeline: a flag icon, a title, a time, and connector
 * lines above and below the icon. populate casts the entry to an ExpressObj. The first node gets
 * the current icon, the third text color and no top line. Other nodes get the passed icon and the
 * secondary color, and the last one drops its bottom line. In a three-node list, the first shows
 * only its bottom line, the middle shows both, and the last shows only its top line.
 */
package com.mivolor.mama.widget.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.ExpressObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;

/**
 * user center # order manager # check the shipping # detail info of every
 * node.
 * 
 */
public class ShippingItemView extends RelativeLayout implements Populatable<Entry> {

	private TextView tv_title;
	private TextView tv_time;
	private ImageView iv_flag;
	private ImageView iv_top;
	private ImageView iv_bottom;

	public ShippingItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public ShippingItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShippingItemView(Context context) {
		this(context, null);
	}

	private void initView() {
		if (isInEditMode()) {
			return;
		}
		View convertView = LayoutInflater.from(getContext()).inflate(R.layout.mt_shipping_item,
				null);
		tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		iv_flag = (ImageView) convertView.findViewById(R.id.iv_flag);
		iv_top = (ImageView) convertView.findViewById(R.id.iv_top);
		iv_bottom = (ImageView) convertView.findViewById(R.id.iv_bottom);

		addView(convertView);
	}

	@Override
	public void populate(Entry data) {
		if (null != data) {
			ExpressObj obj = (ExpressObj) data;
			setData(obj);
		}
	}

	private void setData(ExpressObj obj) {
		if (null != obj) {
			tv_title.setText(obj.getTitle());
			tv_time.setText(obj.getTime());
			// isFirst is checked before isLast, so a single node that is both gets the first-node
			// look: top hidden, bottom shown.
			if (obj.isFirst()) {
				iv_flag.setBackgroundDrawable(getContext().getResources().getDrawable(
						R.drawable.mt_icon_shipping_current));
				tv_title.setTextColor(getContext().getResources().getColor(
						R.color.mt_front_third_color));
				tv_time.setTextColor(getContext().getResources().getColor(
						R.color.mt_front_third_color));
				// INVISIBLE keeps the top line's space in the layout, while the last node's bottom
				// line uses GONE and frees its space.
				iv_top.setVisibility(View.INVISIBLE);
				iv_bottom.setVisibility(View.VISIBLE);
			} else {
				tv_title.setTextColor(getContext().getResources().getColor(
						R.color.mt_front_secondary_color));
				tv_time.setTextColor(getContext().getResources().getColor(
						R.color.mt_front_secondary_color));
				iv_flag.setBackgroundDrawable(getContext().getResources().getDrawable(
						R.drawable.mt_icon_shipping_pass));
				// Every branch sets the icon, both colors and both lines, so a reused view does
				// not keep the look of a previous node.
				if (obj.isLast()) {
					iv_top.setVisibility(View.VISIBLE);
					iv_bottom.setVisibility(View.GONE);
				} else {
					iv_top.setVisibility(View.VISIBLE);
					iv_bottom.setVisibility(View.VISIBLE);
				}
			}
		}
	}

}
