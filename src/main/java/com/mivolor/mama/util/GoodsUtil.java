package com.mivolor.mama.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivolor.mama.data.GoodsObj;

public class GoodsUtil {

	/**
	 * 折扣 = 现价 / 原价 x 10，例如 12 / 20 为 6 折。只在原价大于 0 且现价低于原价时显示折扣和原价，否则两者都隐藏。
	 */
	public static void formatDiscountView(Context context, TextView discountTv, TextView originalPriceTv, GoodsObj goods) {
		float price = StrParseUtil.parseFloat(goods.getPrice());
		float oldPrice = StrParseUtil.parseFloat(goods.getOldprice());
		if (oldPrice > 0 && price < oldPrice) {
			discountTv.setText(StrParseUtil.formatDiscount(context, price / oldPrice * 10));
			discountTv.setVisibility(View.VISIBLE);
			originalPriceTv.setVisibility(View.VISIBLE);
		} else {
			discountTv.setVisibility(View.GONE);
			originalPriceTv.setVisibility(View.GONE);
		}
	}
}
