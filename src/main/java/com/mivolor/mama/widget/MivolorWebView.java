/*
 * Extends the platform web view with mall login support: it injects a small script after each
 * page, sets a user-info cookie from the stored user data, and routes link clicks. init, run by
 * each constructor except for the two-argument one in the layout editor, installs
 * MivolorWebViewClient and MallJsInterface. The client sends tel: links to the dialer, offers
 * other URLs to Utils.gotoLocalView and loads them here otherwise, cancels on SSL errors, and
 * re-injects the mJsList scripts whenever a page finishes, so the page-side mtlogin function
 * reaches MallJsInterface.mtlogin.
 */
package com.mivolor.mama.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorretix.platform.ui.widget.LorretixWebView;
import com.lorretix.platform.util.Base64Util;
import com.lorretix.platform.util.Util;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.util.Utils;

import java.io.File;
import java.util.ArrayList;

public class MivolorWebView extends LorretixWebView {
	
    private ArrayList<String> mJsList = new ArrayList<String>();
	/**
	 * Passed to Utils.gotoLocalView for every intercepted link; set through setIsFrombabytree.
	 */
	private boolean isFrombabytree;
    
    public MivolorWebView(Context context) {
        super(context);
        init();
    }

    public MivolorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()){
        	init();
        }
    }
    
    @SuppressLint("NewApi")
	public MivolorWebView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
    private ArrayList<String> getJsList () {
        return mJsList;
    }
    
    private void initJsList () {
        // Defines a page function mtlogin that forwards its argument to window.android.mtlogin.
        mJsList.add("javascript:function mtlogin(type){ window.android.mtlogin(type); }");
    }
    
    public void loadSDCardHtml(final String htmlStr) {
        // Posted so the file write and load run later on the view's message queue, on the UI
        // thread; when Utils.createWebViewHtml returns null nothing is loaded.
        post(new Runnable() {
            
            @Override
            public void run() {
                File file = Utils.createWebViewHtml(getContext(), htmlStr);
                if(file != null){
                	try{
                		loadUrl("file://"+file.getPath());
                	}catch (Exception e) {
                		e.printStackTrace();
					}
                }
            }
        });
    }
    
    @Override
    protected void setMivolorCookie (String url) {
        // Token and phone start empty and are Base64-encoded only when present; with no stored
        // user, or an exception part way through, the missing fields stay empty.
        String ut = "";
        String phone = "";
        UserObj obj = DataCenter.getUserData(getContext());
        if (obj != null) {
            try {
                ut = obj.getToken();
                if(!TextUtils.isEmpty(ut)){
                	ut = Base64Util.encode(ut.getBytes());
                }
                phone = obj.getTelephone();
                if(!TextUtils.isEmpty(phone)){
                	phone = Base64Util.encode(phone.getBytes());
                }
            } catch (Throwable e) {
            	e.printStackTrace();
            }
        }
        
        // The value is five comma-separated fields, three fixed encoded strings followed by token
        // and phone, so with no user it ends in two empty fields, as in "a,b,c,,"; it is stored as
        // MT_USER_INFO for the given URL.
        String cookies = Base64Util.encode("3".getBytes()) 
                + "," + Base64Util.encode("1.0.1".getBytes()) 
                + "," + Base64Util.encode("lorretix".getBytes()) + "," + ut + "," + phone;
        Util.setCookies(mContext, url, cookies, "MT_USER_INFO");
    }
    
    private void init () {
        initJsList();
        setWebViewClient(new MivolorWebViewClient());
        setJsInterface(new MallJsInterface());
    }

    /**
     * 商城页面的 JS 回调：mtlogin 去商城登录，登录后回到当前页面；用户信息取商城登录的用户。
     * 其余回调是社区的功能，商城页面没有，什么也不做。
     */
    private static class MallJsInterface implements JsInterface {

        @Override
        public void mtlogin(Context context, String type) {
            // The context must be an Activity, since its own intent is handed to goToLogin.
            ProjectApplication.goToLogin(context, ((Activity) context).getIntent());
        }

        @Override
        public String getLoginString(Context context) {
            UserObj user = DataCenter.getUserData(context);
            // Each getter returns null when no user is stored, otherwise the matching field of the
            // stored user.
            return user == null ? null : user.getToken();
        }

        @Override
        public String getUserId(Context context) {
            UserObj user = DataCenter.getUserData(context);
            return user == null ? null : user.getEnuserid();
        }

        @Override
        public String getNickname(Context context) {
            UserObj user = DataCenter.getUserData(context);
            return user == null ? null : user.getName();
        }

        public void customCreateTopic(Context context, String navTitle, String groupId, String groupName, String topicTitle, String tip) {}
        public void nativeCallByNumber(Context context, String number) {}
        public void nativeWebviewClose(Context context) {}
        public void nativeBindWatch(Context context, boolean canClose) {}
        public void nativeEnterGroup(Context context, String group_id, String group_name) {}
        public void nativeMikaMusic(Context context) {}
        public void nativeScanQR(Context context) {}
        public void nativeOpenRegister(Context context, int requestCode, String title) {}
        public void showSource(Context context, String html) {}
        public void videoPlay(Context context, String videoId) {}
        public void catchPhoto(Context context, String tag, int width, int height) {}
        public void openScheme(Context context, String scheme, WebView finishWebview) {}
        public void launchTopicDetail(Context context, int discuzId, String eventType) {}
        public void openAlipay(Activity context, LorretixWebView webView, String urlWithSign, String orderNo) {}
        public void adAction(Context context, String title, String url) {}
        public void naviteForgotpwdCallback(Context context, String userinfo) {}
        public void nativeUserBrowse(Context context, String encode_id) {}
        public void nativeAllBirthclubByWeek(Context context, String week) {}
        public void nativeNewBirthclubByWeek(Context context, String week) {}
        public void nativePhotoBrowse(Context context, String url) {}
        public void nativeModfiyDuedate(Context context) {}
        public void nativeLogin(Context context, String android_action, String ios_action) {}
        public void shareAction(Context context, String title, String content, String image_base64, String url, boolean isLandscape) {}
        public void nativeDiscuzByTag(Context context, String tag) {}
        public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {}
        public void nativeSetMusicStatus(Context context, String url, String playStatus, WebView finishWebview) {}
    }
    
    public void setIsFrombabytree(boolean bby){
    	isFrombabytree = bby;
    }
    
    private class MivolorWebViewClient extends WebViewClient {
        
        @Override
        public boolean shouldOverrideUrlLoading (WebView view, String url) {
        	// Always returns true, so the WebView never loads a URL by itself; navigation happens
        	// only through startActivity or the explicit loadUrl below, and any error is printed
        	// and the link dropped.
        	try {
				// tel: links open the dialer instead of loading in the page.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					mContext.startActivity(intent);
				} else {
					// A false result means gotoLocalView did not handle the URL, so it is loaded
					// in this view.
					if (!Utils.gotoLocalView((Activity) mContext, view, url, false, isFrombabytree)) {
						view.loadUrl(url);
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
            return true;
        }
        
        @Override  
        public void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error) {
        	try{
        		// Any SSL error cancels the load instead of proceeding.
        		handler.cancel();
        	}catch (Throwable e) {
        		e.printStackTrace();
			}
        }
        
        @Override
        public void onPageFinished (WebView view, String url) {
            // Runs after every finished page, because scripts added to the previous page are not
            // carried over; super is not called.
            addJsUrl(getJsList());
        }
    }
}
