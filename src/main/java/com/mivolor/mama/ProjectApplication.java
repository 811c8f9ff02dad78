/*
 * Acts as the process-wide entry point and navigation hub. initUtils records the Application and
 * copies screen and system details into Constants, and getContext then hands out a context,
 * preferring an installed LorretixForMtInterface. Each remaining static method builds an Intent
 * for one screen and starts it through IntentUtil. Screens behind a login first get a session id
 * from MivolorManager.getSession and pass it to DataCenter.getNeedLogin: 0 opens LoginActivity
 * carrying the target Intent as a redirect, and 1 opens the target directly. gotoBannerLink maps a
 * MainTopObj's numeric type onto one of these calls.
 */
package com.mivolor.mama;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.mivolor.mama.data.InstantRebateData;
import com.mivolor.mama.data.MainTopObj;
import com.mivolor.mama.data.SearchData;
import com.mivolor.mama.model.common.Constants;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.goods.GoodsDetailActivity;
import com.mivolor.mama.ui.goods.SpecialActivity;
import com.mivolor.mama.ui.instantrebate.InstantreBateActivity;
import com.mivolor.mama.ui.mine.CallbackActivity;
import com.mivolor.mama.ui.mine.CommonWebActivity;
import com.mivolor.mama.ui.mine.ForgetPwdActivity;
import com.mivolor.mama.ui.mine.LoginActivity;
import com.mivolor.mama.ui.mine.OrderListActivity;
import com.mivolor.mama.ui.mine.RealNameIdentifyActivity;
import com.mivolor.mama.ui.mine.RegisterActivity;
import com.mivolor.mama.ui.mine.coupon.RedPacketActivity;
import com.mivolor.mama.ui.mine.coupon.ReceiveCouponActivity;
import com.mivolor.mama.ui.order.ShippingActivity;
import com.mivolor.mama.ui.search.SearchActivity;
import com.mivolor.mama.ui.seckill.SeckillActivity;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.util.Utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

public class ProjectApplication extends BaseApplication {

	/** 当前进程的唯一实例 */
	private static Application app;

	/**
	 * Optional hook held for the life of the process; once set, getContext answers from it instead
	 * of from the stored Application.
	 */
	private static LorretixForMtInterface mtinterface;

	/**
	 * Ends the whole process with the given status code, so nothing after this call runs.
	 */
	@Override
	public void exit(int code) {
		System.exit(code);
	}

    /**
     * Returns null until setLorretixForMtInterface or initUtils has run; if both have run, the
     * interface takes precedence.
     */
    public static Context getContext() {
    	if(mtinterface != null){
    		return mtinterface.getContext();
    	}
    	else if(app != null){
    		return app.getBaseContext();
    	}
    	return null;
    }

	public static LorretixForMtInterface getLorretixForMtInterface(){
		return mtinterface;
	}

	public static void setLorretixForMtInterface(LorretixForMtInterface mti){
		mtinterface = mti;
	}

	/**
	 * Must run before getContext or any reader of Constants. It stores the Application, then takes
	 * one snapshot of pixel size, density dpi, SDK level, release string, version name,
	 * lower-cased manufacturer and device id. WID and HEI are not refreshed afterwards, so they
	 * keep the orientation in effect at this call.
	 */
	public static void initUtils(Application context){

	     app = context;

	     //分辨率
	     DisplayMetrics dm = context.getResources().getDisplayMetrics();
	     Constants.WID = dm.widthPixels;
	     Constants.HEI = dm.heightPixels;
	     Constants.DEN = dm.densityDpi;

	     //系统信息
	     Constants.SDK_VERSION = android.os.Build.VERSION.SDK_INT;
	     Constants.ANDROID_VERSION = android.os.Build.VERSION.RELEASE;
	     Constants.APP_VERSION = getVersionName(context);
	     Constants.MANUFACTURER = android.os.Build.MANUFACTURER.toLowerCase(Locale.getDefault());
	     Constants.MOBILE_DEVICE = Utils.getDeviceId(context);
	 }


	/**
	 * Only delegates, so it inherits the fallback behaviour of getRealVersionName.
	 */
	public static String getVersionName(Application app) {
		 String vName = getRealVersionName(app);
        return vName;
    }

	/**
	 * Returns the same constant string on every device and build.
	 */
	public static String getAppType() {
		// 当前硬编码值
		return "7";
	}

