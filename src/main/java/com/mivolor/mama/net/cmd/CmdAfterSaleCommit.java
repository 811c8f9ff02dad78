/*
 * Builds the request for an after-sale application. cmd adds the token from the context, the
 * contact name and phone, the order number, optional order-item fields, the reason, the info, the
 * return count, the price and up to five image URLs, each under its own key. The class has no
 * onResponse override, so no response body is parsed and the result type stays EmptyData.
 */
package com.mivolor.mama.net.cmd;

import android.content.Context;
import android.text.TextUtils;

import com.mivolor.mama.data.OrderInfoObj;
import com.mivolor.mama.net.http.EmptyData;
import com.mivolor.mama.net.http.NetData;

/**
 * 售后提交
 * 
 * 
 */
public class CmdAfterSaleCommit extends NetData<EmptyData> {

	public CmdAfterSaleCommit() {
		super(1, 53, "/user/customer/apply.htm");
	}
	
	public void cmd(Context curContext,String[] imgUrls, String linkname, String phoneStr, String orderNum, OrderInfoObj objs, String reason, String info, String returncount, String price) {
		addToken(curContext);
		addStringParameter("linkname", linkname);
		addStringParameter("linktelephone", phoneStr);
		addStringParameter("ordernum", orderNum);
		// The sub-order id, product name and bought count are added only when an order item is
		// given; with null, all three keys are left out of the request.
		if (objs != null) {
			addStringParameter("ordersubid", objs.getOrdersubid());
			addStringParameter("productname", objs.getProductname());
			addStringParameter("buycount", objs.getCount());
		}
		addStringParameter("reason", reason);
		addStringParameter("info", info);
		addStringParameter("returncount", returncount);
		addStringParameter("price", price);
		if (imgUrls != null) {
			// The loop stops at index 4, so at most five URLs are sent. A null or blank entry is
			// skipped but still uses up its slot, so {"a", "", "b"} sends imageone and imagethree.
			int size = imgUrls.length;
			int i = 0;
			// 最多提交五张图片
			while (i < size && i <= 4) {
				if (!TextUtils.isEmpty(imgUrls[i])) {
					addStringParameter(getImgStr(i), imgUrls[i]);
				}
				i = i + 1;
			}
		}
	}
	
	/**
	 * Maps indexes 0 to 4 to imageone through imagefive; the loop in cmd passes no index above 4,
	 * so the empty default is not reached from there.
	 */
	private String getImgStr(int i) {
		String str = "";
		switch (i) {
			case 0 :
				str = "imageone";
				break;
			case 1 :
				str = "imagetwo";
				break;
			case 2 :
				str = "imagethree";
				break;
			case 3 :
				str = "imagefour";
				break;
			case 4 :
				str = "imagefive";
				break;
			default :
				str = "";
				break;
		}
		return str;
	}

}
