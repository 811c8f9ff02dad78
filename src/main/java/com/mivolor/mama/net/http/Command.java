/*
 * Holds the integer request ids that each request hands to NetHandler. The id comes back in the
 * response and error callbacks, so one handler can tell its requests apart. The class cannot be
 * instantiated and exists only for these constants. The numbering has gaps: 28, 29 and 39 are not
 * assigned.
 */
package com.mivolor.mama.net.http;

public class Command {
	private Command() {
	}

	/**
	 * Zero is also the id that the Parcel constructors of NetArrayData and NetData give to the
	 * requests they rebuild, so an unparceled handler reports this value.
	 */
	public static final int cmd_err = 0;
	public static final int cmd_ad = 1;
	public static final int cmd_switchcontrol = 2;
	public static final int cmd_gettodayhave = 3;
	public static final int cmd_tm_notice = 4;
	public static final int cmd_seckill = 5;
	public static final int cmd_sea_list = 6;
	public static final int cmd_sea_ad = 7;
	public static final int cmd_sea_dpt = 8;
	public static final int cmd_coupon_receivable = 9;
	public static final int cmd_coupon_receive = 10;
	/**
	 * Sent by CmdUserComments. The verification-code id, 56, is sent by CmdVerifyCode.
	 */
	public static final int cmd_user_comments = 11;
	public static final int cmd_order = 12;
	public static final int cmd_redpacket_receivable = 13;
	public static final int cmd_aftersale_list = 14;
	public static final int cmd_order_list = 15;
	public static final int cmd_order_receive = 16;
	public static final int cmd_order_comment_pid = 17;
	public static final int cmd_order_delete = 18;
	public static final int cmd_order_shipping_detail = 19;
	public static final int cmd_id_check_auth = 20;
	public static final int cmd_id_auth = 21;
	public static final int cmd_login = 22;
	public static final int cmd_forgetpwd = 23;
	public static final int cmd_bindmobile = 24;
	public static final int cmd_sea_order = 25;
	public static final int cmd_default_address = 26;//默认地址请求

	/**
	 * The last id before the cart group; the cart group starts at 30, after the two skipped
	 * values.
	 */
	public static final int cmd_fma_product_list = 27;
	
	// ========== 购物车 start ==============
	public static final int cmd_car_mivolor = 30;// 家乡美豚
	/**
	 * Cart ids run from 30 to 38, and the next group resumes at 40.
	 */
	public static final int cmd_car_haitun = 31;// 全球海豚
	public static final int cmd_car_del_goods = 32;// 购物车删除物品
	public static final int cmd_car_opt_cart_action_check_all = 33;// 购物车全选物品
	public static final int cmd_car_opt_cart_action_check_all_cancel = 34;// 取消购物车全选物品
	public static final int cmd_car_opt_cart_action_check_single = 35;// 购物车选择某件物品
	public static final int cmd_car_opt_cart_action_check_single_cancel = 36;// 取消购物车选择某件物品
	public static final int cmd_car_opt_cart_action_update_product_counts = 37;// 购物车修改物品数量
	public static final int cmd_car_opt_cart_action_pay_of_check = 38;	//去结算
	// ========== 购物车 end ==============
	public static final int cmd_car_ad = 40;
	public static final int cmd_sp_list = 41;
	public static final int cmd_sp_detail = 42;
	public static final int cmd_current_time = 43;
	public static final int cmd_search_filter = 44;
	public static final int cmd_search_list = 45;
	/**商品详情*/
	public static final int cmd_goods_detail = 46;
	/**获取商品数量*/
	public static final int cmd_goods_count = 47;
	/**商品购买**/
	public static final int cmd_goods_buy = 48;
	/**查询拼团**/
	public static final int cmd_groupon  = 49;
	
	/*****地址请求*******/
	/**获取一级地址**/
	public static final int cmd_getfirstfrontcategory = 50;
	/**获取二级地址**/
	public static final int cmd_getchildtreebycategoryid =51;
	
	public static final int cmd_upload_pic = 52;
	
	/**申请售后**/
	public static final int cmd_as_commit = 53;
	/**获取退货地址**/
	public static final int cmd_return_address = 54;
	/**订单详情**/
	public static final int cmd_order_detail = 55;
	/**短信验证码**/
	public static final int cmd_verify_code = 56;
	/**购买商品**/
	public static final int cmd_pay_now = 57;
	/**
	 * 轮询
	 */
	public static final int cmd_switch_query = 58;

}