    /**
     * Reads this package's own PackageInfo with no flags. If the lookup throws, the stack trace is
     * printed and "1.0.1" is returned. A manifest without a version name yields null from
     * pi.versionName, and that null is returned unchanged.
     */
    public static String getRealVersionName(Application app){
    	ApplicationInfo info = app.getApplicationInfo();
    	PackageManager pm = app.getPackageManager();
    	String versionName = "";
    	try {
    		PackageInfo pi = pm.getPackageInfo(info.packageName, 0);

    		versionName = pi.versionName;

    	} catch (Exception e) {
    		e.printStackTrace();
    		versionName = "1.0.1";
    	}
    	return versionName;
    }


	/**
	 * Does nothing unless the banner has content and that content's text is non-null. The text is
	 * used as the URL and the banner title as the page title.
	 */
	public static void goToBroswer(Context act,MainTopObj obj,boolean isFrombabytree){
	      if (obj.getContent() != null) {
	          String url = obj.getContent().getText();
	          if (url != null) {
	              CommonWebActivity.newInstance(act, url, obj.getTitle(),isFrombabytree);
	          }
	      }
	  }

	/**
	 * Passes empty endTime and name, so neither key reaches the map, and changeType "1".
	 */
	public static void goToTrackerSpcial(Context act, String specialid,
			Boolean isSeaAmoy, Boolean isFrombabytree, String tcode) {
		goToSpcial(act, specialid, isSeaAmoy, "", "", "1", isFrombabytree, tcode);
	}

	public static void goToSpcial(Context act, String specialid,
			Boolean isSeaAmoy, String endTime, String name,String changeType) {
		// Passes false and an empty tcode, so no tcode key is added.
		goToSpcial(act, specialid, isSeaAmoy, endTime, name, changeType, false, "");
	}

	/**
	 * Extras go in a single HashMap under "data"; the tcode entry is added only for lorretix
	 * entries and name and endTime only when non-empty, so the receiver must tolerate their
	 * absence.
	 */
	public static void goToSpcial(Context act, String specialid, Boolean isSeaAmoy, String endTime, String name, String changeType, Boolean isFrombabytree, String tcode){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("type", "1");
		map.put("id", specialid);
		// isFrombabytree is a Boolean and is unboxed here, so a null value throws
		// NullPointerException.
		if(isFrombabytree){
			map.put("tcode", tcode);
		}
		// Stored as the Boolean object itself, so a null isSeaAmoy is put as null, not false.
		map.put("com.kituri.app.intent.extra.sp.is.sea.amoy", isSeaAmoy);
		if (!TextUtils.isEmpty(name)) {
			map.put("name", name);
		}
		if (!TextUtils.isEmpty(endTime)) {
			map.put("endTime", endTime);
		}
		Intent intent = new Intent(act, SpecialActivity.class);
		intent.putExtra("data", map);
		// Needed because act may be a non-Activity Context such as the application context, and
		// starting an activity from one requires FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		IntentUtil.startIntent(act, intent);
	}

	public static void goToSpcial(Context act, String specialid, Boolean isSeaAmoy, String endTime){
		goToSpcial(act, specialid, isSeaAmoy, endTime, "", "1", false, "");
	}

	public static void goToSpcial(Context act, String specialid, Boolean isSeaAmoy){
		goToSpcial(act, specialid, isSeaAmoy, null);
	}

	/**
	 * End of an overload chain. This form passes false, the next passes a null endTime, and the
	 * four-argument form passes an empty name, so the map holds only type, id and the sea-amoy
	 * flag.
	 */
	public static void goToSpcial(Context act, String specialid){
			goToSpcial(act, specialid, false);
	}

	public static void goToGoodsDetail(Context act,String specialid,String productid){
		goToGoodsDetail(act, specialid, productid, false, "");
	}

	/**
	 * Product and special ids travel as strings in a HashMap under "data", with tcode only for
	 * lorretix entries.
	 */
	public static void goToGoodsDetail(Context act, String specialid, String productid, Boolean isFrombabytree, String tcode){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("specialid", specialid);
		map.put("productid", productid);
		if(isFrombabytree){
			map.put("tcode", tcode);
		}
		Intent it = new Intent(act, GoodsDetailActivity.class);
		it.putExtra("data", map);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		IntentUtil.startIntent(act, it);
	}

