/*
 * Subclass of the app's base Intent model with no behavior of its own: it gathers string constants
 * for ACTION_ names and for EXTRA_ and EXTAR_ keys, and forwards its two constructors to the
 * superclass. Code in this package that names Intent without importing another Intent by name gets
 * this class, not android.content.Intent.
 */
package com.mivolor.mama.model.common;

/**
 * 构建一个Intent.
 * 这里是消息传递所需要的Action,其中ACTION_开头的包括用于页面跳转的action
 */
public class Intent extends com.mivolor.mama.kituri.app.model.Intent {

    /**
     * Fixed serialization id; if instances are serialized, changing this value stops older
     * serialized data from being read back into this class.
     */
    private static final long serialVersionUID = -50553432991124L;
    
    /**
     * ACTION_SELECT_PAY_WAY is paired with the two EXTRA_SELECT_PAY_ keys that follow, which share
     * its payway namespace.
     */
    public static final String ACTION_SELECT_PAY_WAY = "com.kituri.app.intent.order.select.payway"; // 选择支付方式
    public static final String EXTRA_SELECT_PAY_WAY = "com.kituri.app.intent.order.payway.list";
    public static final String EXTRA_SELECT_PAY_FROM = "com.kituri.app.intent.order.payway.from";

    /**
     * All four order actions sit under the com.kituri.app.intent.action.order prefix, unlike the
     * sea order actions further down, which use com.kituri.app.intent.sea.order.
     */
    public static final String ACTION_CHECK_SHIPPING = "com.kituri.app.intent.action.order.check.shipping"; // 查看物流
    public static final String ACTION_ORDER_PAY = "com.kituri.app.intent.action.order.pay"; // 支付
    public static final String ACTION_ORDER_RECEIVE = "com.kituri.app.intent.action.order.receive"; // 确认收货
    public static final String ACTION_ORDER_DETAIL = "com.kituri.app.intent.action.order.detail"; // 订单详情

    /**
     * The dialog actions mix two prefixes: LEFT, RIGHT and the SELECT_PIC_LEFT and
     * SELECT_PIC_RIGHT pair include .action., the rest do not, so each must be referred to by its
     * constant rather than rebuilt from a pattern.
     */
    public static final String ACTION_VERSION_CLOSE = "com.kituri.app.intent.version.close"; // 版本更新内忽略更新
    public static final String ACTION_DIALOG_CONFIRM = "com.kituri.app.intent.dialog.confirm"; // 在弹出框中的确定按钮
    public static final String ACTION_DIALOG_USE = "com.kituri.app.intent.dialog.use";
    public static final String ACTION_DIALOG_CLOSE = "com.kituri.app.intent.dialog.close"; // 在弹出框中的关闭按钮
    public static final String ACTION_DIALOG_CHECK = "com.kituri.app.intent.dialog.check";
    public static final String ACTION_DIALOG_SHOW = "com.kituri.app.intent.dialog.show"; // 显示dialog
    public static final String ACTION_DIALOG_OPEN_CAMERA = "com.kituri.app.intent.dialog.opencamera"; // 打开相机
    public static final String ACTION_DIALOG_SELECT_PIC = "com.kituri.app.intent.dialog.selectpic"; // 打开图片选择框
    public static final String ACTION_DIALOG_LEFT = "com.kituri.app.intent.action.dialog.left"; // 弹出框左按钮
    public static final String ACTION_DIALOG_RIGHT = "com.kituri.app.intent.action.dialog.right"; // 弹出框右按钮
    public static final String ACTION_DIALOG_SELECT_PIC_LEFT = "com.kituri.app.intent.action.dialog.selectpic.left";
    public static final String ACTION_DIALOG_SELECT_PIC_RIGHT = "com.kituri.app.intent.action.dialog.selectpic.right";
    /**
     * Shares the com.kituri.app.intent.version namespace with ACTION_VERSION_CLOSE, though it is
     * declared apart from it.
     */
    public static final String ACTION_UPDATE = "com.kituri.app.intent.version.update"; // 版本更新

    public static final String ACTION_MAIN_TIP = "com.kituri.app.intent.main.tip"; // 弹矩形框

