/*
 * Mixed app helpers: toggling push from a stored setting, setting an HTTP proxy from the preferred
 * mobile APN when Wi-Fi is off, detaching view trees, routing web URLs into app screens, preparing
 * and sizing WebView content, showing a one-button dialog, and reading a device id. The URL
 * routing in gotoLocalView reads an mtoapp query value, picks a type, builds a MainTopObj and
 * hands it to ProjectApplication.gotoBannerLink, finishing the activity when asked. The WebView
 * helpers append a script that stretches every image to the page width. Most methods catch and
 * print exceptions instead of passing them on.
 */
package com.mivolor.mama.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.mivolor.mama.LorretixForMtInterface;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.ContentObj;
import com.mivolor.mama.data.MainTopObj;
import com.mivolor.mama.model.common.Constants;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.ui.mine.CommonWebActivity;
import com.mivolor.mama.widget.MyDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpHost;
import org.apache.http.params.HttpParams;

public class Utils {
	private final static String TAG = Utils.class.getSimpleName();

	public static void updateMessageStatus(Context context) {
		// The stored push setting decides whether the push service is turned on or off.
		if (DataCenter.getPushType(context)) {
			PushManager.getInstance().turnOnPush(context);
		} else {
			PushManager.getInstance().turnOffPush(context);
		}
	}

	/**
	 * 判断wifi是否已开启
	 */
	public static boolean isWifiEnable(Context ctx) {
		boolean ret = true;
		WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		// Checks only that the Wi-Fi radio is on, not that a network is connected.
		if (wifiManager == null || !wifiManager.isWifiEnabled()) {
			ret = false;
		}
		return ret;
	}
	
