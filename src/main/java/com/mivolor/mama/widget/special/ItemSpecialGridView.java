/*
 * Lays out two ItemSpecialView cells side by side and fills them from one SpecialItemData holding
 * up to two goods. The left cell is filled only when the first goods is present. When the second
 * goods is missing, the right cell becomes INVISIBLE, so it keeps its width and the left cell does
 * not stretch across the row. A selection listener given to this row is handed to both cells, so
 * their clicks reach the caller directly.
 */
package com.mivolor.mama.widget.special;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivolor.mama.R;
import com.mivolor.mama.data.GoodsObj;
import com.mivolor.mama.data.SpecialItemData;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;

/**
 * Item商品<br/>
 */
public class ItemSpecialGridView extends RelativeLayout implements Populatable<Entry>,
		Selectable<Entry> {

	private ItemSpecialView v_left;
	private ItemSpecialView v_right;

	public ItemSpecialGridView(Context context) {
		this(context, null);
	}

	public ItemSpecialGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		if (isInEditMode()) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View convertView = inflater.inflate(R.layout.mt_special_double_item, null);

		v_left = (ItemSpecialView) convertView.findViewById(R.id.v_left);
		v_right = (ItemSpecialView) convertView.findViewById(R.id.v_right);

		addView(convertView);
	}

	private void setData(SpecialItemData data) {

		if (data == null)
			return;

		GoodsObj leftObj = data.getmGoodsObj1();
		// With no left goods, the left cell keeps whatever it showed before.
		if (leftObj != null) {
			v_left.populate(leftObj);
		}

		GoodsObj rightObj = data.getmGoodsObj2();

		if (rightObj != null) {
			v_right.setVisibility(View.VISIBLE);
			v_right.populate(rightObj);
		} else {
			v_right.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void setSelectable(boolean enabled) {
	}

	@Override
	public void setXSelected(boolean isSelected) {
	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> listener) {
		// This row keeps no listener of its own; each cell reports its own click.
		v_left.setSelectionListener(listener);
		v_right.setSelectionListener(listener);

	}

	@Override
	public void populate(Entry data) {
		if (data != null) {
			SpecialItemData obj = (SpecialItemData) data;
			setData(obj);
		}
	}

}
