/*
 * Shows an order's goods as list rows with image, name, specs, unit price and count. When the
 * adapter is built for cross-border (isHaitun) orders, a row can also show a group title and a
 * price block with freight, taxes, goods count and total, plus a customs-limit or tax notice.
 * Without isHaitun, a row shows only a goods count and total line. Rows are inflated once and
 * reused through a Holder kept in the tag, so each bind sets visibility in both branches to clear
 * state left on a recycled row. Clicking the image reports the row position to the listener field.
 */
package com.mivolor.mama.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretix.platform.util.ImageUtil;
import com.mivolor.mama.R;
import com.mivolor.mama.data.CarGoodsObj;
import com.mivolor.mama.util.StrParseUtil;
import com.mivolor.mama.util.UIUtils;
import com.mivolor.mama.util.Utils;

import java.util.ArrayList;

public class OrderAdapter extends BaseListAdapter<CarGoodsObj> {
	/**
	 * Fixed at construction, so every recycled row was inflated in the same mode. That is why the
	 * icon span below can be set only once, at inflation.
	 */
	private boolean isHaitun;
	public OrderAdapter(boolean isHaitun, ArrayList<CarGoodsObj> list, Context context) {
		super(list, context);
		this.isHaitun = isHaitun;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Holder holder;
		if(view == null){
			view = LayoutInflater.from(mContext).inflate(R.layout.mt_lv_order_item, null);
			holder = new Holder();
			holder.iv_logo = ViewHolder.get(view, R.id.iv_logo);
			holder.tv_name = ViewHolder.get(view, R.id.tv_name);
			holder.tv_type = ViewHolder.get(view, R.id.tv_type);
			holder.tv_price = ViewHolder.get(view, R.id.tv_current);
			holder.tv_num = ViewHolder.get(view, R.id.tv_num);
			holder.mt_order_title = ViewHolder.get(view, R.id.mt_order_title);
			holder.mt_order_price_item = ViewHolder.get(view, R.id.mt_order_price_item);
			holder.tv_freight = ViewHolder.get(view, R.id.tv_freight);
			holder.tv_taxes = ViewHolder.get(view, R.id.tv_taxes);
			holder.tv_freight_root = ViewHolder.get(view, R.id.tv_freight_root);
			holder.tv_taxes_root = ViewHolder.get(view, R.id.tv_taxes_root);
			holder.tv_goods_num = ViewHolder.get(view, R.id.tv_goods_num);
			holder.tv_total_price = ViewHolder.get(view, R.id.tv_total_price);
			holder.tv_customs_over = ViewHolder.get(view, R.id.tv_customs_over);
			holder.tv_taxes_over = ViewHolder.get(view, R.id.tv_taxes_over);
			holder.tv_total = ViewHolder.get(view, R.id.tv_total);
			if(isHaitun){
				Utils.setImageSpan(mContext, holder.tv_customs_over, R.drawable.mt_order_icon, 0, 1);
			}
			view.setTag(holder);
		}else{
			holder = (Holder) view.getTag();
		}
		CarGoodsObj goods =  getItem(position);
		try{
			ImageUtil.displayImage(goods.getImageurl(), holder.iv_logo, R.drawable.mt_default_small_bg); 
		}catch(Throwable e){
			holder.iv_logo.setImageResource(R.drawable.mt_default_small_bg);
		}
		UIUtils.setText(holder.tv_name, goods.getName());
		// Specs are joined with a trailing space after each one, so [red, XL] gives "red XL ". A
		// null or empty list hides the line.
		if(goods.getSpecs() == null || goods.getSpecs().isEmpty()){
			holder.tv_type.setVisibility(View.GONE);
		}else{
			StringBuilder sb = new StringBuilder();
			for(String name : goods.getSpecs()){
				sb.append(name + " ");
			}
			UIUtils.setText(holder.tv_type, sb.toString());
			holder.tv_type.setVisibility(View.VISIBLE);
		}
		// A new listener is set on every bind so that the captured position matches the item now
		// shown in this recycled row.
		holder.iv_logo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onCustomerListener(v, position, false);
				}
			}
		});
		
		// Writes the formatted unit price and count into their two views from the item's price and
		// count.
		StrParseUtil.setOrderFormatPrice(view.getContext(), goods.getPrice(), goods.getCount(), holder.tv_price, holder.tv_num);
		if(isHaitun){//只有海淘显示此
			if(!TextUtils.isEmpty(goods.getSea_title())){
				holder.mt_order_title.setText(goods.getSea_title());
				holder.mt_order_title.setVisibility(View.VISIBLE);
			}else{
				holder.mt_order_title.setVisibility(View.GONE);
			}
			
			// The whole price block depends on a non-empty sea total price and is hidden
			// otherwise. Anything thrown while filling it, OutOfMemoryError included, is
			// swallowed, which can leave the block partly filled.
			if(!TextUtils.isEmpty(goods.getSea_total_price())){
				try
				{
					holder.tv_freight_root.setVisibility(View.VISIBLE);
					holder.tv_taxes_root.setVisibility(View.VISIBLE);
					holder.tv_freight.setText(StrParseUtil.formatMtPrice(view.getContext(), goods.getSea_freight()));
					
					// Taxes that apply are drawn normally; otherwise the amount is struck through.
					// setFlags replaces all paint flags, so a recycled row switches cleanly
					// between the two looks.
					if(goods.hasSeaTaxes()){
						holder.tv_taxes.getPaint().setFlags(Paint.DEV_KERN_TEXT_FLAG);
					}else{
						holder.tv_taxes.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					}
					holder.tv_taxes.setText(StrParseUtil.formatMtPrice(view.getContext(), goods.getSea_taxes()));
						
					holder.tv_goods_num.setText(mContext.getString(R.string.mt_order_item_total,goods.getSea_goods_num()));
					holder.tv_total_price.setText(StrParseUtil.getPriceStyle(StrParseUtil.formatMtPrice(view.getContext(), goods.getSea_total_price())));
					holder.mt_order_price_item.setVisibility(View.VISIBLE);
					
					// A customs-over item shows only the customs notice and hides the tax notice,
					// even when its taxes are also over the limit.
					if(goods.isSeaCustomsOver()){//"通关超限"
						holder.tv_customs_over.setVisibility(View.VISIBLE);
						try {
							holder.tv_customs_over.setBackgroundResource(R.drawable.mt_order_customs_over);
						} catch (OutOfMemoryError e) {}
						holder.tv_taxes_over.setVisibility(View.GONE);
					 }else{
						holder.tv_customs_over.setVisibility(View.GONE);
						// Removes the background set when this recycled row last showed the
						// customs notice.
						holder.tv_customs_over.setBackgroundDrawable(null);
					
						holder.tv_taxes_over.setVisibility(goods.isSeaTaxesOver()?View.VISIBLE:View.GONE);
					    // HWZY is checked before taxes-over, so an item with both flags shows the
					    // HWZY tax text. With neither flag, the notice is hidden and its
					    // background removed.
					    if(goods.isSeaHWZY()){
							holder.tv_taxes_over.setVisibility(View.VISIBLE);
							try {
								holder.tv_taxes_over.setBackgroundResource(R.drawable.mt_bk_taxation_info);
							} catch (OutOfMemoryError e) {}
							Utils.setImageSpan(mContext, holder.tv_taxes_over,R.string.mt_order_hwzy_taxes_info, R.drawable.mt_order_icon, 0, 1);
					    }else if(goods.isSeaTaxesOver()){//"超限"
							holder.tv_taxes_over.setVisibility(View.VISIBLE);
							try {
								holder.tv_taxes_over.setBackgroundResource(R.drawable.mt_bk_taxation_info);
							} catch (OutOfMemoryError e) {}
							Utils.setImageSpan(mContext, holder.tv_taxes_over,R.string.mt_order_bsq_taxes_info, R.drawable.mt_order_icon, 0, 1);
						}else{
							holder.tv_taxes_over.setVisibility(View.GONE);
							holder.tv_taxes_over.setBackgroundDrawable(null);
						}
					}	
				}
				catch(Exception e)
				{}
			    catch (OutOfMemoryError e) {}
			}else{
				holder.mt_order_price_item.setVisibility(View.GONE);
			}
			
		}else{
			// Without isHaitun, the total line appears only when the sea goods count is positive,
			// and the price still comes from the sea total price field.
			if(goods.getSea_goods_num() > 0){
				holder.tv_goods_num.setText(mContext.getString(R.string.mt_order_item_total,goods.getSea_goods_num()));
				holder.tv_total_price.setText(StrParseUtil.getPriceStyle(StrParseUtil.formatMtPrice(view.getContext(), goods.getSea_total_price())));
				holder.tv_total.setVisibility(View.VISIBLE);
				
			}else{
				holder.tv_total.setVisibility(View.GONE);
			}
		}
		
		return view;
		
	}

	/**
	 * Caches a row's child views. The price block, title and notices are filled only in isHaitun
	 * mode, and tv_total is used only outside it.
	 */
	static class Holder{
		ImageView iv_logo;
		TextView tv_name;
		TextView tv_type;
		TextView tv_price, tv_num;
		
		View mt_order_price_item;
		TextView tv_freight, tv_taxes;
		View tv_freight_root, tv_taxes_root;
		TextView tv_goods_num, tv_total_price;
		TextView tv_customs_over, tv_taxes_over;
		View tv_total;
		TextView mt_order_title;
	}
}
