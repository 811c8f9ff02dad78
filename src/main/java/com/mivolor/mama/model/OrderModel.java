/*
 * Gathers what checkout needs: the default receiving address, the sea-order preview and the final
 * order submission, each on its own handler. A cmd method fills a handler and commits it, and the
 * paired getter reads the data that handler holds.
 */
package com.mivolor.mama.model;

import android.content.Context;

import com.mivolor.mama.data.Invoice;
import com.mivolor.mama.data.OrderObj;
import com.mivolor.mama.data.ReceiveAddressObj;
import com.mivolor.mama.data.SeaOrderInfo;
import com.mivolor.mama.net.cmd.CmdDefaultAddress;
import com.mivolor.mama.net.cmd.CmdOrder;
import com.mivolor.mama.net.cmd.CmdSeaOrder;
import com.mivolor.mama.net.http.NetHandler;

@SuppressWarnings("unchecked")
public class OrderModel extends JsonModel<NetHandler> {

	private CmdOrder order = new CmdOrder();

	private CmdSeaOrder seaorder = new CmdSeaOrder();

	private CmdDefaultAddress mdefaultaddress = new CmdDefaultAddress();

	public OrderModel() {

		addData(order);
		addData(seaorder);
		addData(mdefaultaddress);
	}

	/**
	 * Loads the user id into the address handler before sending; getReceiveAddressObj reads the
	 * reply from it.
	 */
	public void cmdDefaultAddress(String userid){

		mdefaultaddress.cmd(userid);
		mdefaultaddress.commit(true);
	}

	public ReceiveAddressObj getReceiveAddressObj(){

		return mdefaultaddress.getData();
	}

	/**
	 * Product ids, quantities and prices are passed as strings, unchanged, to the sea-order
	 * handler.
	 */
	public void cmdSeaOrder(String userid, String productsid,String productsqty,String productsprice) {
		seaorder.cmd(userid, productsid, productsqty, productsprice);
		seaorder.commit(true);
	}

	public SeaOrderInfo getSeaOrderInfo(){
		return seaorder.getData();
	}

	/**
	 * All ten arguments, including the Invoice object, pass in the same order to order.cmd before
	 * the single commit.
	 */
	public void cmdOrder(Context context,String receiveAddressId, String receiveName,String couponSoCode,String couponTnTick,String payWay,String shoppingCartSerial,Invoice invoice,String mcpProductPriceTag,String fmaidcsv){
		
		order.cmd(context, receiveAddressId, receiveName, couponSoCode, couponTnTick, payWay, shoppingCartSerial, invoice, mcpProductPriceTag,fmaidcsv);
		order.commit(true);
	}
	
	public OrderObj getOrderData(){
		
		return order.getData();
	}
	
}
