package com.mivolor.mama.data;

import java.util.List;

/**
 * Amounts are kept as strings. The class has no accessors, so fields are only filled and read by
 * reflection-based code.
 */
public class OrderAmount{
	/**
	 * 产品结算总价格 （规格*个数）的总和（不包含运费和税费）
	 */
	private String price;
	/**
	 * 运费
	 */
	private String freight;
	/**
	 * 总价格（priced+freight+taxes）
	 */
	private String sumprice;
	/**
	 * 国内海关税金
	 */
	private String taxes;
	/**
	 * data json  format eg:[{"productid":"","price" = "","free":""},{""},...]
	 */
	private List<CarGoodsObj> productinfo;
	
	
}
