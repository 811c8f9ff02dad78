/*
 * Row view for one user comment. Its constructors inflate the row layout, and populate casts the
 * entry to InfoObj to fill the name, comment and time fields.
 */
package com.mivolor.mama.widget.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.InfoObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.util.RegularExpressionUtil;
import com.mivolor.mama.util.TimeUtil;

public class UserCommentItemView extends RelativeLayout implements Populatable<Entry> {

	private TextView tv_content;
	private TextView tv_name;
	private TextView tv_time;

	public UserCommentItemView(Context context) {
		this(context, null);
	}

	public UserCommentItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UserCommentItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		// In the layout editor nothing is inflated, so the text fields stay null.
		if (!isInEditMode()) {
			View convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.mt_lv_say_item, null);
			tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			addView(convertView);
		}
	}
	
	@Override
	public void populate(Entry obj) {
		// A non-null entry must be an InfoObj or the cast throws; null is ignored.
		if (obj != null) {
			InfoObj infoObj = (InfoObj) obj;
			setData(infoObj);
		}
	}

	private void setData(InfoObj infoObj) {
		if (infoObj != null) {
			// The name passes through RegularExpressionUtil.hideTelnum before display. The time
			// goes through TimeUtil.getTime with the pattern yyyy.MM.dd HH:mm:ss.
			tv_name.setText(RegularExpressionUtil.hideTelnum(infoObj.getName()));
			tv_content.setText(infoObj.getComment());
			tv_time.setText(TimeUtil.getTime(infoObj.getTime(),"yyyy.MM.dd HH:mm:ss", "ms"));
		}
	}

}
