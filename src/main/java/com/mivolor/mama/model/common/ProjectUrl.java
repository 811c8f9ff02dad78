/*
 * Holds the server endpoint addresses as string constants. Every constant except the tracking
 * address is built by appending a path to one private base prefix, so changing that prefix moves
 * all of those endpoints together. Because the prefix and each concatenation are compile-time
 * constants, code that reads these fields embeds their values when it is compiled. Callers
 * compiled against an older value keep it until they are rebuilt. The constants are grouped by
 * feature area (login and user, cart and orders, home page, personal centre, haitao orders,
 * after-sales), and each group shares a leading path segment such as /user/, /home/ or
 * /pay/haitao/.
 */
package com.mivolor.mama.model.common;

/**
 * 所有请求地址
 */
public class ProjectUrl {
	/** =================项目地址====================**/
	private static final String COMMON_URL_HEAD = "https://m.mall.example/mobile";

	/**
	 * Unlike the other constants, this one does not use the base prefix. It is a complete address
	 * on its own host, and it already carries a query string. Any extra parameters appended by
	 * hand must therefore start with '&', not '?'. Example: adding a version would give the
	 * address followed by "&v=1".
	 */
	public static final String GET_CHECK_POINT = "https://tracking.mall.example/applog.gif?client_type=android";

	/** =================公用接口====================**/
	/** 统一登录验证码 **/
	public static final String LOGIN_CAPTCHAIMAGE =  COMMON_URL_HEAD + "/init/captchaimage.htm";
	/** 筛选地区编码 **/
	public static final String HOME_AREA =  COMMON_URL_HEAD + "/home/getarealist.htm";
	/** 筛选地区集合 **/
	public static final String HOME_PROVINCE =  COMMON_URL_HEAD + "/home/getprovlist.htm";
	/** 统一登录 **/
	public static final String LOGIN_URL =  COMMON_URL_HEAD + "/user/signin.htm";
	/**H5免登跳转**/
	public static final String SIGN =  COMMON_URL_HEAD + "/h5/sign.htm";
	/** BBT账号登录 **/
	public static final String USER_SIGN_FROM_BBT =  COMMON_URL_HEAD + "/user/signinfrombbt.htm";
	/** 注册 **/
	public static final String REGISTER_URL =  COMMON_URL_HEAD + "/user/register.htm";
	/** 忘记密码 **/
	public static final String FORGET_PWD_URL =  COMMON_URL_HEAD + "/user/forgetpassword.htm";
	/** 获取手机验证码 **/
	public static final String GET_PHONE_CODE =  COMMON_URL_HEAD + "/user/verifycode.htm";
	/** 绑定手机号 **/
	public static final String BIND_MOBILE_URL =  COMMON_URL_HEAD + "/user/bindmobile.htm";
	/** 确认收货 **/
	public static final String CONFIRM_RECEIVE_GOODS =  COMMON_URL_HEAD + "/user/confirmshipment.htm";
	/** 获取个人中心的状态数量 **/
	public static final String GET_PERSON_COUNT =  COMMON_URL_HEAD + "/init/user/initcount.htm";

