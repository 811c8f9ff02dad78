/*
 * Static helpers that each send one request to the shop backend through FinalHttpFactory, parse
 * the reply text into a JSONObject with NetUtil, and pass the result to a callback interface
 * declared at the bottom of the class. Every onSuccess override calls super first, and most then
 * gate on NetUtil.getStatus or the result code before acting. Some methods keep the listener only
 * in a WeakReference, so a listener that has been collected is skipped without notice; others hold
 * it directly. Server-side failures are mostly shown as toasts rather than passed to the listener.
 * handleRePay goes further and chains into PayUtil and IntentUtil to move the user between payment
 * and order screens.
 */
package com.mivolor.mama.model.remote;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.R;
import com.mivolor.mama.data.CarGoodsObj;
import com.mivolor.mama.data.CartInfoObj;
import com.mivolor.mama.data.DialogObj;
import com.mivolor.mama.data.OrderObj;
import com.mivolor.mama.data.PayWayLineObj;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.data.VersionObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.FinalHttpFactory;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.net.ProjectAjaxCallBack;
import com.mivolor.mama.net.tsz.afinal.http.AjaxParams;
import com.mivolor.mama.util.DownloadFactory;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.util.PayUtil;
import com.mivolor.mama.util.StrParseUtil;
import com.mivolor.mama.util.ToastUtil;
import com.mivolor.mama.widget.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 系统通用请求类
 */
public class CommonRemoteFunction {

