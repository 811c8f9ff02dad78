/*
 * Drives four product-page commands: detail, cart count, buy and group purchase. Each is
 * registered at construction and committed after its parameters are set. The getters return data
 * held by the matching command, and the group-purchase command has no getter here.
 */
package com.mivolor.mama.model;

import android.content.Context;

import com.mivolor.mama.data.GoodsCountData;
import com.mivolor.mama.data.GoodsObj;
import com.mivolor.mama.net.cmd.CmdGoodsBuy;
import com.mivolor.mama.net.cmd.CmdGoodsCountInCart;
import com.mivolor.mama.net.cmd.CmdGoodsDetail;
import com.mivolor.mama.net.cmd.CmdGroupon;
import com.mivolor.mama.net.http.NetHandler;

public class GoodsDetailModel extends JsonModel<NetHandler> {
	CmdGoodsDetail detail = new CmdGoodsDetail();
	CmdGoodsCountInCart count = new CmdGoodsCountInCart();
	CmdGoodsBuy buy = new CmdGoodsBuy();
	CmdGroupon groupon = new CmdGroupon();

	public GoodsDetailModel() {
		addData(detail);
		addData(count);
		addData(buy);
		addData(groupon);
	}

	public void cmdDetail(String specialId, String productId, boolean isRefresh) {
		detail.cmd(specialId, productId, isRefresh);
		detail.commit(true);
	}

	public GoodsObj getDetailObj() {
		return detail.getData();
	}
	
	public void cmdCount(Context context) {
		count.cmd(context);
		count.commit(true);
	}

	public GoodsCountData getCountInCart() {
		return count.getData();
	}
	
	public void cmdBuy(Context context,
			String productId, String productCount, String proSpecialid, String type) {
		buy.cmd(context, productId, productCount, proSpecialid, type);
		buy.commit(true);
	}
	
	/**
	 * The UUID is read from the buy command, not from the detail data.
	 */
	public String getUUID() {
		return buy.getUuid();
	}
	
	public void cmdGroupon(Context context, String childId) {
		groupon.cmd(context, childId);
		groupon.commit(true);
	}
}
