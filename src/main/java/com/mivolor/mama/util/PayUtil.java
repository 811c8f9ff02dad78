/*
 * Starts a payment on one of several channels and reports the outcome to one PayCallback, holding
 * the pending channel, callback and activity in static fields. pay() stores those three and hands
 * off: Alipay runs on a worker thread and posts to mHandler, Weixin results arrive as a broadcast
 * to weixinReceiver, and the UnionPay and kuaiqian screens return through onActivityResult, which
 * the calling activity has to forward. Every path ends in payType(), which shows a toast and calls
 * the callback, and the shared fields are then cleared, so only one payment is pending at a time.
 */
package com.mivolor.mama.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.mivolor.mama.R;
import com.mivolor.mama.data.OrderObj;
import com.mivolor.mama.pay.Result;
import com.mivolor.mama.pay.weixin.WeixinPayProvider;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.UUID;

/**
 * 类说明 :支付宝，微信，银联，北京第三方支付方式
 *
 */

public class PayUtil {

    /**
     * Set when a Weixin payment starts; unRegisterWeixinReceiver unregisters only while it is
     * non-null, and always resets it.
     */
    private static WeixinPayProvider weixinpay = null;

    private static final String weixin_filter_action = "com.mivolor.mama.weixin";
    /**
     * Generated once per process, so only broadcasts built by weixinActionData in this process
     * pass the token check in weixinReceiver.
     */
    private static final String weixin_token = UUID.randomUUID().toString();
    public final static int PAY_SUCCESS = 0;
    public final static int PAY_FAIL = 1;
    public final static int PAY_CANCEL = 2;

    /**
     * Context for toasts and resource strings; set by pay() and cleared once a result is handled
     * or the Weixin receiver is unregistered.
     */
    private static Activity activity;

    /**
     * 微信支付返回
     **/
    private static BroadcastReceiver weixinReceiver = new BroadcastReceiver() {
        // After the guard, the broadcast's type and err go to payType() and the pending state is
        // cleared, so a repeated broadcast with the same token fails the payType check and is
        // dropped.
        @Override
        public void onReceive(Context context, Intent intent) {
            // 接收器可能登记在几个页面上：只在等待微信结果时处理一次
            if (intent == null || payType != PayType.pay_weixin || !weixin_token.equals(intent.getStringExtra("token"))) {
                return;
            }
            int type = intent.getIntExtra("type", -1);
            String err = intent.getStringExtra("err");
            payType(type, err);

            mPayCallback = null;
            payType = null;
            activity = null;
        }
    };

    /**
     * Success shows a fixed string, while fail and cancel show err only when it is non-empty. Both
     * go to payFail with the code itself, so a callback can tell a cancel (2) from a failure (1);
     * the callback's err argument is always empty. Unknown codes do nothing.
     */
    private static void payType(int type, String err) {
        switch (type) {
            case PAY_SUCCESS:
                ToastUtil.showToast(activity, R.string.mt_pay_success);
                if (mPayCallback != null) {
                    mPayCallback.paySuccess(type, "");
                }
                break;
            case PAY_FAIL:
                if (!TextUtils.isEmpty(err)) {
                    ToastUtil.showToast(activity, err);
                }
                if (mPayCallback != null) {
                    mPayCallback.payFail(type, "");
                }
                break;
            case PAY_CANCEL:
                if (!TextUtils.isEmpty(err)) {
                    ToastUtil.showToast(activity, err);
                }
                if (mPayCallback != null) {
                    mPayCallback.payFail(type, "");
                }
                break;
            default:
                break;
        }
        activity = null;
    }

    /**
     * Relays a Weixin result as a broadcast limited to this app's package and stamped with the
     * token; for example type 2 with a message becomes a cancel toasting that message. A null act
     * sends nothing.
     */
    public static void weixinActionData(Activity act, int type, String err) {
        if (act != null) {
            Intent intent = new Intent(weixin_filter_action);
            intent.setPackage(act.getPackageName());
            intent.putExtra("type", type);
            intent.putExtra("err", err);
            intent.putExtra("token", weixin_token);
            act.sendBroadcast(intent);
        }
    }