    //获取服务器时间
    public static void getCurrentTime(Context activity, final CallBackWithJSONObject callBack) {
        // No query parameters are sent; the request is a plain GET and the network type is passed
        // as the last argument, as in every other method here.
        AjaxParams ajaxParams = new AjaxParams();
        // The listener is held weakly, so if the caller has been collected before the reply
        // arrives, the result is dropped and nothing is reported.
        final WeakReference<CallBackWithJSONObject> callback = new WeakReference<CallBackWithJSONObject>(callBack);
        FinalHttpFactory.get(activity, "http://m.shopmall.example/mobile/system/getcurrenttime.htm", ajaxParams, new ProjectAjaxCallBack("", null, false) {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                // The parsed reply is forwarded without checking its status, so the listener must
                // inspect the JSON itself.
                JSONObject jsonObject = NetUtil.getJsonObject(obj.toString());
                CallBackWithJSONObject cb = callback.get();
                if (cb != null)
                    cb.successBackWithJSONObject(jsonObject);
            }

            // Only the base handling runs on failure; the listener is never called, so callers
            // must not wait on it to clear their own state.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        }, NetUtil.getCurrentNetType(activity));
    }

    /**
     * 检测是否绑定手机号
     */
    public static void setKaituanTip(final Activity activity, final String specialid, final int status, int requestCode,
                                     final CallBackKaiTuan kaiTuanCallBack) {

        // With no specialid or no logged-in user the method returns at once: no request is sent
        // and no toast is shown.
        if (TextUtils.isEmpty(specialid) || DataCenter.getUserData(activity) == null) {
            return;
        }
        // Any Throwable raised while building or sending the request is printed and swallowed, so
        // the caller never sees an exception.
        try {
            final WeakReference<CallBackKaiTuan> callback = new WeakReference<CallBackKaiTuan>(kaiTuanCallBack);
            HashMap<String, String> keyMap = new HashMap<String, String>();

            UserObj userObj = DataCenter.getUserData(activity);
            if (userObj != null) {
                keyMap.put("token", userObj.getToken());
            }
            keyMap.put("specialid", specialid);
            // Only the token and specialid are posted.
            FinalHttpFactory.postJson(activity, "http://m.shopmall.example/mobile/home/getopengroup.htm", keyMap, new ProjectAjaxCallBack("",
                    activity, false) {
                @Override
                public void onSuccess(Object obj) {
                    super.onSuccess(obj);
                    JSONObject object = NetUtil.getJsonObject(obj.toString());
                    // A false status with result code "-99" is the only case handed to the
                    // listener; every other outcome, including success, just toasts the server's
                    // result info.
                    if (!NetUtil.getStatus(object)) {
                        String code = NetUtil.getResultCode(object);
                        if (!TextUtils.isEmpty(code) && ("-99".equals(code))) {
                            CallBackKaiTuan kaiTuan = callback.get();
                            if (kaiTuan != null) {
                                // The dialog text comes from the phone-binding string resource,
                                // and specialid is stored as its data so the listener can repeat
                                // the request once binding is done.
                                DialogObj<String> dialogObj = new DialogObj<String>(activity.getString(R.string.msg_phone_bind_required), "", activity.getString(R.string.submit), (byte) 1);
                                dialogObj.setData(specialid);
                                kaiTuan.onPhoneBind(dialogObj);
                            } else
                                ToastUtil.showToast(activity, NetUtil.getResultInfo(object));
                        } else
                            ToastUtil.showToast(activity, NetUtil.getResultInfo(object));

                    } else
                        ToastUtil.showToast(activity, NetUtil.getResultInfo(object));
                }

            }, NetUtil.getCurrentNetType(activity));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The NET argument is passed straight through as the network type instead of being read with
     * NetUtil.getCurrentNetType.
     */
    public static void sendMsg(final Activity activity, String shortMsg, String phone, String type,
                               String captchaimage, final CallBack callBack, String NET) {
        // An empty phone number ends the call silently, with no request and no toast.
        if (TextUtils.isEmpty(phone))
            return;
        // 回调直接持有（同 editReceiveAddress）
        HashMap<String, String> keyMap = new HashMap<String, String>();
        keyMap.put("telephone", phone);
        keyMap.put("type", type);
        // The captcha key is added only when a captcha value is given, so the first send can omit
        // it.
        if (!TextUtils.isEmpty(captchaimage)) {
            keyMap.put("captchaImage", captchaimage);
        }
        // shortMsg becomes the text given to ProjectAjaxCallBack together with the true flag.
        FinalHttpFactory.postJson(activity, "http://m.shopmall.example/mobile/user/verifycode.htm", keyMap, new ProjectAjaxCallBack(
                shortMsg, activity, true) {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                JSONObject jsonObject = NetUtil.getJsonObject(object.toString());
                // On success the listener receives an empty string, because only the fact of
                // success matters; on failure the server's error message is toasted.
                if (NetUtil.getStatus(jsonObject)) {
                    CallBack kCallBack = callBack;
                    if (kCallBack != null)
                        kCallBack.successBackWithString("");
                } else {
                    ToastUtil.showToast(activity, NetUtil.getErrorMsg(jsonObject));
                }
            }
        }, NET);
    }

    /**
     * 判断当前版本是否是最新版本
     */
    public static void checkVersion(Context context, final CallBaceWithObject<VersionObj> callBack) {
        // 版本检测
        final WeakReference<CallBaceWithObject> mCallBack = new WeakReference<CallBaceWithObject>(
                callBack);
        // The installed versionName is sent as "version" and kept final so the reply handler can
        // compare against it.
        AjaxParams ajaxParams = new AjaxParams();
        try {
            PackageManager manager = context.getPackageManager();
            final String version = manager.getPackageInfo(context.getPackageName(), 0).versionName;
            ajaxParams.put("version", version);
            // The request is built inside the try block, so a NameNotFoundException from
            // getPackageInfo means no request is sent at all.
            FinalHttpFactory.get(context, "https://m.shopmall.example/mobile/statistics/upgrade.htm", ajaxParams,
                    new ProjectAjaxCallBack("", context, false) {

                        @Override
                        public void onSuccess(Object object) {
                            super.onSuccess(object);
                            JSONObject jsonObject = NetUtil.getJsonObject(object.toString());
                            if (NetUtil.getStatus(jsonObject)) {
                                Gson gson = new Gson();
                                // The whole reply object is mapped onto VersionObj with Gson.
                                VersionObj versionObj = gson.fromJson(jsonObject.toString(), new TypeToken<VersionObj>() {
                                }.getType());
                                // The listener fires on any difference, not only a newer version.
                                // For example, installed "2.1" against server "2.2" calls back,
                                // and installed "2.2" against "2.2" does nothing.
                                if (!version.equals(versionObj.getNewversion())) {
                                    CallBaceWithObject kCallBack = mCallBack.get();
                                    if (kCallBack != null)
                                        kCallBack.successBackWithObject(versionObj);
                                }
                            }
                        }
                    }, NetUtil.getCurrentNetType(context));
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure for the app's own package is only printed, and the listener is
            // never called.
            e.printStackTrace();
        }
    }

    /**
     * 编辑/添加收货地址
     */
    public static void editReceiveAddress(final Activity activity, final HashMap<String, Object> params,
                                          final CallBack callBack) {
        // 回调直接持有：调用方传的是匿名对象，弱引用会在请求途中被回收
        FinalHttpFactory.postObjectJson(activity, "http://m.shopmall.example/mobile/user/receipt/edit.htm", params,
                new ProjectAjaxCallBack("修改中", activity, true) {
                    @Override
                    public void onSuccess(Object object) {
                        super.onSuccess(object);
                        JSONObject jsonObject = NetUtil.getJsonObject(object.toString());
                        if (NetUtil.getStatus(jsonObject)) {
                            // The "isdefault" entry must be a String or absent, because the cast
                            // would throw otherwise; its value, or null, is returned so the caller
                            // knows whether the address was made the default.
                            String result = (String) params.get("isdefault");
                            CallBack mCallBack = callBack;
                            if (mCallBack != null)
                                mCallBack.successBackWithString(result);
                        } else {
                            // On failure the listener is not called, so the edit screen stays as
                            // it was and only a toast appears.
                            ToastUtil.showToast(activity, NetUtil.getErrorMsg(jsonObject));
                        }
                    }
                }, NetUtil.getCurrentNetType(activity));
    }


    /**
     * 订单检测优惠券
     */
    public static void getFavourable(final Activity activity, List<CarGoodsObj> obj, String type, String tuntype, String uuid, final CallBack callBack) {
        // Without a logged-in user no request is made; the user is then read a second time below
        // for the token.
        if (DataCenter.getUserData(activity) == null) {
            return;
        }
        // 回调直接持有（同 editReceiveAddress）
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", DataCenter.getUserData(activity).getToken());

        // Only type "0" sends the cart products for coupon matching; every other type sends the
        // type alone.
        if ("0".equals(type)) {
            params.put("type", type);
            params.put("couponproducts", obj);
        } else
            params.put("type", type);

        // The uuid is optional and is sent only when non-empty.
        if (!TextUtils.isEmpty(uuid))
            params.put("uuid", uuid);
        params.put("tuntype", tuntype);
        // The request always asks for the first page with status "0"; there is no paging through
        // further results.
        params.put("curpage", "1");
        params.put("status", "0");

        // The "WithIgnore" variant of the object-JSON post is used here, unlike the address edit.
        FinalHttpFactory.postObjectJsonWithIgnore(activity, "http://m.shopmall.example/mobile/user/coupon/fma/haved.htm", params, new ProjectAjaxCallBack(
                "", activity, true) {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                JSONObject jsonObject = NetUtil.getJsonObject(object.toString());
                // A reply without a "rescode" object is ignored entirely, with no callback and no
                // toast; only when it is present does the status choose between callback and
                // toast.
                JSONObject tempObj = jsonObject.optJSONObject("rescode");
                if (tempObj != null) {
                    if (NetUtil.getStatus(jsonObject)) {
                        CallBack mCallBack = callBack;
                        if (mCallBack != null)
                            mCallBack.successBackWithString(jsonObject.optString("couponlist"));
                    } else {
                        ToastUtil.showToast(activity, NetUtil.getErrorMsg(jsonObject));
                    }
                }
            }
        }, NetUtil.getCurrentNetType(activity));
    }

    /**
     * Adds a failure path to CallBack that receives the whole parsed reply along with the
     * extracted error message, so callers can read server fields on failure.
     */
    public interface CallBackOrderToPay extends CallBack {
        public void faildBackWithString(JSONObject jsonObject, String errorMsg);
    }

    /**
     * 判断当前订单是否被支付
     */
    public static void hasOrderToPay(final Activity activity, String orderNum, String price, final String type,
                                     String tuntype,
                                     final CallBackOrderToPay callBack) {
        // This callback is held weakly, unlike the strongly held CallBack in the address and
        // coupon requests.
        final WeakReference<CallBackOrderToPay> wCallBack = new WeakReference<CallBackOrderToPay>(callBack);
        HashMap<String, String> params = new HashMap<String, String>();
        UserObj userObj = DataCenter.getUserData(activity);
        if (userObj != null) {
            params.put("token", userObj.getToken());
        }
        params.put("ordernum", orderNum);
        // payway is sent only when a payment type is given; tuntype is always sent, even when it
        // is null.
        if (!TextUtils.isEmpty(type))
            params.put("payway", type);
        params.put("tuntype", tuntype);
        FinalHttpFactory.postJson(activity, "https://m.shopmall.example/mobile/account/submitunpayorder.htm", params, new ProjectAjaxCallBack("",
                activity, true) {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                JSONObject jsonObject = NetUtil.getJsonObject(object.toString());
                CallBackOrderToPay mCallback = wCallBack.get();
                // If the listener has been collected, neither the success branch nor the failure
                // branch runs.
                if (mCallback != null)
                    if (NetUtil.getStatus(jsonObject)) {
                        // Success passes the raw reply text, not the parsed object, while failure
                        // passes the parsed JSON.
                        mCallback.successBackWithString(object.toString());
                    } else {
                        mCallback.faildBackWithString(jsonObject, NetUtil.getErrorMsg(jsonObject));
                    }
            }
        }, NetUtil.getCurrentNetType(activity));
    }

