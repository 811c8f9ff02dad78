/*
 * Lists reason strings and highlights one chosen row through the TextView's selected state.
 */
package com.mivolor.mama.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivolor.mama.R;

import java.util.List;

public class ReasonAdapter extends BaseListAdapter {
	/**
	 * -1 means nothing is selected, since positions start at 0. setSelected does not refresh the
	 * list, so the highlight moves only after the list is redrawn.
	 */
	private int selected = -1;

	public ReasonAdapter(List list, Context context) {
		super(list, context);
	}

	public void setSelected(int position){
		this.selected = position;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if(view == null){
			view = LayoutInflater.from(mContext).inflate(R.layout.mt_lv_return_reason_item, null);
		}
		TextView tv_reason = ViewHolder.get(view, R.id.tv_reason);
		if(position == selected){
			tv_reason.setSelected(true);
		}else{
			tv_reason.setSelected(false);
		}
		String str =  (String) getItem(position);
		tv_reason.setText(str);
		return view;
	}
}