	@SuppressWarnings("deprecation")
	public static void setHttpProxy(Context context, HttpParams httpParams) {
		// Only on mobile data: with Wi-Fi enabled, or with no params, nothing is changed.
		if (!isWifiEnable(context) && httpParams != null) {
			Uri uri = Uri.parse("content://telephony/carriers/preferapn");
			Cursor mCursor = null;
			try {
				mCursor = context.getContentResolver().query(uri, null, null, null, null);
				if (mCursor != null && mCursor.moveToFirst()) {
					String proxyStr = mCursor.getString(mCursor.getColumnIndex("proxy"));
					String portStr = mCursor.getString(mCursor.getColumnIndex("port"));
					// Falls back to port 80 when the APN port is empty or not a number.
					int port = 80;
					if (portStr != null && portStr.trim().length() > 0) {
						try {
							port = Integer.parseInt(portStr);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					// A proxy is set only if the APN names a host; otherwise the params keep
					// whatever route they had.
					if (proxyStr != null && proxyStr.trim().length() > 0) {
						HttpHost proxy = new HttpHost(proxyStr, port);
						httpParams.setParameter("http.route.default-proxy", proxy);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The cursor is closed in every path, including when the query throws.
				if (mCursor != null) {
					mCursor.close();
				}
			}
		}
	}
	
	/**
	 * Walks the tree depth first, clearing each background's callback so drawables stop holding
	 * their views.
	 */
	public static void unbindDrawables(View view) {
           if (view != null) {
                if (view.getBackground() != null) {
                    view.getBackground().setCallback(null);
                }
                if (view instanceof ViewGroup) {
                    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    	unbindDrawables(((ViewGroup) view).getChildAt(i));
                    }
                    // AdapterView does not support removeAllViews and throws, so its children are
                    // only unbound and left attached.
                    if(!(view instanceof AdapterView<?>)) {
                        ((ViewGroup) view).removeAllViews();
                    }
                }
           }
      }
	
	public static void goLorretixWebView(Activity context,String url){
		// Does nothing when the application has no interface registered.
		LorretixForMtInterface bfi=ProjectApplication.getLorretixForMtInterface();
		if(bfi!=null){
			bfi.gotoWebView(context,url,true);
		}
	}
	
	public static boolean gotoLocalView(Activity context,WebView webview, String url, boolean isNeedFinish, boolean isFrombabytree){
		// Delegates with isSpecial set to false.
		return gotoLocalView(context, webview, url, isNeedFinish, isFrombabytree, false);
	}
	
	/**
	 * Returns false for an empty url, and for a url with no mtoapp value that contains
	 * m.shop.example when it did not come from lorretix; the caller then handles it. Every other
	 * case returns true, even if navigation throws.
	 */
	public static boolean gotoLocalView(final Activity context,final WebView webview, final String url, final boolean isNeedFinish, final boolean isFrombabytree, final boolean isSpecial){
	
		if(!TextUtils.isEmpty(url)){
			Uri uri=Uri.parse(url);
			String flag=uri.getQueryParameter("mtoapp");
			int type=-1;
			// A missing mtoapp gives null, and parseInt then throws, so type stays -1, as it does
			// for any non-number.
			try{
				type=Integer.parseInt(flag);
			}catch(Exception e){
				
			}
			try{
				if(type==-1){
					if(!isFrombabytree && url.indexOf("m.shop.example")!=-1){
						return false;
					}else{
						// Without mtoapp, URLs from lorretix or off the shop host are routed as
						// type 13.
						type=13;	
					}
				}
				
				// The type string is set before the switch and only overwritten for unknown types.
				MainTopObj obj=new MainTopObj();
				obj.setType(String.valueOf(type));
				obj.setUri(uri);
				switch (type) {
				case 0:
					// Type 0 never reaches gotoBannerLink: with isSpecial it opens the URL, host
					// swapped, in CommonWebActivity and always finishes the activity; otherwise it
					// reloads it in the given WebView only when the host matches, and ignores
					// isNeedFinish.
					if(isSpecial){
						CommonWebActivity.newInstance(context, url.replace("btm.shop.example", "m.shop.example"), "", isFrombabytree);
						context.finish();
						return true;
					}else{
						if(webview != null && "btm.shop.example".equals(uri.getHost())){
							webview.loadUrl(url.replace("btm.shop.example", "m.shop.example"));
						}
						
						return true;
					}
				// Types 1 and 12 pass only the sid value; for example mtoapp=2&sid=5&pid=9 takes
				// the next case and carries both sid 5 and pid 9.
				case 1:
				case 12:
					ContentObj obj1=new ContentObj();
					obj1.setSpecialid(uri.getQueryParameter("sid"));
					obj.setContent(obj1);
					break;
				case 2:
					ContentObj obj2=new ContentObj();
					obj2.setSpecialid(uri.getQueryParameter("sid"));
					obj2.setProductid(uri.getQueryParameter("pid"));
					obj.setContent(obj2);
					break;
				// These types carry no content; gotoBannerLink gets only the type and the uri.
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 13:
					break;
				default:
					obj.setType(String.valueOf(13));				//未知类型按13处理
					break;
				}
				// Any exception here or above is printed and the method still returns true.
				ProjectApplication.gotoBannerLink(context,obj,isFrombabytree);
				if(isNeedFinish){
					context.finish();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}
	
	/**
	 * 将时间格式化为HH:mm
	 */
	public static final String getTime(long time) {
		// Formats in the device's default time zone and locale.
		Date date = new Date(time);
		SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
		return format.format(date);
	}

	/**
	 * Replaces the characters from start to end of the current text with the drawable, aligned to
	 * the text's bottom; indexes outside the text make setSpan throw.
	 */
	public static void setImageSpan(Context mContext, TextView text, int drawableid, int start, int end){
		ImageSpan icon = new ImageSpan(mContext, drawableid, ImageSpan.ALIGN_BOTTOM);
		SpannableString value = new SpannableString(text.getText());
		value.setSpan(icon, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setText(value);
	}

	public static void setImageSpan(Context mContext, TextView text, int resId, int drawableid, int start, int end){
		ImageSpan icon = new ImageSpan(mContext, drawableid, ImageSpan.ALIGN_BOTTOM);
		// Unlike the other overload, the span is laid over the string resource, which replaces the
		// view's text.
		SpannableString value = new SpannableString(mContext.getString(resId));
		value.setSpan(icon, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setText(value);
	}
	
	public static File createWebViewHtml(Context context, String html){
		StringBuilder sb=new StringBuilder();
		// The script sits after the content so every img element exists when it runs; each image
		// is centred as a block at full width.
		sb.append("<html>\n")
		.append("<body>\n")
		.append(html)
		.append("<script>\n")
		.append("var a = document.getElementsByTagName('img');\n")
		.append("for(var i=0;i<a.length;i++){\n")
		.append("a[i].setAttribute(\"style\",\"margin:0 auto;display:block;width:100%\");\n")
		.append("}\n")
		.append("</script>")
		.append("</body>\n").append("</html>");
		// The page is returned as a file written by FileUtil, for loading by path.
		return FileUtil.writeHtmlToFile(context,sb.toString());
	}
	
	/**
	 * The url argument is loaded as HTML markup, not fetched; the same image-stretching script is
	 * appended after it.
	 */
	public static void webViewLoadDataByScript(String url,WebView webView){
		if(!TextUtils.isEmpty(url)&&webView!=null){
			try{
				StringBuilder sb=new StringBuilder(url);
				sb.append("\n")
				.append("<script>")
				.append("\n")
				.append("var a = document.getElementsByTagName('img');")
				.append("\n")
				.append("for(var i=0;i<a.length;i++){")
				.append("\n")
				.append("a[i].setAttribute(\"style\",\"margin:0 auto;display:block;width:100%\");")
				.append("\n")
				.append("}")
				.append("\n")
				.append("</script>");
				// A null base URL means relative links in the markup are not resolved against any
				// site.
				webView.loadDataWithBaseURL(null,sb.toString(), "text/html", "utf-8", null);
			}catch(Throwable e){
				LogUtil.e(TAG, " webViewLoadDataByScript e [ " +e+" ]\nurl : "+url);
			}
		}
	}
	
	@TargetApi(14)
	public static void setWebViewTextSize(WebSettings settings,int textSize){
		// From API 14 textSize is a percentage zoom, e.g. 250 scales text to two and a half times.
		if(Build.VERSION.SDK_INT>=14)
			settings.setTextZoom(textSize);
		else{
			// Older releases only have fixed sizes: 100 maps to NORMAL, anything above to LARGEST,
			// and values below 100 change nothing.
			if(textSize==100)
				settings.setTextSize(WebSettings.TextSize.NORMAL);
			else if(textSize>100){									//需要放大的时候模拟放大
				settings.setTextSize(WebSettings.TextSize.LARGEST);
			}
		}
	}
	
	/**
	 * 特殊机型的webview文字显示问题
	 */
	public static void setSpecialWebViewTextSize(WebSettings settings) {
		// Devices whose lower-cased manufacturer string starts with the prefix in the code get
		// text zoom 250; all others get 100.
		if(Build.MANUFACTURER.toLowerCase(Locale.getDefault()).startsWith("xiaomi")) {
			Utils.setWebViewTextSize(settings, 250);
		} else {
			Utils.setWebViewTextSize(settings, 100);
		}
	}
	
	public static final void setWebViewZoomDensity(WebSettings settings) {
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		// Low density maps to CLOSE, high to FAR; medium and any other density, such as 320, keep
		// MEDIUM.
		int density = Constants.DEN;
		switch (density) {
		case DisplayMetrics.DENSITY_LOW:
			zoomDensity = WebSettings.ZoomDensity.CLOSE;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			zoomDensity = WebSettings.ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			zoomDensity = WebSettings.ZoomDensity.FAR;
			break;

		default:
			break;
		}
		settings.setDefaultZoom(zoomDensity);
	}
	
	public static void showMyDialogMsg(Context context, String msg) {
		MyDialog mDialog = new MyDialog(context, R.style.MyDialog, msg);
		// The single visible button cancels the dialog; the cancel button is hidden and touching
		// outside or Back also closes it.
		mDialog.setOnSureClick(new MyDialog.OnSureClick() {
			@Override
			public void click(Dialog dialog) {
				dialog.cancel();
			}
		});
		mDialog.setHideCancel(true);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setCancelable(true);
		mDialog.show();
	}
	
	public static void showMyDialogMsg(Context context, String msg, MyDialog.OnSureClick onSureClick) {
		MyDialog mDialog = new MyDialog(context, R.style.MyDialog, msg);
		// The caller's callback replaces the default that cancels the dialog.
		mDialog.setOnSureClick(onSureClick);
		mDialog.setHideCancel(true);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setCancelable(true);
		mDialog.show();
	}
	
	public static void showMyDialogMsg(Context context, int resId) {
		showMyDialogMsg(context, context.getString(resId));
	}
	
	public static String encrypt(String token) {
		// Returns null for a null or empty token, otherwise the Base64 of its bytes in the
		// platform's default charset.
		return TextUtils.isEmpty(token) ? null : Base64.encodeToString(token.getBytes(), Base64.DEFAULT);
	}
	
	public static String getDeviceId(Context context) {
		String id = "";
        // Every failure path returns an empty string rather than null.
        if (context == null) {
        	return id;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
        	return id;
        }
        
        // An empty or null id from the service is turned into an empty string.
        id = (TextUtils.isEmpty(tm.getDeviceId()) ? "" : tm.getDeviceId());
        return id;
	}
}
