/*
 * Renders a fixed cart error row. It inflates an error layout sized to fill the row and stores the
 * bound CarErrorData; it has no selection listener or click handling.
 */
package com.mivolor.mama.widget.car;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivolor.mama.R;
import com.mivolor.mama.data.CarErrorData;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;

public class ItemCarError extends RelativeLayout implements Populatable<Entry> {
	private CarErrorData mData;
	
	public ItemCarError(Context context) {
		this(context, null);
	}

	public ItemCarError(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ItemCarError(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		if (isInEditMode()) {
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(getContext());
		View convertView = inflater.inflate(R.layout.mt_car_item_error, null);
		LayoutParams params =  new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(convertView, params);
	}

	@Override
	public void populate(Entry data) {
		// Null input leaves the earlier data in place. Any entry that is not a CarErrorData fails
		// the cast with ClassCastException.
		if (data == null) {
			return;
		}
		
		mData = (CarErrorData) data;
	}
}
