/*
 * Lists the payment methods the app knows, each tying a string id and a code to a title string
 * resource and a drawable. The static lookups scan values() in declaration order and stop at the
 * first constant whose id equals the given text.
 */
package com.mivolor.mama.data;

import android.content.Context;
import android.text.TextUtils;

import com.mivolor.mama.R;

/**
 * 支付方式
 */
public enum PayWayObj {
	/**
	 * Arguments run id, code, title resource, drawable, and the constructor takes them in that
	 * order.
	 */
	alipayDirect("0","alipayDirect", R.string.mt_act_pay_alipay_tip, R.drawable.mt_alipay),
	weixin("1","weixin", R.string.mt_act_pay_weixin_tip, R.drawable.mt_wei),
	union("2","union", R.string.mt_act_pay_yinlian_tip, R.drawable.mt_uion),
	kq("4","kq", R.string.mt_act_pay_kuaiqian_tip, R.drawable.mt_kqpay),
	alipayInternational("5","alipayInternational", R.string.mt_act_pay_int_alipay, R.drawable.mt_alipay),
	                        ;
    private String id;
    private String code;
    private int drawableId;
    private int titleId;

    private PayWayObj(String id, String code, int titleId, int drawableId) {
        this.id = id;
        this.drawableId = drawableId;
        this.titleId = titleId;
        this.code = code;
    }

    public String getId() {
        return id;
    }

    /**
     * The setters change the enum constant itself, so every user of that constant in the process
     * sees the change.
     */
    public void setId(String id) {
        this.id = id;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns null, not a resource id, when id is null, empty or matches no constant.
     */
    public static Integer getDrawableIdById(String id) {
        Integer ret = null;
        if (!TextUtils.isEmpty(id)) {
            for (PayWayObj obj : PayWayObj.values()) {
                if (obj.getId().equals(id)) {
                    ret = obj.getDrawableId();
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Needs a Context to resolve the title resource; a null, empty or unknown id gives an empty
     * string.
     */
    public static String getTitleById(Context context, String id) {
        String ret = "";
        if (!TextUtils.isEmpty(id)) {
            for (PayWayObj obj : PayWayObj.values()) {
                if (obj.getId().equals(id)) {
                    ret = context.getResources().getString(obj.getTitleId());
                    break;
                }
            }
        }
        return ret;
    }

}
