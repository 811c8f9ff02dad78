/*
 * Shows one timer segment, a number beside a localised unit label, built from an inflated layout.
 * Each setter stores its value and updates the matching TextView at once. The constants 0 to 3
 * select the unit string.
 */
package com.mivolor.mama.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivolor.mama.R;

public class TimerItemView extends LinearLayout {
	private int currentValue;// 当前值
	private int currentUnit;// 单位

	public final static int UNIT_SEC = 0;//秒
	public final static int UNIT_MIN = 1;//分钟
	public final static int UNIT_HOUR = 2;//小时
	public final static int UNIT_DAY = 3;//天
	
	private TextView tv_value;
	private TextView tv_unit;

	public TimerItemView(Context context) {
		this(context, null);
	}

	public TimerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// The layout is inflated with no parent, so the layout_ attributes on its root are
		// ignored. It is then added as the only child.
		View convertView = LayoutInflater.from(getContext()).inflate(
				R.layout.mt_view_timer_item, null);

		// The setters below rely on these two views existing in the layout.
		tv_value = (TextView) convertView.findViewById(R.id.tv_value);
		tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);

		this.addView(convertView);
	}

	private String getUnitString(int unit) {
		String result = "";
		// Any unit outside 0 to 3 gives an empty label.
		switch (unit) {
		case UNIT_SEC:
			result = this.getContext().getString(R.string.unit_sec);
			break;
		case UNIT_MIN:
			result = this.getContext().getString(R.string.unit_min);
			break;
		case UNIT_HOUR:
			result =  this.getContext().getString(R.string.unit_hour);
			break;
		case UNIT_DAY:
			result =  this.getContext().getString(R.string.unit_day);
			break;

		default:
			break;
		}
		return result;
	}

	public int getCurrentUnit() {
		return currentUnit;
	}

	public void setCurrentUnit(int currentUnit) {
		this.currentUnit = currentUnit;

		tv_unit.setText(getUnitString(currentUnit));
	}

	public int getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(int currentValue) {
		this.currentValue = currentValue;

		// String concatenation renders the int as decimal text.
		tv_value.setText("" + currentValue);
	}

}