    public static final String EXTRA_MAIN_TAG_NAV = "com.kituri.app.intent.extra.main.tag.nav"; // 传入第几个

    public static final String EXTRA_SPECIAL_IS_SEA_AMOY = "com.kituri.app.intent.extra.sp.is.sea.amoy"; // 是否是海淘

    public static final String ACTION_LL_BAR_STORY = "com.kituri.app.intent.llbar.story"; // 点击妈妈故事
    public static final String ACTION_LL_BAR_PRICE = "com.kituri.app.intent.llbar.price"; // 点击价格说明

    /**
     * Keys spelled EXTAR_ are extra keys just like the EXTRA_ ones, and the prefix must be used as
     * written when referring to them.
     */
    public static final String EXTAR_IDENTIFY_SHOWPIC = "com.kituri.app.intent.extra.identify.showpic"; // 显示图片
    public static final String EXTAR_IDENTIFY_FROM = "com.kituri.app.intent.extra.identify.from";

    public static final String EXTAR_IDENTIFY_IDEN = "com.kituri.app.intent.extra.identify.iden"; // 验证框内容
    public static final String ACTION_DETAIL_TO_CART = "com.kituri.app.intent.detail.to.cart"; // 加入购物车
    public static final String ACTION_DETAIL_TO_BUY = "com.kituri.app.intent.detail.to.buy"; // 立即购买
    public static final String ACTION_DETAIL_ADD = "com.kituri.app.intent.detail.add"; // 详细加
    public static final String ACTION_DETAIL_MIN = "com.kituri.app.intent.detail.min"; // 详细减
    public static final String ACTION_DETAIL_SELECTION = "com.kituri.app.intent.detail.selection"; // 详细选购
    public static final String ACTION_DETAIL_CONFIRM_QTY = "com.kituri.app.intent.detail.confirm.qty"; // 详细选购的确认
    public static final String ACTION_DETAIL_COMMENT = "com.kituri.app.intent.detail.comment"; // 详细评论
    public static final String ACTION_DETAIL_PROMOTION = "com.kituri.app.intent.detail.promotion"; // 促销详细
    /**
     * ACTION_GOODS_DETAIL lives under goods., not detail., so its string is distinct from the
     * whole ACTION_DETAIL_ family despite the similar name.
     */
    public static final String ACTION_GOODS_DETAIL = "com.kituri.app.intent.goods.detail"; // 去到product详情
    public static final String EXTAR_DETAIL_ACT = "com.kituri.app.intent.extra.detail.act"; // 详情页面第几个
    public static final String ACTION_DETAIL_SPEC = "com.kituri.app.intent.detail.spec"; // 选择规格
    public static final String ACTION_DETAIL_SPEC_CLOSE = "com.kituri.app.intent.detail.spec.close"; // 关闭规格选择

    /**
     * The three search actions here use the .extra. namespace even though they are actions, while
     * ACTION_SEARCH_CLOSE below uses .action.; the constants, not the prefixes, identify them.
     */
    public static final String ACTION_SEARCH = "com.kituri.app.intent.extra.search"; // 搜索
    public static final String ACTION_SEARCH_FILTER = "com.kituri.app.intent.extra.search.filter"; // 删除搜索过滤词
    public static final String ACTION_SEARCH_CLEAR_HISTORY = "com.kituri.app.intent.extra.search.clear.history";
    public static final String EXTAR_SEARCH_DATA = "com.kituri.app.intent.extra.searchdata"; // 搜索
    public static final String EXTAR_SEARCH_FILTER = "com.kituri.app.intent.extra.searchfilter"; // 搜索

    /**
     * ACTION_COUPON_RECEIVE is the only value in this class ending in .action, and
     * ACTION_COUPON_RECEIVE_RULES is a separate string, not an extension of it.
     */
    public static final String ACTION_COUPON_RECEIVE = "com.kituri.app.intent.coupon.receive.action"; // 领取优惠券
    public static final String ACTION_COUPON_RULU = "com.kituri.app.intent.coupon.rulu"; // 优惠券规则

    public static final String ACTION_COUPON_RECEIVE_RULES = "com.kituri.app.intent.coupon.receive.rules"; // 领取优惠券规则