	/** 发表评价 **/
	public static final String COMMENT_URL =  COMMON_URL_HEAD + "/user/comment.htm";
	/** 实名认证 **/
	public static final String AUTH_URL =  COMMON_URL_HEAD + "/user/authentication.htm";
	/** 查询实名认证状态 **/
	public static final String CHECK_AUTH_URL =  COMMON_URL_HEAD + "/user/auth_query.htm";
	/** 购物车列表主接口 **/
	public static final String GET_SHOP_CART_INFO =  COMMON_URL_HEAD + "/shopping/fma/mall.htm";
	/** 海淘购物车列表主接口 **/
	public static final String GET_SHOP_CART_OVERSEA_INFO =  COMMON_URL_HEAD + "/shopping/fma/haitun.htm";
	/** 获取购物车数据量 **/
	public static final String GET_SHOP_CART_COUNT =  COMMON_URL_HEAD + "/shopping/fma/getshopcount.htm";
	/** 购物车结算 **/
	public static final String OPT_CART =  COMMON_URL_HEAD + "/shopping/fma/authprice.htm";
	/** 立即购买接口 **/
	public static final String BUY_NOW  =  COMMON_URL_HEAD + "/fma/buynow.htm";
	/** 订单列表 **/
	public static final String ORDER_URL =  COMMON_URL_HEAD + "/user/allorders.htm";
	/** 订单详情 **/
	public static final String ORDER_DETAIL_URL =  COMMON_URL_HEAD + "/user/orderinfo.htm";
	/** 订单详情itemReview **/
	public static final String ORDER_DETAIL_ITEM_REVIEW =  COMMON_URL_HEAD + "/user/itemReview.htm";
	/** 获取商品的列表数据 **/
	public static final String GET_IB_PRODUCTLIST =  COMMON_URL_HEAD + "/product/fma/productlist.htm";
	/** 获取商品详情 **/
	public static final String GET_GOOD_DETAIL  =  COMMON_URL_HEAD + "/product/fma/details.htm";
	/**商品搜索接口**/
	public static final String GET_SEARCH  =  COMMON_URL_HEAD + "/search.htm";
	/** 获取商品评论 **/
	public static final String GET_COMMENT_LIST  =  COMMON_URL_HEAD + "/product/comment.htm";
	/** 评价统计 **/
	public static final String CALLBACK_URL  =  COMMON_URL_HEAD + "/statistics/comment.htm";
	/** 删除订单 **/
	public static final String DELETE_ORDER =  COMMON_URL_HEAD + "/user/deleteorder.htm";
	/** 添加购物车 **/
	public static final String ADD_SHOP_CART =  COMMON_URL_HEAD + "/product/fma/addshopping.htm";
	/** 获取首页广告 **/
	public static final String GET_HOME_AD =  COMMON_URL_HEAD + "/home/getgg.htm";
	/** 获取店铺广告 **/
	public static final String GET_STORE_AD =  COMMON_URL_HEAD + "/tun/getgg.htm";
	/** 应用更新 **/
	public static final String VERSION_UPDATE =  COMMON_URL_HEAD + "/statistics/upgrade.htm";
	/** 提交结算 **/
	public static final String CHECK_AMOUNT =  COMMON_URL_HEAD + "/account/fma/authprice.htm";
	/** 商品跳转接口 **/
	public static final String GET_OTHER_SCAN =  COMMON_URL_HEAD + "/shopping/mallapp.htm";
	/** 商品提醒设置接口 **/
	public static final String SET_TIP  =  COMMON_URL_HEAD + "/home/getopengroup.htm";
	/** 系统开关控制 **/
	public static final String SWITCH_CONTROL  =  COMMON_URL_HEAD + "/system/switchcontrol.htm";
	/** 专场商品 **/
	public static final String GET_SPECIAL =  COMMON_URL_HEAD + "/special/product.htm";
	/** 专场详情 **/
	public static final String GET_SPECIAL_DETAIL =  COMMON_URL_HEAD + "/special/details.htm";

	/** =================海淘调用接口====================**/
	public static final String GET_SEA_ITEM_DETAILS = COMMON_URL_HEAD +"/product/haitao/detailshaitao.htm";//获取海淘商品详情
	/**
	 * This is the haitao counterpart of GET_SPECIAL_DETAIL. Both end in details.htm and differ
	 * only in the extra /haitao/ directory, so confusing the two requests the wrong catalogue
	 * without any visible URL error.
	 */
	public static final String GET_SEA_SPECIAL_DETAILS = COMMON_URL_HEAD +"/special/haitao/details.htm";
	
	
	/** =================限时抢购====================**/
	public static final String GET_SEC_KILL=COMMON_URL_HEAD + "/seckill/getmusthave.htm";
	
	/** =================今日特卖====================**/
	public static final String GET_TODAY_BEST =  COMMON_URL_HEAD + "/home/special.htm";
	/** 返回今日好货 **/
	public static final String GET_HOME_NEW =  COMMON_URL_HEAD + "/home/gettodayhave.htm";
	/** 获取昨日好货信息 **/
	public static final String GET_HOME_LAST =  COMMON_URL_HEAD + "/home/getlastcrazy.htm";
	/** 返回特卖单品 **/
	public static final String GET_HOME_SINGLE =  COMMON_URL_HEAD + "/home/getmusthave.htm";
	/** 返回明日抢购 **/
	public static final String GET_HOME_TOMORROW =  COMMON_URL_HEAD + "/home/gettmnotice.htm";
	/** 返回首页标签列表 **/
	public static final String GET_HOME_TAG =  COMMON_URL_HEAD + "/home/gettaps.htm";
	/** =================个人中心====================**/
	/** 查询支付结果 **/
	public static final String ACCOUNT_QUERYPAYRES =  COMMON_URL_HEAD + "/account/querypayres.htm";
	/** 获取优惠券 **/
	public static final String COUPONS_RECEIVEABLE_URL =  COMMON_URL_HEAD + "/user/alllivecoupon.htm";
	/** 领取优惠券 **/
	public static final String RECEIVE_COUPONS_URL =  COMMON_URL_HEAD + "/user/receivecoupon.htm";
	/** 已领用优惠券 **/
	public static final String FAVOUR_URL =  COMMON_URL_HEAD + "/user/coupon/fma/haved.htm";
	/** 获取红包列表 **/
	public static final String RED_ENVELOPE_RECEIVEABLE_URL =  COMMON_URL_HEAD + "/user/allliveredenvelope.htm";
	/** 红包 **/
	public static final String RED_ENVELOPE_URL =  COMMON_URL_HEAD + "/user/fma/redenvelope.htm";
	/** 删除红包 **/
	public static final String RED_DELETE_URL = COMMON_URL_HEAD + "/user/redenvdel.htm";
	/** 收货地址列表 **/
	public static final String RECEIVE_LIST_URL =  COMMON_URL_HEAD + "/user/receipt/lists.htm";
	/** 删除地址 **/
	public static final String RECEIVE_DELETE_URL =  COMMON_URL_HEAD + "/user/receipt/del.htm";
	/** 编辑地址 **/
	public static final String RECEIVE_EDIT_URL =  COMMON_URL_HEAD + "/user/receipt/edit.htm";
	/** 新增地址 **/
	public static final String NEW_RECEIVE_LIST = COMMON_URL_HEAD + "/user/receipt/new.htm";

