package com.mivolor.mama.util;

import android.widget.TextView;

public class OrderUtils {

	/**
	 * 订单状态文字：0 已取消，2 待付款，4 待发货，5 待收货，6 已完成；其它状态不显示文字
	 */
	public static void initStatusTextView(TextView tv, String status) {
		String text = "";
		if ("0".equals(status)) {
			text = "已取消";
		} else if ("2".equals(status)) {
			text = "待付款";
		} else if ("4".equals(status)) {
			text = "待发货";
		} else if ("5".equals(status)) {
			text = "待收货";
		} else if ("6".equals(status)) {
			text = "已完成";
		}
		tv.setText(text);
	}
}