    public static final String ACTION_SEARCH_CLOSE = "com.kituri.app.intent.action.search.close"; // 搜索退出

    public static final String ACTION_NAVIGATION_CHANGE = "com.kituri.app.intent.action.navigation.change"; // 导航切换

    public static final String EXTAR_REDIRECT_INTENT = "com.kituri.app.intent.extra.redirectIntent";

    /**
     * The four cart actions share the com.kituri.app.intent.car prefix with EXTRA_CAR_TAG_NAV,
     * which is an extra key, not an action.
     */
    public static final String ACTION_CAR_SELECT_PRODUCT = "com.kituri.app.intent.car.select.product"; // 选中或取消选中产品

    public static final String ACTION_CAR_REDUCE_PRODUCT = "com.kituri.app.intent.car.reduce.product"; // 产品数量减

    public static final String ACTION_CAR_ADD_PRODUCT = "com.kituri.app.intent.car.add.product"; // 产品数量加

    public static final String ACTION_CAR_DEL_PRODUCT = "com.kituri.app.intent.car.del.product"; // 删除购物车无效产品
    public static final String EXTRA_CAR_TAG_NAV = "com.kituri.app.intent.extra.car.tag.nav"; // 传入第几个

    /**
     * ACTION_SEA_ORDER_PAYWAY and ACTION_SEA_ORDER_PAY_COMMIT are both commented as payment but
     * are different strings, so a handler must check for the exact one it expects.
     */
    public static final String ACTION_SEA_ORDER_COMMIT = "com.kituri.app.intent.sea.order.commit"; // 订单提交
    public static final String ACTION_SEA_ORDER_PAYWAY = "com.kituri.app.intent.sea.order.payway"; // 支付
    public static final String ACTION_SEA_ORDER_PAY_COMMIT = "com.kituri.app.intent.sea.order.pay.commit"; // 支付
    public static final String ACTION_SEA_ORDER_PAY_TO_DETAIL = "com.kituri.app.intent.sea.order.pay.to.detail"; // 到宝贝详情
    /**
     * Named without SEA_, yet its value sits under sea.order.pay like the actions just above.
     */
    public static final String ACTION_TO_WAIT_PAY_LIST = "com.kituri.app.intent.sea.order.pay.to.waitpay.list"; // 待付款列表

    public static final String EXTAR_INSTANTRE_BATE = "com.kituri.app.intent.extra.instant.rebate"; // 立即返利
    public static final String ACTION_INSTANT_REBATE_PROMOTION = "com.kituri.app.intent.instant.rebate.promotion"; // 促销

    public static final String ACTION_GOODS_SPECIAL = "com.kituri.app.intent.goods.special";

    /**
     * The TAG_NAV keys for main, car, all orders, search and coupon each have their own string, so
     * a tab index put under one key is not seen by readers of another.
     */
    public static final String EXTRA_ALL_ORDER_TAG_NAV = "com.kituri.app.intent.extra.all.order.tag.nav"; // 传入第几个

    public static final String EXTRA_SEARCH_TAG_NAV = "com.kituri.app.intent.extra.search.tag.nav"; // 传入第几个
    public static final String EXTRA_COUPON_TAG_NAV = "com.kituri.app.intent.extra.coupon.tag.nav"; // 传入第几个

    public static final String ACTION_WEB_ACTIVITY = "com.kituri.app.intent.web.activity"; // 打开web页

    public static final String EXTAR_ORDER_NUM = "com.kituri.app.intent.extra.order.num"; // 订单号

    /**
     * An action whose value uses the .extra. namespace, like the search actions.
     */
    public static final String ACTION_FLOW_ITEM = "com.kituri.app.intent.extra.flow.item"; // 购物单点击项目

    public static final String ACTION_AFTERSALE_LIST_ITEM = "com.kituri.app.intent.action.aftersale.list.item"; // 售后列表点击项目

    public static final String ACTION_GOTO_HOME = "com.kituri.app.intent.goto.home"; // 跳到首页

    /**
     * Defers entirely to the superclass no-argument constructor; nothing is added here.
     */
    public Intent() {
        super();
    }

    /**
     * Passes the given action string unchanged to the superclass constructor.
     */
    public Intent(String action) {
        super(action);
    }

}
