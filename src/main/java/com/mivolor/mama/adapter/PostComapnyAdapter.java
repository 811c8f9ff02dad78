package com.mivolor.mama.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.PostCompanyObj;

import java.util.ArrayList;

/**
 * 快递公司列表，行布局与退货原因相同，选中的公司高亮
 */
public class PostComapnyAdapter extends BaseListAdapter<PostCompanyObj> {

	public PostComapnyAdapter(ArrayList<PostCompanyObj> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.mt_lv_return_reason_item, null);
		}
		TextView tv_company = ViewHolder.get(view, R.id.tv_reason);
		PostCompanyObj obj = getItem(position);
		tv_company.setSelected(obj.isSelected());
		tv_company.setText(obj.getCompany());
		return view;
	}
}
