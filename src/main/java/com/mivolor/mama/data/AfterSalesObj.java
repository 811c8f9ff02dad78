package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

import java.util.ArrayList;

/**
 * 售后申请记录
 */
public class AfterSalesObj extends Entry {

	private String id;
	/** 售后单号 */
	private String num;
	/** 1-等待买家回寄 2-已回寄 3-退款完成 4-审核未通过 */
	private String status;
	private String type;
	private String price;
	private String count;
	private String info;
	private String name;
	private String telephone;
	private String rejectreason;
	/** 申请时间、处理时间（毫秒） */
	private String applyTime;
	private String proTime;
	private ArrayList<String> images;
	private OrderGoodsInfoObj order;
	private String returnname;
	private String returnmobile;
	private String returnaddress;
	private String waybillcompany;
	private String waybillnum;

	public String getId() {
		return id;
	}

	public String getNum() {
		return num;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public String getPrice() {
		return price;
	}

	public String getCount() {
		return count;
	}

	public String getInfo() {
		return info;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getRejectreason() {
		return rejectreason;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public String getProTime() {
		return proTime;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public OrderGoodsInfoObj getOrder() {
		return order;
	}

	public String getReturnname() {
		return returnname;
	}

	public String getReturnmobile() {
		return returnmobile;
	}

	public String getReturnaddress() {
		return returnaddress;
	}

	public String getWaybillcompany() {
		return waybillcompany;
	}

	public String getWaybillnum() {
		return waybillnum;
	}
}
