/*
 * Lists order items as rows that show each product's image and name. Row views are reused through
 * a MyViewHolder stored in the view's tag.
 */
package com.mivolor.mama.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretix.platform.util.ImageUtil;
import com.mivolor.mama.R;
import com.mivolor.mama.data.OrderInfoObj;

import java.util.List;

public class AfterSalesCommitAdapter extends BaseListAdapter<OrderInfoObj> {
	
	public AfterSalesCommitAdapter(List<OrderInfoObj> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MyViewHolder holder;
		// A new row is inflated and its children are looked up once. A recycled row gets its
		// holder back from the tag, so both branches must use the same holder type.
		if(view == null){
			view = LayoutInflater.from(mContext).inflate(R.layout.mt_car_item_failure_product, null);
			holder = new MyViewHolder();
			holder.iv_logo = ViewHolder.get(view, R.id.iv_logo);
			holder.tv_name = ViewHolder.get(view, R.id.tv_name);
			view.setTag(holder);
		}else{
			holder = (MyViewHolder) view.getTag();
		}
		OrderInfoObj obj = getItem(position);
		// Any Throwable from image loading leaves the small default image in the row rather than a
		// broken one.
		try{
			ImageUtil.displayImage(obj.getImageurl(), holder.iv_logo, R.drawable.mt_default_small_bg); 
		}catch(Throwable e){
			holder.iv_logo.setImageResource(R.drawable.mt_default_small_bg);
		}
		holder.tv_name.setText(obj.getProductname());
		return view;
	}

	static class MyViewHolder{
		ImageView iv_logo;
		TextView tv_name;
	}
}