	/*秒杀 开关*/
	public static void goToSeckill(Context act){
		// Reads HomeActivity's static switch at call time. When it is off, HomeActivity opens with
		// extra_type 2 instead of SeckillActivity.
		if(HomeActivity.bMtMiaoShaSwitch){
			Intent intent = new Intent(act, SeckillActivity.class);
			IntentUtil.startIntent(act, intent);
        }
        else{
		  Intent intent=new Intent(act, HomeActivity.class);
	      // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity instance: activities above
	      // it are finished and it receives the intent via onNewIntent, rather than a second copy
	      // being stacked.
	      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	      intent.putExtra("extra_type", 2);
	      IntentUtil.startIntent(act, intent);
       }
	}

	public static void goToCar(Context act) {
		Intent intent=new Intent(act, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("extra_type", 1);
		String sessionId = MivolorManager.getSession("car", null, null);
		// Login gate: 0 sends this intent through login as the redirect, 1 starts it, and any
		// other value starts nothing.
		int needLogin = DataCenter.getNeedLogin(act, sessionId);
		if(needLogin == 0){
			goToLogin(act, intent, sessionId);
		}
		else if(needLogin == 1){
			IntentUtil.startIntent(act, intent);
		}
	}

	public static void goToKaiTuan(Context act, String specialId) {
		Intent intent=new Intent(act, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("extra_type", 7);
		intent.putExtra("extra_content", specialId);
		// The special id travels twice, as extra_content in the intent and as the kaituanSpecialId
		// value recorded with the session.
		String sessionId = MivolorManager.getSession("kaituan", "kaituanSpecialId", specialId);
		int needLogin = DataCenter.getNeedLogin(act, sessionId);
		if(needLogin == 0){
			goToLogin(act, intent, sessionId);
		}
		else if(needLogin == 1){
			IntentUtil.startIntent(act, intent);
		}
	}

	public static void goToCar(Context act, int carType) {
		Intent intent=new Intent(act, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("extra_type", 1);
		intent.putExtra("extra_goods_type", carType);
		// carType goes into the intent as an int and into the session as its decimal string; for
		// example, 3 becomes "3".
		String sessionId = MivolorManager.getSession("car", "carType", Integer.toString(carType));
		int needLogin = DataCenter.getNeedLogin(act, sessionId);
		if(needLogin == 0){
			goToLogin(act, intent, sessionId);
		}
		else if(needLogin == 1){
			IntentUtil.startIntent(act, intent);
		}
	}

	public static void goToMine(Context act) {
		Intent intent=new Intent(act, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("extra_type", 5);
		String sessionId = MivolorManager.getSession("mine", null, null);
		int needLogin = DataCenter.getNeedLogin(act, sessionId);
		if(needLogin == 0){
			goToLogin(act, intent, sessionId);
		}
		else if(needLogin == 1){
			IntentUtil.startIntent(act, intent);
		}
	}

	/**
	 * Identical to gotoMainPage except that extra_type is 6 instead of 0.
	 */
	public static void gotoMain(Context act){
		Intent intent=new Intent(act, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("extra_type", 6);
		IntentUtil.startIntent(act, intent);
	}

	public static void gotoMainPage(Context act){
		Intent intent = new Intent(act, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("extra_type", 0);
		IntentUtil.startIntent(act, intent);
	}

	/**
	 * The redirect is attached as a Parcelable extra; with a null redirect, LoginActivity opens
	 * with no follow-up target.
	 */
	public static void goToLogin(Context act, Intent redirectIntent){
		Intent intent = new Intent(act, LoginActivity.class);
		if(redirectIntent != null){
			intent.putExtra("com.kituri.app.intent.extra.redirectIntent", redirectIntent);
		}
		IntentUtil.startIntent(act, intent);
	}

	/**
	 * Builds the same LoginActivity intent, with the same redirect extra, as the two-argument
	 * form.
	 */
	public static void goToLogin(Context act, Intent redirectIntent, String sessionId){
		Intent intent = new Intent(act, LoginActivity.class);
		if(redirectIntent != null){
			intent.putExtra("com.kituri.app.intent.extra.redirectIntent", redirectIntent);
		}
		IntentUtil.startIntent(act, intent);
	}

	/**
	 * Starts login through IntentUtil's for-result path with the given request code, with no
	 * redirect intent.
	 */
	public static void goToLoginForDetail(Context act, int request){
		IntentUtil.startIntentForResult(act, LoginActivity.class, request);
	}


	public static void goToLogin(Context act){
		// The typed local picks the Intent overload, because a bare null literal would be
		// ambiguous between the Intent and Class<?> forms.
		Intent intent = null;
		goToLogin(act, intent);
	}

	public static void goToLogin(Context act, Class<?> cls){
		// Wraps the class in a plain intent with no extras, which becomes the redirect.
		Intent intent = new Intent(act, cls);
		goToLogin(act, intent);
	}

	public static void goToLogin(Context act, Class<?> cls, String sessionId){
		Intent intent = new Intent(act, cls);
		goToLogin(act, intent, sessionId);
	}

	public static void goToRegister(Context act){
		IntentUtil.startIntent(act, RegisterActivity.class);
	}

	/**
	 * extra_type is the string "0" here, unlike the int values used for HomeActivity. The session
	 * records from and requestCode as strings; for example, from 2 and request 100 become "2" and
	 * "100". Only the direct path starts for a result; the login path starts login normally with
	 * this intent as its redirect.
	 */
	public static void goToReceiveCoupon(Activity act, int requestCode, int from){
		Intent intent = new Intent(act, ReceiveCouponActivity.class);
		intent.putExtra("extra_type", "0");
		intent.putExtra("extra_content", from);
		HashMap<String, String> keyParams = new HashMap<String, String>();
		keyParams.put("receiveCouponFrom", Integer.toString(from));
		keyParams.put("receiveCouponRequest", Integer.toString(requestCode));
		String sessionId = MivolorManager.getSession("receiveCoupon", keyParams);
		int needLogin = DataCenter.getNeedLogin(act, sessionId);
		if(needLogin == 0){
			goToLogin(act, intent, sessionId);
		}
		else if(needLogin == 1){
			IntentUtil.startIntentForResult(act, intent, requestCode);
		}
	}

	/**
	 * Same flow as goToReceiveCoupon, with extra_type "1" and separate session keys.
	 */
	public static void goToReceiveRedEnvelope(Activity act, int requestCode, int from){
		Intent intent = new Intent(act, ReceiveCouponActivity.class);
		intent.putExtra("extra_type", "1");
		intent.putExtra("extra_content", from);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("receiveRedPaperFrom", Integer.toString(from));
		params.put("receiveRedPaperRequest", Integer.toString(requestCode));
		String sessionId = MivolorManager.getSession("receiveRedPaper", params);
		int needLogin = DataCenter.getNeedLogin(act, sessionId);
		if(needLogin == 0){
			goToLogin(act, intent, sessionId);
		}
		else if(needLogin == 1){
			IntentUtil.startIntentForResult(act, intent, requestCode);
		}
	}

	/**
	 * Shares RedPacketActivity with goToRedpacket and differs only in the extra_type string and
	 * the session name.
	 */
	public static void goToCoupon(Context act){
		Intent favourIntent = new Intent(act, RedPacketActivity.class);
		favourIntent.putExtra("extra_type", "favour_normal_type");
		String sessionId = MivolorManager.getSession("coupon", null, null);
		int needLogin = DataCenter.getNeedLogin(act, sessionId);
		if(needLogin == 0){
			goToLogin(act, favourIntent, sessionId);
		}
		else if(needLogin == 1){
			IntentUtil.startIntent(act, favourIntent);
		}
	}

	public static void goToRedpacket(Context act){
		Intent intent = new Intent(act, RedPacketActivity.class);
		intent.putExtra("extra_type", "red_normal_type");
		String sessionId = MivolorManager.getSession("redEnvelope", null, null);
		int needLogin = DataCenter.getNeedLogin(act, sessionId);
		if(needLogin == 0){
			goToLogin(act, intent, sessionId);
		}
		else if(needLogin == 1){
			IntentUtil.startIntent(act, intent);
		}
	}

	/**
	 * Both order-list entries open OrderListActivity; this one uses extra_type 2 and
	 * goToOrderListWaitPay uses 0, each with its own session name.
	 */
	public static void goToOrderList(Context act){
		Intent allOrderIntent = new Intent(act, OrderListActivity.class);
		allOrderIntent.putExtra("extra_type", 2);
		String sessionId = MivolorManager.getSession("orderlist", null, null);
		int needLogin = DataCenter.getNeedLogin(act, sessionId);
		if(needLogin == 0){
			goToLogin(act, allOrderIntent, sessionId);
		}
		else if(needLogin == 1){
			IntentUtil.startIntent(act, allOrderIntent);
		}
	}

	public static void goToOrderListWaitPay(Context act){
		Intent allOrderIntent = new Intent(act, OrderListActivity.class);
		allOrderIntent.putExtra("extra_type", 0);
		String sessionId = MivolorManager.getSession("orderlistNotPaid", null, null);
		int needLogin = DataCenter.getNeedLogin(act, sessionId);
		if(needLogin == 0){
			goToLogin(act, allOrderIntent, sessionId);
		}
		else if(needLogin == 1){
			IntentUtil.startIntent(act, allOrderIntent);
		}
	}

	public static void goToFeedBack(Context act){
		IntentUtil.startIntent(act, CallbackActivity.class);
	}

	public static void goToSeaAmoy(Context act) {
        Intent intent = new Intent(act, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extra_type", 4);
        IntentUtil.startIntent(act, intent);
    }

	public static void goToHome(Context act){
		IntentUtil.startIntent(act, new Intent(act, HomeActivity.class));
	}

	/**
	 * A null or empty type becomes -1 and hits the default branch, doing nothing. A non-numeric
	 * type makes Integer.parseInt throw NumberFormatException. For example, type "2" with a URI
	 * query tcode=ab opens goods detail, and tcode "ab" reaches the map only when isFrombabytree
	 * is true.
	 */
	public static void gotoBannerLink(Context act, MainTopObj obj, boolean isFrombabytree){
		int type = -1;
		if(!TextUtils.isEmpty(obj.getType())){
			type = Integer.parseInt(obj.getType());
		}

		switch (type) {
			case 0:
				goToBroswer(act, obj, isFrombabytree);
				break;
			case 1:
				if (obj.getContent() != null) {
					String sTCode = "";
					Uri sUri = obj.getUri();
					if(sUri != null){
						// getQueryParameter returns null when the query has no tcode, so null can
						// be passed on as tcode.
						sTCode = sUri.getQueryParameter("tcode");
					}
					goToTrackerSpcial(act,obj.getContent().getSpecialid(), false, isFrombabytree, sTCode);
				}
				break;
			case 2:
				if (obj.getContent() != null) {
					String tcode = "";
					Uri uri = obj.getUri();
					if(uri != null){
						tcode = uri.getQueryParameter("tcode");
					}
					goToGoodsDetail(act, obj.getContent().getSpecialid(), obj.getContent().getProductid(), isFrombabytree, tcode);
				}
				break;
			case 3:
			    goToSeckill(act);
			    break;
			case 4:
				goToCar(act);
				break;
			case 5:
				goToLogin(act);
				break;
			case 6:
				goToRegister(act);
				break;
			case 7:
				goToCoupon(act);
				break;
			case 8:
				goToRedpacket(act);
				break;
			case 9:
				goToOrderList(act);
				break;
			case 10:
				goToFeedBack(act);
				break;
			case 11:
				goToSeaAmoy(act);
				break;
			// Matches case 1 except that the sea-amoy flag is true and the URI is read before the
			// content check.
			case 12: {
				String ssTCode = "";
				Uri ssUri = obj.getUri();
				if(ssUri != null){
					ssTCode = ssUri.getQueryParameter("tcode");
				}
				if (obj.getContent() != null) {
					goToTrackerSpcial(act, obj.getContent().getSpecialid(), true, isFrombabytree, ssTCode);
				}
				break;
			}
			case 13:
				gotoMainPage(act);
				break;
			default:
				break;
		}
	}

	/**
	 * The login path redirects to a bare CommonWebActivity intent, and the direct path starts the
	 * class with no extras, so no URL is passed either way.
	 */
	public static void gotoCustomerService(Context context) {

		String sessionId = MivolorManager.getSession("csService", null, null);
		int needlogin = DataCenter.getNeedLogin(context, sessionId);
		if (needlogin == 0) {
			ProjectApplication.goToLogin(context, CommonWebActivity.class, sessionId);
		}
		else if (needlogin == 1) {
			IntentUtil.startIntent(context, CommonWebActivity.class);
		}
	}

    /**
     * On the login path the redirect is a bare RealNameIdentifyActivity intent without the from
     * and showpic extras; those values exist only in the session parameters. The request code is
     * used only on the direct path.
     */
    public static void gotoIdentifyActivity(Activity context, int requestCode, int from, boolean isShowImage){
    	HashMap<String, String> keyParams = new HashMap<String, String>();
    	keyParams.put("realnameIdentifyFrom", Integer.toString(from));
    	keyParams.put("realnameIdentifyRequest", Integer.toString(requestCode));
    	keyParams.put("realnameIdentifyShowPic", Boolean.toString(isShowImage));
    	String sessionId = MivolorManager.getSession("realnameIdentify", keyParams);
    	int needLogin = DataCenter.getNeedLogin(context, sessionId);
		if(needLogin == 0){
			goToLogin(context, RealNameIdentifyActivity.class, sessionId);
		}
		else if(needLogin == 1){
    	Intent intent = new Intent(context, RealNameIdentifyActivity.class);
    	intent.putExtra("com.kituri.app.intent.extra.identify.from", from);
    	intent.putExtra("com.kituri.app.intent.extra.identify.showpic", isShowImage);
    	IntentUtil.startIntentForResult(context, intent, requestCode);
		}
    }

    /**
     * Same gate as the request-code form, but the direct path starts normally and the session
     * parameters omit a request entry.
     */
    public static void gotoIdentifyActivity(Activity context, int from, boolean isShowImage){
    	HashMap<String, String> keyParams = new HashMap<String, String>();
    	keyParams.put("realnameIdentifyFrom", Integer.toString(from));
    	keyParams.put("realnameIdentifyShowPic", Boolean.toString(isShowImage));
    	String sessionId = MivolorManager.getSession("realnameIdentify", keyParams);
    	int needLogin = DataCenter.getNeedLogin(context, sessionId);
		if(needLogin == 0){
			goToLogin(context, RealNameIdentifyActivity.class, sessionId);
		}
		else if(needLogin == 1){
    	Intent intent = new Intent(context, RealNameIdentifyActivity.class);
    	intent.putExtra("com.kituri.app.intent.extra.identify.from", from);
    	intent.putExtra("com.kituri.app.intent.extra.identify.showpic", isShowImage);
    	IntentUtil.startIntent(context, intent);
		}
    }

    /**
     * The data object goes into a Bundle under a fixed key, so it must be Serializable end to end;
     * the receiver reads it back by that key.
     */
    public static void goToInstantRebateActivity(Context context, InstantRebateData data){
    	Intent it = new Intent(context, InstantreBateActivity.class);
		Bundle d = new Bundle();
		d.putSerializable("com.kituri.app.intent.extra.instant.rebate", data);
		it.putExtras(d);
		IntentUtil.startIntent(context, it);
    }

    /**
     * Same Bundle pattern as goToInstantRebateActivity, under the search-data key.
     */
    public static void goToSearchActivity(Context context, SearchData data){
    	Intent it = new Intent(context, SearchActivity.class);
    	Bundle d = new Bundle();
		d.putSerializable("com.kituri.app.intent.extra.searchdata", data);
		it.putExtras(d);
		IntentUtil.startIntent(context, it);
    }

    /**
     * status is the only extra; the activity is started without a request code.
     */
    public static void gotoForgetPwdActivity(Context context, int status){
    	Intent it = new Intent(context, ForgetPwdActivity.class);
    	it.putExtra("status", status);
    	IntentUtil.startIntent(context, it);
    }

	public static void gotoForgetPwdActivity(Activity context, int status, int requestCode, Serializable data){
		Intent it = new Intent(context, ForgetPwdActivity.class);
		it.putExtra("status", status);
		// The data extra is added only when non-null, so the receiver must allow for its absence.
		if(data != null){
			it.putExtra("data", data);
		}
		IntentUtil.startIntentForResult(context, it, requestCode);
	}


    public static void goToShipping(Context context, String orderNo){
    	Intent it = new Intent(context, ShippingActivity.class);
		// orderNo is put as given, so a null order number reaches ShippingActivity as a null
		// extra.
		it.putExtra("com.kituri.app.intent.extra.order.num", orderNo);
		IntentUtil.startIntent(context, it);
    }
}