    public static void getShopCartCount(Context context, final CallBaceWithObject<CartInfoObj> callback) {
        // The count is fetched only for a logged-in user with a non-empty token; otherwise the
        // listener is never called.
        if (DataCenter.getUserData(context) == null || TextUtils.isEmpty(DataCenter.getUserData(context).getToken())) {
            return;
        }
        final WeakReference<CallBaceWithObject<CartInfoObj>> wCallback = new WeakReference<CallBaceWithObject<CartInfoObj>>(callback);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", DataCenter.getUserData(context).getToken());
        FinalHttpFactory.postJson(context, "http://m.shopmall.example/mobile/shopping/fma/getshopcount.htm", map, new ProjectAjaxCallBack("", context, false) {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                JSONObject object = NetUtil.getJsonObject(obj.toString());
                if (NetUtil.getStatus(object)) {
                    // Both counts are read as strings and converted with StrParseUtil.parseInt,
                    // then wrapped in CartInfoObj in the order (meituncount, haituncount).
                    int inner = StrParseUtil.parseInt(object.optString("meituncount"));
                    int oversea = StrParseUtil.parseInt(object.optString("haituncount"));
                    CallBaceWithObject<CartInfoObj> mCallback = wCallback.get();
                    if (mCallback != null) {
                        mCallback.successBackWithObject(new CartInfoObj(inner, oversea));
                    }
                }

            }
        }, NetUtil.getCurrentNetType(context));
    }


    /**
     * 再次支付
     */
    public static void handleRePay(final Activity mContext, final String payWayId, final String tuntype,
                                   final boolean isFromCar, HashMap<String, String> params, String priceStr, String uri,
                                   final ArrayList<PayWayLineObj> list, final OrderObj mOrderObj) {
        // The loading dialog is shown only while the activity is still alive; a finishing activity
        // makes the method return before any request is sent.
        final LoadingDialog dialog = new LoadingDialog(mContext);
        if (!mContext.isFinishing()) {
            dialog.show();
        } else
            return;
        // The endpoint and body both come from the caller, so this one method serves any repay
        // request that returns an order on code "0".
        FinalHttpFactory.postJson(mContext, uri, params, new ProjectAjaxCallBack("", mContext, false) {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                JSONObject jsonObject = NetUtil.getJsonObject(object.toString());
                String code = NetUtil.getResultCode(jsonObject);
                // Code "0" means the server created a payable order: it is parsed from the root
                // data and paid with the type mapped from payWayId.
                if ("0".equals(code)) {
                    final OrderObj orderObj = (OrderObj) NetUtil.getRootData(object.toString(), OrderObj.class);
                    PayUtil.pay(PayUtil.getPayType(payWayId), mContext, orderObj, new PayUtil.PayCallback() {
                        @Override
                        public void paySuccess(int type, String code) {
                            // The mode passed to the pay screen depends on where the flow started;
                            // for example, a success after starting from the cart passes 1, and
                            // otherwise 3.
                            IntentUtil.toPayActivity(mContext, orderObj, isFromCar ? 1 : 3, tuntype, list, false);
                        }

                        @Override
                        public void payFail(int type, String code) {
                            // Failure type 1 reopens the pay screen with 2 or 4, type 2 opens the
                            // order detail with the same 2 or 4, and any other type does nothing.
                            if (type == 1)
                                IntentUtil.toPayActivity(mContext, orderObj, isFromCar ? 2 : 4, tuntype, list, false);
                            else if (type == 2)
                                IntentUtil.gotoOrderDetail(mContext, orderObj.getOrdernum(), isFromCar ? 2 : 4);
                        }
                    });

                } else if ("-1003".equals(code)) {
                    // Code "-1003" skips payment and opens the pay screen with the caller's
                    // existing order and the success mode (1 or 3).
                    IntentUtil.toPayActivity(mContext, mOrderObj, isFromCar ? 1 : 3, tuntype, list, false);
                } else
                    ToastUtil.showToast(mContext, NetUtil.getErrorMsg(jsonObject));
                // The dialog is dismissed as soon as the reply is handled, not when PayUtil
                // finishes. The isFinishing guard and the empty catch exist because dismissing a
                // dialog whose activity window is gone can throw.
                try {
                    if (!mContext.isFinishing() && dialog != null)
                        dialog.dismiss();
                } catch (Throwable t) {

                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                try {
                    // On network failure the dialog is dismissed without the isFinishing check,
                    // relying only on the catch; no toast or navigation follows.
                    if (dialog != null)
                        dialog.dismiss();
                } catch (Throwable th) {

                }
            }
        }, NetUtil.getCurrentNetType(mContext));
    }

    /**
     * 获取订单详情
     */
    public static void getOrderDetail(Context mContext, String orderNum, final CallBackWithJSONObject mCallBack) {
        // Like getCurrentTime, the parsed reply reaches the weakly held listener whatever its
        // status, and failures never reach the listener.
        final WeakReference<CallBackWithJSONObject> wCallback = new WeakReference<CallBackWithJSONObject>(mCallBack);
        HashMap<String, String> params = new HashMap<String, String>();
        UserObj userObj = DataCenter.getUserData(mContext);
        if (userObj != null) {
            params.put("token", userObj.getToken());
        }
        // The order number is posted with the token when a user is logged in; without a user the
        // request still goes out with the order number only.
        params.put("ordernum", orderNum);

        FinalHttpFactory.postJson(mContext, "http://m.shopmall.example/mobile/user/orderinfo.htm", params, new ProjectAjaxCallBack(
                "", mContext, false) {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                JSONObject jsonObject = NetUtil.getJsonObject(object.toString());
                CallBackWithJSONObject kCallback = wCallback.get();
                if (kCallback != null) kCallback.successBackWithJSONObject(jsonObject);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        }, NetUtil.getCurrentNetType(mContext));
    }

    /**
     * 后台下载最新版本的APK（只经 https 下载）
     */
    public static void updateToNewVersion(Context context, VersionObj obj) {
        String path = obj.getDownurl();
        if (!TextUtils.isEmpty(path) && path.startsWith("https://")) {
            ToastUtil.showToast(context, R.string.mt_download_app_ing);
            // The APK is always saved under the same fixed file name, so a new download targets
            // that same name.
            DownloadFactory.instance().download(context, path, "shopapp.apk");
        }
    }

    /**
     * Listener for requests whose result fits in a single string; several methods pass an empty
     * string or null when only success matters.
     */
    public interface CallBack {
        /**
         * @param data 请求方法回调回来的是一个字符串
         */
        public void successBackWithString(String data);
    }

    /**
     * Generic listener that receives a typed result, such as VersionObj or CartInfoObj.
     */
    public interface CallBaceWithObject<T> {
        public void successBackWithObject(T object);

    }

    /**
     * Listener for a list result of any element type.
     */
    public interface CallBackWithList {
        public void successBackWithList(List<?> objectList);
    }

    /**
     * Listener that receives the parsed reply unchanged, leaving the status check to the caller.
     */
    public interface CallBackWithJSONObject {
        public void successBackWithJSONObject(JSONObject jsonObject);
    }

    /**
     * Receives the dialog content built when the server reports that phone binding is required,
     * with the specialid as its data.
     */
    public interface CallBackKaiTuan {
        public void onPhoneBind(DialogObj<String> obj);
    }

}