    /**
     * Any exception during registration is printed and swallowed, in which case no Weixin result
     * reaches payType().
     */
    public static void registerWeixinReceiver(Activity act) {
        if (act != null) {
            try {
                IntentFilter intentFilter = new IntentFilter(weixin_filter_action);
                act.registerReceiver(weixinReceiver, intentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, so it is
     * skipped unless weixinpay is set, and any exception is still caught. payType and mPayCallback
     * are left as they were.
     */
    public static void unRegisterWeixinReceiver(Activity act) {
        if (act != null && weixinpay != null) {
            try {
                act.unregisterReceiver(weixinReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        weixinpay = null;
        activity = null;
    }

    public static interface PayCallback {
        public void paySuccess(int type, String err);

        public void payFail(int type, String err);
    }

    private static PayCallback mPayCallback = null;

    /**
     * 银联、快钱支付结果返回：success / fail / cancel
     */
    @SuppressWarnings("deprecation")
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only while a UnionPay or kuaiqian payment is pending and data is present;
        // requestCode and resultCode are not checked. pay_result is compared ignoring case, and
        // PayWebView sends "success" or "cancel".
        if ((payType == PayType.pay_yinlian || payType == PayType.pay_kuaiqian) && data != null) {
            String msg = "";
            String payResult = data.getExtras().getString("pay_result");
            if (!TextUtils.isEmpty(payResult)) {
                if (payResult.equalsIgnoreCase("success")) {
                    payType(PAY_SUCCESS, "");
                } else if (payResult.equalsIgnoreCase("fail")) {
                    payType(PAY_FAIL, "");
                } else if (payResult.equalsIgnoreCase("cancel")) {
                    payType(PAY_CANCEL, "");
                }

                ToastUtil.showToast(activity, msg);
            }

            // Cleared even when pay_result is empty or unrecognised, which ends the payment
            // without any callback.
            mPayCallback = null;
            payType = null;
            activity = null;
        }
    }

    private static final int PAY_QUEST_CODE = 2222;

    /**
     * State is stored before the switch because even the early failure paths report through
     * payType(), which needs the activity and callback. Each channel first checks its required
     * order field; for example an empty tn on pay_yinlian reports PAY_FAIL at once. pay_zhaohang
     * and pay_unknow reach default and report nothing.
     */
    public static void pay(PayType type, Activity act, OrderObj orderObj, PayCallback payCallback) {
        payType = type;
        mPayCallback = payCallback;
        activity = act;
        switch (type) {
            case pay_alipay:
            case pay_alipay_international: {
                if (TextUtils.isEmpty(orderObj.getOrderinfo()) || TextUtils.isEmpty(orderObj.getSignedinfo())) {
                    PayUtil.payType(PayUtil.PAY_FAIL, "");
                    break;
                }
                pay_alipay(activity, orderObj);
                break;
            }
            case pay_weixin: {
                if (TextUtils.isEmpty(orderObj.getPayid())) {
                    PayUtil.payType(PayUtil.PAY_FAIL, "");
                    break;
                }
                weixinpay = new WeixinPayProvider(activity, orderObj);
                PayUtil.registerWeixinReceiver(activity);
                break;
            }
            case pay_yinlian: {
                if (TextUtils.isEmpty(orderObj.getTn())) {
                    PayUtil.payType(PayUtil.PAY_FAIL, "");
                    break;
                }
                UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, orderObj.getTn(), "00");
                break;
            }
            case pay_kuaiqian: {
                if (TextUtils.isEmpty(orderObj.getUrl())) {
                    PayUtil.payType(PayUtil.PAY_FAIL, "");
                    break;
                }
                // The order's url is appended to a fixed base; PayWebView returns its outcome in
                // the pay_result extra under PAY_QUEST_CODE.
                PayWebView.newInstance(activity, activity.getString(R.string.mt_act_pay_kuaiqian_tip),
                        "http://m.shop.example" + orderObj.getUrl(), PAY_QUEST_CODE);
                break;
            }
            default:
                break;
        }
    }

    // 支付宝支付
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_CHECK_FLAG = 2;

    // 支付宝
    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        // The no-argument Handler is bound to the looper of the thread that initialised PayUtil,
        // so toasts and callbacks run there rather than on the Alipay worker thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // "8000" goes through the cancel path with the waiting text, "6001" or "6002"
                // cancel without text, and any other status, including null, reports failure.
                case SDK_PAY_FLAG: {
                    Result resultObj = new Result((String) msg.obj);
                    String resultStatus = resultObj.resultStatus;
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        PayUtil.payType(PayUtil.PAY_SUCCESS, "");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        String str = "";
                        if (activity != null) {
                            str = activity.getString(R.string.mt_pay_waiting);
                        }
                        PayUtil.payType(PayUtil.PAY_CANCEL, str);
                    } else if (TextUtils.equals(resultStatus, "6001") || TextUtils.equals(resultStatus, "6002")) {
                        PayUtil.payType(PayUtil.PAY_CANCEL, "");
                    } else {
                        PayUtil.payType(PayUtil.PAY_FAIL, "");
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    String str = "";
                    if (activity != null) {
                        str = activity.getString(R.string.mt_pay_check_result, msg.obj);
                    }
                    PayUtil.payType(PayUtil.PAY_FAIL, str);
                    break;
                }
                default:
                    break;
            }

            mPayCallback = null;
            payType = null;
            activity = null;
        }
    };

    /**
     * Appends quoted sign and sign_type fields to orderinfo: orderinfo a=1 with signedinfo xyz
     * gives a=1&sign="xyz"&sign_type="RSA". PayTask.pay returns the result string directly, so it
     * runs on a new thread and posts that string to mHandler.
     */
    private static void pay_alipay(Activity activity, OrderObj orderObj) {
        final String payInfo = orderObj.getOrderinfo() + "&sign=" + "\"" + orderObj.getSignedinfo() + "\"" + "&"
                + "sign_type=" + "\"" + "RSA" + "\"";

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    // 支付方式
    public enum PayType {
        pay_unknow, pay_alipay, pay_weixin, pay_yinlian, pay_zhaohang, pay_kuaiqian, pay_alipay_international
    }

    /**
     * Channel of the pending payment, or null when none is pending; result paths check it to
     * ignore results meant for another channel.
     */
    private static PayType payType;

    /**
     * Maps the parsed number to a channel, for example "4" gives pay_kuaiqian; any number outside
     * 0 to 5 gives pay_unknow. The reverse method below gives "" for pay_unknow.
     */
    public static PayType getPayType(String type) {
        int t = StrParseUtil.parseInt(type);
        PayType result = PayType.pay_unknow;
        switch (t) {
            case 0:
                result = PayType.pay_alipay;
                break;
            case 1:
                result = PayType.pay_weixin;
                break;
            case 2:
                result = PayType.pay_yinlian;
                break;
            case 3:
                result = PayType.pay_zhaohang;
                break;
            case 4:
                result = PayType.pay_kuaiqian;
                break;
            case 5:
                result = PayType.pay_alipay_international;
                break;
            default:
                break;
        }
        return result;
    }

    public static String getPayType(PayType type) {
        String s = "";
        switch (type) {
            case pay_alipay:
                s = "0";
                break;
            case pay_weixin:
                s = "1";
                break;
            case pay_yinlian:
                s = "2";
                break;
            case pay_zhaohang:
                s = "3";
                break;
            case pay_kuaiqian:
                s = "4";
                break;
            case pay_alipay_international:
                s = "5";
                break;
        }
        return s;
    }

}