	/*****************开团选择页****************************/
	public static final String GET_STORE_BRAND = COMMON_URL_HEAD + "/tun/getclassification.htm";
	/**
	 * This endpoint shares the /tun/ segment with GET_STORE_BRAND and GET_STORE_AD. Editing that
	 * segment for one of them without the others would split the store endpoints across two paths.
	 */
	public static final String GET_STORE_LIST = COMMON_URL_HEAD + "/tun/getplist.htm";
	/*****************开团选择页****************************/

	/*****************海淘订单接口****************************/
	public static final String SEA_PAY_NOW = COMMON_URL_HEAD + "/pay/haitao/payseaorder.htm";
	/**
	 * The pay-way list sits under the same /pay/haitao/ directory as SEA_PAY_NOW. It has no /fma/
	 * segment, unlike SEA_PAY_SUBMIT and HAITAO_ORDER_ITEMS.
	 */
	public static final String SEA_PAY_WAY_LIST = COMMON_URL_HEAD + "/pay/haitao/getpayways.htm";
	/**
	 * This submit address includes the /fma/ segment, as do several cart, product and coupon
	 * endpoints above. Keep that segment when changing the path, or the request goes to a
	 * different route.
	 */
	public static final String SEA_PAY_SUBMIT = COMMON_URL_HEAD + "/pay/haitao/fma/submitseaorder.htm";
	/**
	 * Although it is grouped with the haitao order endpoints, this path lives under /account/,
	 * next to CHECK_AMOUNT and ACCOUNT_QUERYPAYRES, not under /pay/haitao/.
	 */
	public static final String HAS_ORDER_TO_PAY = COMMON_URL_HEAD + "/account/submitunpayorder.htm";
	/**
	 * This endpoint is one of two in this group with the /fma/ segment under /pay/haitao/. The
	 * other is SEA_PAY_SUBMIT.
	 */
	public static final String HAITAO_ORDER_ITEMS = COMMON_URL_HEAD + "/pay/haitao/fma/getseaorderitems.htm";
	/**
	 * This path sits beside SEA_PAY_NOW in /pay/haitao/ but points to a separate file name. The
	 * two addresses are distinct and not interchangeable.
	 */
	public static final String SEA_RE_PAY = COMMON_URL_HEAD + "/pay/haitao/submitunpaywaporder.htm";


	/*****************海淘订单接口****************************/
	/*****************售后服务****************************/
	/** 申请售后 **/
	public static final String COMMIT_AFTER_SALE =  COMMON_URL_HEAD + "/user/customer/apply.htm";
	/** 获取退货历史 **/
	public static final String GET_RETURN_HISTORY =  COMMON_URL_HEAD + "/user/customer/history.htm";
	/** 获取售后详情列表 **/
	public static final String GET_A_S_LIST =  COMMON_URL_HEAD + "/user/customer/details.htm";
	/** 提交快递单号 **/
	public static final String COMMIT_EXPRESS =  COMMON_URL_HEAD + "/user/customer/postnum.htm";
	/** 获取快递公司信息 **/
	public static final String GET_POST_COMPANY =  COMMON_URL_HEAD + "/user/customer/getlogcompany.htm";
	/** 根据快递单号查询快递信息 **/
	public static final String GET_EXPRESS =  COMMON_URL_HEAD + "/user/customer/logistics.htm";
	/** 退货地址 **/
	public static final String GET_RETURN_ADDRESS =  COMMON_URL_HEAD + "/user/return_address.htm";
	/*****************售后服务****************************/

	/** 上传文件 **/
	public static final String UPLOAD_IMAGE =  COMMON_URL_HEAD + "/system/uploadimage.htm";
}
