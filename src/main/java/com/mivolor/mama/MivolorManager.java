package com.mivolor.mama;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.FinalHttpFactory;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.net.ProjectAjaxCallBack;
import com.mivolor.mama.ui.mine.CommonWebActivity;
import com.mivolor.mama.util.StrParseUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class MivolorManager {
    /**
     * 路由相关 
     */
    public static final String EXTRA_CAR_TYPE= "carType";

    public static final String EXTRA_DETAIL_ACT = "detailAct";
    
    public static final String EXTRA_KAITUAN_SPECIALID = "kaituanSpecialId";

    public static final String EXTRA_RECEIVE_COUPON_REQUEST = "receiveCouponRequest";
    
    public static final String EXTRA_RECEIVE_COUPON_FROM = "receiveCouponFrom";
    
    public static final String EXTRA_RECEIVE_REDPAPER_REQUEST = "receiveRedPaperRequest";
    
    public static final String EXTRA_RECEIVE_REDPAPER_FROM = "receiveRedPaperFrom";
    
    public static final String EXTRA_REALNAME_IDENTIFY_REQUEST = "realnameIdentifyRequest";
    
    public static final String EXTRA_REALNAME_IDENTIFY_FROM = "realnameIdentifyFrom";
    
    public static final String EXTRA_REALNAME_IDENTIFY_SHOWPIC = "realnameIdentifyShowPic";

    public static final String SESSION_HEADER = "mivolor://";
    
    public static final String SESSION_TO_CAR = "car";
    
    public static final String SESSION_TO_DETAIL = "detail";
    
    public static final String SESSION_TO_MINE = "mine";
    
    public static final String SESSION_TO_COUPON = "coupon";
    
    public static final String SESSION_TO_RED_ENVELOPE = "redEnvelope";
    
    public static final String SESSION_TO_CS_SERVICE = "csService";
    
    public static final String SESSION_TO_ORDERLIST = "orderlist";
    
    public static final String SESSION_TO_ORDERLIST_NOTPAID  = "orderlistNotPaid";
    
    public static final String SESSION_TO_REGISTER = "register";
    
    public static final String SESSION_TO_RECEIVE_COUPON = "receiveCoupon";
    
    public static final String SESSION_TO_RECEIVE_RED_PAPER = "receiveRedPaper";
    
    public static final String SESSION_TO_REALNAME_IDENTIFY = "realnameIdentify";
    
    public static final String SESSION_TO_KAITUAN = "kaituan";
    
    public static final String detail_filter_action = "com.mivolor.mama.detail";
    
    public static String getSession(String toPage,String key,String value){
        StringBuilder buff =  new StringBuilder(SESSION_HEADER);
        buff.append(toPage);
        if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value)){
            buff.append('?').append(key).append('=').append(value);
        }
        return buff.toString();
    }
    
    public static String getSession(String toPage,HashMap<String,String> keys){
        StringBuilder buff =  new StringBuilder(SESSION_HEADER);
        buff.append(toPage);
        if(keys!=null&&keys.size()>0){
            buff.append('?');
            Iterator<String> iterator = keys.keySet().iterator();
            int index = 0;
            while(iterator.hasNext()){
                index++;
                String key = iterator.next();
                buff.append(key).append('=').append(keys.get(key));
                // index counts the entries written so far, so '&' goes between entries but never
                // after the last one.
                if(index<keys.size()){
                    buff.append('&');
                }
            }
        }
        return buff.toString();
    }

    /**
     * Private constructor; everything here is static.
     */
    private MivolorManager(){
        super();
    }

    /**
     * 初始化
     * @param mApplication 调用方提供的Application 对象，SDK中据此获取context对象
     * @param bbtInterface 调用方实现的接口实例，参见：LorretixForMtInterface
     */

    public static void init(Application mApplication,LorretixForMtInterface bbtInterface){
        ProjectApplication.setLorretixForMtInterface(bbtInterface);
        ProjectApplication.initUtils(mApplication);
    }

    /**
     * The tab index is stored before the main page opens, and the interface passed in replaces any
     * earlier one.
     */
    public static void showMivolorWindow(Context context,LorretixForMtInterface bbtInterface,int tabIndex){
        DataCenter.setLorretixIndex(context, tabIndex);
        ProjectApplication.setLorretixForMtInterface(bbtInterface);
        ProjectApplication.gotoMainPage(context);
    }
    /**
     * 用户登录后 会获取到用户信息   里面包括了登录token，然后通过这个方法获取 对应的商城用户
     * @param context
     * @param loginStr 登录用户时 从用户信息中拿到的参数loginstr
     * @param sessionId 路由session
     */
    public static void UpdateUserDataToken(final Context context,String loginStr,final String sessionId) {
        // A null login string sends no request.
        if(loginStr!=null){
            HashMap<String, String> params = new HashMap<String, String>();
            try{
                // A string wrapped in braces is read as JSON and only data.login_string is sent,
                // but the whole original string is what gets stored:
                // {"data":{"login_string":"abc"}} sends abc. Malformed JSON, or a missing data
                // object (optJSONObject returns null, so optString throws), lands in the catch
                // below.
                if(loginStr.startsWith("{")&&loginStr.endsWith("}")){
                    JSONObject object = new JSONObject(loginStr);
                    params.put("loginstr", object.optJSONObject("data").optString("login_string"));
                }else{
                    params.put("loginstr", loginStr);
                }
                DataCenter.setLoginStr(context, loginStr);
            }catch(Exception e){
                // After a parse or store failure, the raw string is sent and stored as is; if
                // storing fails again, the request is abandoned.
                if(TextUtils.isEmpty(loginStr)){
                    return;
                }else{
                    try{
                        params.put("loginstr", loginStr);
                        DataCenter.setLoginStr(context, loginStr);
                    }catch(Exception exception){
                        return;
                    }
                }
            }
            // The callback holds the Context only weakly, so a pending request does not keep it
            // reachable; if the Context has been collected when the response arrives, onSuccess
            // does nothing.
            final WeakReference<Context> mcontext = new WeakReference<Context>(context);
            FinalHttpFactory.postJson(context, "https://m.mall.example/mobile/user/signinfrombbt.htm", params,
                    new ProjectAjaxCallBack("", null, false) {
                        
                        @Override
                        public void onSuccess(Object o) {
                            super.onSuccess(o);
                            Context context=mcontext.get();
                            if(context!=null){
                                String loginStr = null;
                                if(ProjectApplication.getLorretixForMtInterface()!=null){
                                    // Asks the host for its current login string rather than
                                    // reusing the one sent; with no interface stored, loginStr
                                    // stays null.
                                    loginStr = ProjectApplication.getLorretixForMtInterface().getLoginStr(context);
                                }
                                // The response is dropped when the host reports no logged-in user
                                // or the server refuses the login string.
                                if (TextUtils.isEmpty(loginStr) || !NetUtil.getStatus(NetUtil.getJsonObject(o.toString()))) {
                                    return;
                                } else {
                                    try{
                                        // Any exception from parsing the user, storing it or
                                        // routing is swallowed, and no page is opened.
                                        UserObj userObj = (UserObj) NetUtil.getRootData(o.toString(), UserObj.class);
                                        DataCenter.setUserData(context, userObj);
                                        handleLoginSuccess(context, sessionId);
                                    }catch(Exception e){
                                    }
                                }
                            }
                        }
                        
                    },NetUtil.getCurrentNetType(context));
        }
    
    }
    
    /**
     * 退出登录时调用
     * 清除用户信息
     * @param context
     */
    public static void logout(Context context){
        // Clears both the stored login string and the user data by writing null.
        DataCenter.setLoginStr(context, null);
        DataCenter.setUserData(context, null);
    }
    
    /**
     * Same as showMivolorWindow, except that it opens CommonWebActivity with the given data and
     * title instead of the main page.
     */
    public static void sendMivolorMessage(Context context,LorretixForMtInterface bbtInterface,String data,String title,int tabIndex){
        DataCenter.setLorretixIndex(context, tabIndex);
        ProjectApplication.setLorretixForMtInterface(bbtInterface);
        CommonWebActivity.newInstance(context, data, title,true);
    }

    public static void handleLoginSuccess(Context context,String sessionId){
        if (!TextUtils.isEmpty(sessionId)) {
            Uri uri = Uri.parse(sessionId);
            String path = uri.getHost();
            if(SESSION_TO_CAR.equals(path)){
                toCar(context, uri);
            }else if(SESSION_TO_DETAIL.equals(path)){
                toDetail(context,uri);
            }else if(SESSION_TO_MINE.equals(path)){
                toMine(context,uri);
            }else if(SESSION_TO_COUPON.equals(path)){
                toCoupon(context,uri);
            }else if(SESSION_TO_RED_ENVELOPE.equals(path)){
                toRedEnvelope(context,uri);
            }else if(SESSION_TO_RECEIVE_COUPON.equals(path)){
                toReceiveCoupon(context,uri);
            }else if(SESSION_TO_RECEIVE_RED_PAPER.equals(path)){
                toReceiveRedPaper(context,uri);
            }else if(SESSION_TO_ORDERLIST.equals(path)){
                ProjectApplication.goToOrderList(context);
            }else if(SESSION_TO_ORDERLIST_NOTPAID.equals(path)){
                ProjectApplication.goToOrderListWaitPay(context);
            }else if(SESSION_TO_CS_SERVICE.equals(path)){
                ProjectApplication.gotoCustomerService(context);
            }else if(SESSION_TO_REALNAME_IDENTIFY.equals(path)){
                toRealNameIdentify(context,uri);
            }else if(SESSION_TO_KAITUAN.equals(path)){
                toKaituan(context,uri);
            }
        }
    }
    
    /**
     * Reads the from value, the request code and the show-picture flag from the query. Only an
     * Activity context is passed on, since the target takes an Activity; any other context opens
     * nothing.
     */
    private static void toRealNameIdentify(Context context,Uri uri) {
        int from = StrParseUtil.parseInt(uri.getQueryParameter(MivolorManager.EXTRA_REALNAME_IDENTIFY_FROM));
        int requestCode = StrParseUtil.parseInt(uri.getQueryParameter(MivolorManager.EXTRA_REALNAME_IDENTIFY_REQUEST));
        boolean isShowPic = StrParseUtil.parseBoolean(uri.getQueryParameter(MivolorManager.EXTRA_REALNAME_IDENTIFY_SHOWPIC));
        if (context instanceof Activity) {
            ProjectApplication.gotoIdentifyActivity((Activity) context,requestCode,from,isShowPic);
        }
    }
    

    /**
     * The red envelope, coupon and mine pages take no parameters, so the URI is not read.
     */
    private static void toRedEnvelope(Context context,Uri uri) {
        ProjectApplication.goToRedpacket(context);
    }

    private static void toCoupon(Context context,Uri uri) {
        ProjectApplication.goToCoupon(context);
    }

    private static void toMine(Context context,Uri uri) {
        ProjectApplication.goToMine(context);
    }

    private static void toDetail(Context context,Uri uri) {
        String actStr = uri.getQueryParameter(MivolorManager.EXTRA_DETAIL_ACT);
        int act=StrParseUtil.parseInt(actStr);
        Intent intent = new Intent(MivolorManager.detail_filter_action);
        intent.putExtra("com.kituri.app.intent.extra.detail.act", act);
        context.sendBroadcast(intent);
    }

    /**
     * A missing or empty carType opens the default car page; otherwise the value is parsed and the
     * car overload is used.
     */
    private static void toCar(Context context,Uri uri) {
        String carType = uri.getQueryParameter(MivolorManager.EXTRA_CAR_TYPE);
        if (TextUtils.isEmpty(carType)) {
            ProjectApplication.goToCar(context);
        }else {
            int car = StrParseUtil.parseInt(carType);
            ProjectApplication.goToCar(context, car);
        }
    }

    /**
     * Needs an Activity context, like toRealNameIdentify; the request code and from values both
     * come from the query.
     */
    private static void toReceiveCoupon(Context context,Uri uri) {
        int requestCode = StrParseUtil.parseInt(uri.getQueryParameter(MivolorManager.EXTRA_RECEIVE_COUPON_REQUEST));
        int from = StrParseUtil.parseInt(uri.getQueryParameter(MivolorManager.EXTRA_RECEIVE_COUPON_FROM));
        if(context instanceof Activity){
            ProjectApplication.goToReceiveCoupon((Activity)context, requestCode, from);
        }
    }
    
    /**
     * Same pattern as toReceiveCoupon, using the red paper parameter names.
     */
    private static void toReceiveRedPaper(Context context,Uri uri) {
        int from = StrParseUtil.parseInt(uri.getQueryParameter(MivolorManager.EXTRA_RECEIVE_REDPAPER_FROM));
        int requestCode = StrParseUtil.parseInt(uri.getQueryParameter(MivolorManager.EXTRA_RECEIVE_REDPAPER_REQUEST));
        if(context instanceof Activity){
            ProjectApplication.goToReceiveRedEnvelope((Activity)context, requestCode,from);
        }
    }
    
    /**
     * Without a non-empty specialId nothing opens; the id is passed on as a string.
     */
    private static void toKaituan(Context context,Uri uri) {
        String specialId = uri.getQueryParameter(MivolorManager.EXTRA_KAITUAN_SPECIALID);
        if (!TextUtils.isEmpty(specialId)) {
            ProjectApplication.goToKaiTuan(context,specialId);
        }
    }
    
}
