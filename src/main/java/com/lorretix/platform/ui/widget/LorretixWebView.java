package com.lorretix.platform.ui.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorretix.R;
import com.lorretix.platform.api.ApiCommonParams;
import com.lorretix.platform.constants.BroadcastKeys;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.sys.BaseApplication;
import com.lorretix.platform.util.DateTimeUtil;
import com.lorretix.platform.util.DialogUtil;
import com.lorretix.platform.util.ExceptionTracker;
import com.lorretix.platform.util.LogUtil;
import com.lorretix.platform.util.ProfileUtil;
import com.lorretix.platform.util.StatisticsUtil;
import com.lorretix.platform.util.ToastUtil;
import com.lorretix.platform.util.UIC;
import com.lorretix.platform.util.Util;
import com.albetor.sdk.proxy.Proxy;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LorretixWebView extends WebView {
    private static final String TAG = LorretixWebView.class.getSimpleName();
    
    private static final String[] mFilterMethods = new String[] {
        "getClass", "hashCode", "notify", "notifyAll", "equals",
        "toString", "wait"
    };
    
    private final static String KEY_INTERFACE_NAME = "obj";
    private final static String KEY_FUNCTION_NAME = "func";
    private final static String KEY_ARG_ARRAY = "args";
    private final static String VAR_ARG_PREFIX = "arg";
    
    private final static String MSG_PROMPT_HEADER = "LorretixApp:";
    
    private static JsInterface mJsInterface = null;
    protected Context mContext;
    private ArrayList<String> mJsList = new ArrayList<String>();
    private ArrayList<UrlOverrideAction> mUrlOverrideActions = new ArrayList<UrlOverrideAction>();
    private boolean mIsLoadFinished = false;
    private WebViewListener mWebViewListener = null;

    private boolean isDefaultShareEnable = true;
    private boolean mCanClose = true;
    private boolean mCanGoBack = true;
    private boolean mIsShowTitle = true;
    private boolean mIsLandscape = false;
    private boolean mLoadNewWebview = false;
    private String mStatisticsEvent = null;
    private String mLorretixEventType = null;
    private HashMap<String, Object> mJsInterfaceMap = new HashMap<String, Object>();
    private String mJsStringCache = null;
    
    private static final String PAGE_LOAD_FINISH_JS = "javascript:var count=0;function pageFinish(){try{pageLoadFinish();}catch(e){if(count<3){count++;setTimeout(pageFinish,500*count);}}};pageFinish(); function showQinziV(){var qzv=document.getElementById('qinzivideo');if(qzv){qzv.style.display='inline';};};showQinziV();";
    
    private static final String ACTION_SHARE_JS = "javascript:(function (){ window.android.actionShare(share.share_title, share.share_content, share.image_base64, share.share_url);})();";
    private static final String ACTION_SHARE_SUCCESS = "javascript: thridShareSuccess(\"platform\")";
    private static final String ALIPAY_RESULT_FEEDBACK_JS = "javascript: backOrderInfo(\"resultStatus\", \"memo\", \"result\", \"orderNo\")";
    private static final String PURCHASE_ORDER_JS = "javascript:function openAlipay(sign, orderNo){ window.android.openAlipay(sign, orderNo); }";
    private static final String SHOW_HTMP_JS = "javascript:window.android.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');";
    
    private static final String NATIVE_AD_ACTION_JS = "javascript:function adAction(title,url){ window.android.adAction(title,url); }";
    private static final String NATIVE_SHARE_ACTION_JS = "javascript:function shareAction(){ window.android.shareAction(); }";
    private static final String NATIVE_SHOW_SHARE_BUTTON_JS = "javascript:function showShareButton(show){ window.android.showShareButton(show); }";
    
    private static final String NATIVE_DISCUZ_BY_TAG_JS = "javascript:function nativeDiscuzByTag(tag){ window.android.nativeDiscuzByTag(tag); }";
    private static final String NATIVE_MODIFY_DUEDATE_JS = "javascript:function nativeModfiyDuedate(){ window.android.nativeModfiyDuedate();}";
    private static final String NATIVE_NEW_BIRTH_CLUB_BY_WEEK_JS = "javascript:function nativeNewBirthclubByWeek(week){ window.android.nativeNewBirthclubByWeek(week);}";
    private static final String NATIVE_ALL_BIRTH_CLUB_BY_WEEK_JS = "javascript:function nativeAllBirthclubByWeek(week){ window.android.nativeAllBirthclubByWeek(week);}";
    private static final String NATIVE_USER_BROWSE_JS = "javascript:function nativeUserBrowse(encode_id){ window.android.nativeUserBrowse(encode_id);}";
    private static final String NATIVE_SET_TITLE_JS = "javascript:function nativeSetTitle(title){ window.android.nativeSetTitle(title); }";
    
    private static final String NATIVE_LOGIN_CALLBACK_JS = "javascript:function nativeLogin(android_action,ios_action){ window.android.nativeLogin(android_action,ios_action); }";
    
    protected static final String MIVOLOR_LOGIN_JS = "javascript:function mtlogin(type){ window.android.mtlogin(type); }";
	
	private static final String NATIVE_JUMP_URL_JS = "javascript:function nativeJumpUrl(url){ window.android.nativeJumpUrl(url); }";
	private static final String NATIVE_WEBVIEW_CLOSE_JS = "javascript:function nativeWebviewClose(){ window.android.nativeWebviewClose(); }";
    private static final String NATIVE_BIND_WATCH_JS = "javascript:function bindWatch(){ window.android.nativeBindWatch(); }";
    private static final String NATIVE_ENTER_GROUP_JS = "javascript:function enterGroup(groupId,groupName){ window.android.nativeEnterGroup(groupId,groupName); }";
    private static final String NATIVE_ENTER_MIKAMUSIC_JS = "javascript:function mikaMusic(){ window.android.nativeMikaMusic(); }";
    private static final String NATIVE_ENTER_SCAN_QR_JS = "javascript:function scanQR(){ window.android.nativeScanQR(); }";
    private static final String NATIVE_CALL_BY_NUMBER_JS = "javascript:function nativeCallByNumber(number){ window.android.nativeCallByNumber(number); }";
    public static final int OPEN_REGISTER_QEQUESTCODE = 11;
    public static final String NATIVE_OPEN_REGISTER_JS = "javascript:function nativeRegister(title){window.android.nativeOpenRegister(title);}";

    private static final String CUSTOM_CREATE_TOPIC_JS = "javascript:function customCreateTopic(navTitle,groupId,groupName,topicTitle,tip){ window.android.customCreateTopic(navTitle,groupId,groupName,topicTitle,tip); }";
    private static final String NATIVE_PLAY_VIDEO_JS = "javascript:function videoPlay(videoId){ window.android.videoPlay(videoId); }";
    private static final String NATIVE_PLAY_PHOTO_JS = "javascript:function nativePhotoBrowse(url){ window.android.nativePhotoBrowse(url); }";

    private static final String NATIVE_CATCH_PHOTO_JS = "javascript:function catchPhoto(tag,width,height){ window.android.catchPhoto(tag,width,height); }";
    private static final String OPEN_SCHEME = "javascript:function openScheme(shemeName){window.android.openScheme(shemeName);}";

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            if(intent != null){
            	String action = intent.getAction();
                LogUtil.i(TAG, "mBroadcastReceiver action[" + action + "]");
                if("com.lorretix.apps.pregnancy.action.WEB_CLOSE".equalsIgnoreCase(action)){
                	WebViewClose();
                } else if("com.lorretix.broadcast.webview.refresh".equalsIgnoreCase(action)){
                	funSetCookie(getUrl(), mContext);
                	reload();
                } else if("com.lorretix.apps.pregnancy.share_success".equalsIgnoreCase(action)){
                	String platform = intent.getStringExtra("platform");
                    shareSuccess(platform);
                }
            }
        }
    };

    public LorretixWebView(Context context) {
        super(context);
        init(context);
    }

    public LorretixWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        if (!isInEditMode()) {
            init(context);
        }
    }

    public LorretixWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public static void setJsInterface(JsInterface jsInterface) {
        mJsInterface = jsInterface;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void init(Context context) {
        mContext = context;
        if (BaseApplication.MAA_ACTIVE)
        {
            Proxy.supportWebview(mContext);
        }

        initJsList();
        
        WebSettings webSettings = getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (Throwable e) {
            LogUtil.e(TAG, "init e["+e+"]");
        }
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);

        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        setWebViewClient(new MyWebViewClient());
        setDownloadListener(new MyWebViewDownLoadListener());

        setWebChromeClient(new MyWebChromeClient());

        // Drop the bridge object that older WebViews expose to every page
        removeSearchBoxImpl();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            } catch (Throwable e) {
                LogUtil.e(TAG, "init e["+e+"]");
            }
        }
        
        LogUtil.i(TAG, "init mJsInterface[" + mJsInterface + "]");
        addJavascriptInterface(new JavaScriptInterface(), "android");
        
        initDefaultUrlOverrideAction();
        
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
            	WebView.setWebContentsDebuggingEnabled("true".equalsIgnoreCase(Util.getPropertiesValue("webview_debug")));
			} catch (Throwable e) {
			    LogUtil.e(TAG, "init e["+e+"]");
			}
        }
    }

    @Override
    public void addJavascriptInterface(Object obj, String interfaceName) {
        try {
            if(!TextUtils.isEmpty(interfaceName)) {
                if(hasJellyBeanMR1()){
                    super.addJavascriptInterface(obj, interfaceName);
                } else {
                    mJsInterfaceMap.put(interfaceName, obj);
                }
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, " addJavascriptInterface e["+e+"]");
        }
    }

    @Override
    public void removeJavascriptInterface(String interfaceName) {
        if(hasJellyBeanMR1()){
            super.removeJavascriptInterface(interfaceName);
        } else {
            mJsInterfaceMap.remove(interfaceName);
            mJsStringCache = null;
            injectJavascriptInterfaces();
        }
    }

    private boolean removeSearchBoxImpl() {
        if(hasHoneycomb() && !hasJellyBeanMR1())
        {
        	super.removeJavascriptInterface("searchBoxJavaBridge_");
            return true;
        }

        return false;
    }

    private void injectJavascriptInterfaces() {
        if(!TextUtils.isEmpty(mJsStringCache)) {
            loadJavascriptInterfaces();
        } else {
            String jsString = genJavascriptInterfacesString();
            mJsStringCache = jsString;
            loadJavascriptInterfaces();
        }
    }

    private void injectJavascriptInterfaces(WebView webView) {
        if(webView instanceof LorretixWebView) {
            injectJavascriptInterfaces();
        }
    }

    private void loadJavascriptInterfaces() {
        if(!TextUtils.isEmpty(mJsStringCache)) {
            try {
                super.loadUrl(mJsStringCache);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private String genJavascriptInterfacesString() {
        String result = null;
        if(mJsInterfaceMap.size() == 0) {
            mJsStringCache = null;
        } else {
            Iterator<Map.Entry<String, Object>> iterator = mJsInterfaceMap.entrySet().iterator();

            StringBuilder script = new StringBuilder();
            script.append("javascript:(function JsAddJavascriptInterface_(){");
            try {
                while(iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    String interfaceName = entry.getKey();
                    Object obj = entry.getValue();

                    createJsMethod(interfaceName, obj, script);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            script.append("})()");
            result = script.toString();
        }

        return result;
    }

    private void createJsMethod(String interfaceName, Object obj, StringBuilder script) {
        if(!TextUtils.isEmpty(interfaceName) && null != obj && null != script)
        {
            Class<? extends Object> objClass = obj.getClass();
            script.append("if(typeof(window.").append(interfaceName).append(")!='undefined'){");
            {
                script.append("}else {");

                script.append("    window.").append(interfaceName).append("={");

                Method[] methods = objClass.getMethods();
                for (Method method : methods) {
                    String methodName = method.getName();
                    if (!filterMethods(methodName))
                    {
                        script.append("        ").append(methodName).append(":function(");
                        Class<?>[] parameterTypes = method.getParameterTypes();
                        int argCount = parameterTypes.length;
                        if (argCount > 0)
                        {
                            int maxCount = argCount - 1;
                            for (int i = 0; i < maxCount; i++)
                            {
                                script.append(VAR_ARG_PREFIX).append(i).append(",");
                            }
                            script.append(VAR_ARG_PREFIX).append(argCount - 1);
                        }
                        script.append(") {");

                        if (method.getReturnType() != void.class)
                        {
                            script.append("            return ").append("prompt(").append(
                            "'" + MSG_PROMPT_HEADER + "'+");
                        } else
                        {
                            script.append("            prompt(").append("'" + MSG_PROMPT_HEADER + "'+");
                        }

                        script.append("JSON.stringify({");
                        script.append(KEY_INTERFACE_NAME).append(":").append("'").append(interfaceName).append("',");
                        script.append(KEY_FUNCTION_NAME).append(":").append("'").append(methodName).append("',");

                        script.append(KEY_ARG_ARRAY).append(":").append("[");
                        if (argCount > 0)
                        {
                            int max = argCount - 1;
                            for (int i = 0; i < max; i++)
                            {
                                script.append(VAR_ARG_PREFIX).append(i).append(",");
                            }
                            script.append(VAR_ARG_PREFIX).append(max);
                        }
                        script.append("]})");

                        script.append(");");

                        script.append("        }, ");
                    }
                }

                script.append("    };");

                script.append("}");
            }
        }
    }

    private boolean handleJsInterface(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        boolean succeed = false;
        
        if (message.startsWith(MSG_PROMPT_HEADER)) {
            succeed = true;
            String jsonStr = message.substring(MSG_PROMPT_HEADER.length());
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                String interfaceName = jsonObj.getString(KEY_INTERFACE_NAME);
                String methodName = jsonObj.getString(KEY_FUNCTION_NAME);
                JSONArray argsArray = jsonObj.getJSONArray(KEY_ARG_ARRAY);
                Object[] args = null;
                if(null != argsArray) {
                    int count = argsArray.length();
                    if(count > 0) {
                        args = new Object[count];
                        for(int i = 0; i < count; i++) {
                            args[i] = argsArray.get(i).toString();
                            String argCls = args[i].getClass().getSimpleName();
                            if("".equals(argCls)) {
                                args[i] = "";
                            }
                        }
                    }
                }
                
                succeed = invokeJSInterfaceMethod(result, interfaceName, methodName, args);
            } catch (Exception e) {
                e.printStackTrace();
                succeed = false;
            }
            
            if(!succeed) {
                result.cancel();
            }
        }
        
        return succeed;
    }

    private boolean invokeJSInterfaceMethod(JsPromptResult result, String interfaceName, String methodName, Object[] args) {
        boolean succeed = false;
        
        Object obj = mJsInterfaceMap.get(interfaceName);
        if(null == obj) {
            result.cancel();
        } else {
            Class<?>[] parameterTypes = null;
            int count = 0;
            if(null != args) {
                count = args.length;
            }
            if(count > 0) {
                parameterTypes = new Class[count];
                for(int i = 0; i < count; i++) {
                    parameterTypes[i] = getClassFromJsonObject(args[i]);
                }
            }

            try {
                Class<?> objClass = obj.getClass();
                Method method = objClass.getMethod(methodName, parameterTypes);
                Object returnObj = method.invoke(obj, args);
                boolean isVoid = false;
                if(null == returnObj || returnObj.getClass() == void.class) {
                    isVoid = true;
                }

                result.confirm(isVoid ? "" : returnObj.toString());
                succeed = true;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            result.cancel();
        }
        
        return succeed;
    }

    private Class<?> getClassFromJsonObject(Object obj) {
        Class<?> cls = obj.getClass();
        if(cls == Boolean.class) {
            cls = boolean.class;
        } else {
            cls = String.class;
        }
        
        return cls;
    }

    private boolean filterMethods(String methodName) {
        for(String method : mFilterMethods) {
            if(method.equals(methodName)) {
                return true;
            }
        }
        
        return false;
    }

    private boolean hasHoneycomb() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB);
    }

    private boolean hasJellyBeanMR1() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void destroy() {
        setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            onPause();
        }
        super.destroy();
    }

    public void setSupportZoom(boolean support) {
        WebSettings webSettings = getSettings();
        webSettings.setSupportZoom(support);
    }

    class MyWebViewClient extends WebViewClient {
    	private boolean mIsLoadError = false;
        private String mErrorContent = "<head><title>网络出错了</title><meta charset='utf-8' /><style>a,body,h1,nav{margin:0;padding:0;border:0}html{color:#000;background-color:transparent;height:100%%;_background-image:url(/img/bui/2.0.0/src/reset/css/about:blank);_background-attachment:fixed}body{background-color:transparent;font:12px/1.5 Arial,Microsoft Yahei,sans-serif;color:#666;-webkit-font-smoothing:antialiased;height:100%%}a{color:#06C;text-decoration:none}a:hover{text-decoration:underline}h1{*font-family:Microsoft Yahei}button,input{font-family:inherit;font-size:inherit;font-weight:inherit;line-height:120%%;vertical-align:middle;*font-size:12px;*font-family:Arial,Microsoft Yahei,sans-serif}button,input[type=button],input[type=reset],input[type=submit]{*overflow:visible;cursor:pointer;padding:0}button::-moz-focus-inner{border:0;padding:0}body {" +
                "background-color: #f4f4f4;" +
                "}" +
                ".container {" +
                "padding: 100px 0;" +
                "font-size: 18px;" +
                "text-align: center;" +
                "color: #9d9d9d;" +
                "}" +
                ".container button {" +
                "border: none;" +
                "background: none;" +
                "margin-top: 30px;" +
                "background: #fff;" +
                "font-size: 14px;" +
                "padding: 10px 25px;" +
                "border-radius: 5px;" +
                "color: #9d9d9d;" +
                "}" +
                "</style></head><body>" +
                "<div class='container'>" +
                "<p>网络出错了！</p>" +
                "<button id='btnReload'>再试一次</button>" +
                "</div>" +
                "</body>";
        String mJsError = "javascript:document.body.innerHTML=\"" + mErrorContent + "\";" +
        			        "(function (global) {" +
        			        "          var btnReload = document.getElementById('btnReload');" +
        			        "      function handleReload(e) {" +
        			        "window.android.nativeJumpUrl(\"%1$s\");" +
        			        "          btnReload.removeEventListener('click', handleReload);" +
        			        "          }" +
        			        "          btnReload.addEventListener('click', handleReload);" +
        			        "    }(this));";
        
        public MyWebViewClient() {
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            LogUtil.i(TAG, "onReceivedHttpAuthRequest");
            if(host.contains("lorretix-dev")
                    || host.contains("lorretix") && host.contains("test")) {
                try {
                    handler.proceed("YOUR_HTTP_AUTH_USER", "YOUR_HTTP_AUTH_PASSWORD");
                } catch (Throwable e) {
                    LogUtil.e(TAG, "onReceivedHttpAuthRequest e["+e+"]");
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtil.i(TAG, "onReceivedError errorCode[" + errorCode + "] failingUrl[" + failingUrl + "]");
            
            if(Util.startsWithIgnoreCase(failingUrl, "http")) {
            	mIsLoadError = true;
                showTitleBar(true);
            	stopLoading();
                loadUrl(String.format(mJsError, escapeJs(failingUrl)));
            } else {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            boolean isHandle = true;
            
            LogUtil.i(TAG, "shouldOverrideUrlLoading");
            
            UrlOverrideAction myAction = null;
            if(mUrlOverrideActions.size() > 0) {
                for(UrlOverrideAction action : mUrlOverrideActions) {
                    if(null != action) {
                        if(Util.startsWithIgnoreCase(urlString, action.getUrlPrefix2Override())) {
                            myAction = action;
                            break;
                        }
                    }
                }
                
                if(null != myAction) {
                    isHandle = myAction.onUrlOverride(view, urlString);
                }
            }
            
            if(null == myAction) {
            	if(mLoadNewWebview)
            	{
            		isHandle = true;
            		loadNewWebview(null, urlString);
            	}
            	else
            	{
            		isHandle = true;
                	funSetCookie(urlString, mContext);
                	commloadUrl(urlString);
            	}
            }
            
            return isHandle;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtil.i(TAG, "onReceivedSslError");
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            injectJavascriptInterfaces(view);
            super.onLoadResource(view, url);
            LogUtil.i(TAG, "onLoadResource url[" + url + "] mIsLoadError[" + mIsLoadError + "]");
            
            mIsLoadError = false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            injectJavascriptInterfaces(view);
            super.onPageStarted(view, url, favicon);
            LogUtil.i(TAG, "onPageStarted url[" + url + "] mIsLoadError[" + mIsLoadError + "]");
            
            // Count the first mall start of the day
            if(Util.startsWithIgnoreCase(url, Url.SALE_MALL_URL)) {
                String startDate = ProfileUtil.getMallStartDate(mContext);
                long nowTime = DateTimeUtil.getCurrentTime();
                boolean isEqual = DateTimeUtil.getDateString(nowTime).equals(startDate);
                if(!isEqual) {
                    ProfileUtil.setMallStartDate(mContext, DateTimeUtil.getDateString(nowTime));
                    StatisticsUtil.onEvent(mContext, "first_today_start_mall_v2",
                            Util.isLogin(mContext) ? "用户已登录" : "用户未登录");
                }
            }
            
            mIsLoadFinished = false;

            if(null != mWebViewListener) {
                mWebViewListener.showTitleShareButton(false);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            injectJavascriptInterfaces(view);
            super.onPageFinished(view, url);
            mIsLoadFinished = true;
            
            if(!mIsLoadError)
            {
                showTitleBar(!isHideTitle(url));
            }

            LogUtil.i(TAG, "onPageFinished mIsLoadError[" + mIsLoadError + "] url[" + url + "]");
            addJsUrl(getJsList());

            StringBuilder builder = new StringBuilder("javascript:window.USER_INFO = {");
            String loginString = getLoginString();
            if(!TextUtils.isEmpty(loginString) && isTrustedUrl(url)) {
                builder.append("loginString:'").append(escapeJs(loginString)).append("',");

                builder.append("encUserId:'").append(escapeJs(getUserId())).append("',");
                builder.append("nickname:'").append(escapeJs(getNickname())).append("',");
            }
            
            builder.append("birthday:'").append(escapeJs(getBirthday())).append("'");
            builder.append("};");
            loadUrl(builder.toString());
            
            DialogUtil.dismissLoadingDialog(mContext);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            injectJavascriptInterfaces(view);
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    private boolean isHideTitle(String urlString) {
        boolean result = false;
        if((!TextUtils.isEmpty(urlString) && urlString.contains("/app/ask/"))
                || Util.startsWithIgnoreCase(urlString, Url.SALE_MALL_URL)
                || Util.startsWithIgnoreCase(urlString, "http://btm.mivolor.com")) {
            result = true;
        }

        return result;
    }

    class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            injectJavascriptInterfaces(view);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public final boolean onJsPrompt(WebView view, String url, String message,
                String defaultValue, JsPromptResult result) {
            boolean isHandle = true;
            
            if(view instanceof LorretixWebView) {
                isHandle = handleJsInterface(view, url, message, defaultValue, result);
                if(isHandle) {
                    return true;
                }
            }
            
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            // Receiving the title is another point to re-inject the interfaces
            injectJavascriptInterfaces(view);
        }
        
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            try {
                DialogUtil.showAlertDialog(mContext, "提示", message, "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        }, null, null,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                result.confirm();
                            }
                        });
            } catch (Exception e) {
                LogUtil.e(TAG, "onJsAlert e["+e+"]");
            }
            
            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            try {
                WebView newWebView = new WebView(view.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    	commloadUrl(url);
                        return true;
                    }
                });
                WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    public interface JsInterface {
        void mtlogin(Context context, String type);

        void customCreateTopic(Context context, String navTitle, String groupId,
                String groupName, String topicTitle, String tip);

        void nativeCallByNumber(Context context, String number);

        void nativeWebviewClose(Context context);

        void nativeBindWatch(Context context, boolean canClose);

        void nativeEnterGroup(Context context, String group_id, String group_name);
        
        void nativeMikaMusic(Context context);
        
        void nativeScanQR(Context context);

        void nativeOpenRegister(Context context, int requestCode, String title);

        String getNickname(Context context);

        void showSource(Context context, String html);

        void videoPlay(Context context, String videoId);

        void catchPhoto(Context context, String tag, int width, int height);

        void openScheme(Context context, String scheme, WebView finishWebview);
		
        void launchTopicDetail(Context context, int discuzId, String eventType);

        String getLoginString(Context context);

        String getUserId(Context context);

        void openAlipay(Activity context, LorretixWebView webView, String urlWithSign, String orderNo);

        void adAction(Context context, String title, String url);

        void naviteForgotpwdCallback(Context context, String userinfo);

        void nativeUserBrowse(Context context, String encode_id);

        void nativeAllBirthclubByWeek(Context context, String week);

        void nativeNewBirthclubByWeek(Context context, String week);

        void nativePhotoBrowse(Context context, String url);

        void nativeModfiyDuedate(Context context);

        void nativeLogin(Context context, String android_action, String ios_action);

        void shareAction(Context context, String title, String content, String image_base64, String url, boolean isLandscape);

        void nativeDiscuzByTag(Context context, String tag);

        void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

        void nativeSetMusicStatus(Context context, String url, String playStatus, WebView finishWebview);
    }

    public final class JavaScriptInterface {

        @SuppressWarnings("unused")
        JavaScriptInterface() {
        }

        /** Runs a bridge call on the UI thread, only while the view shows one of the platform's own pages. */
        private void post(final Runnable action) {
            LorretixWebView.this.post(new Runnable() {
                public void run() {
                    if (isTrustedUrl(getUrl())) {
                        action.run();
                    }
                }
            });
        }

        @JavascriptInterface
        public void openAlipay(final String urlWithSign, final String orderNo) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mJsInterface != null) {
                        mJsInterface.openAlipay((Activity) mContext, LorretixWebView.this, urlWithSign, orderNo);
                    }
                }
            });
        }

        @JavascriptInterface
        public void customCreateTopic(final String navTitle, final String groupId, final String groupName, final String topicTitle, final String tip) {
            post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(TAG, "customCreateTopic");
                    if (mJsInterface != null) {
                        mJsInterface.customCreateTopic(mContext, navTitle, groupId, groupName, topicTitle, tip);
                    }
                }
            });
        }

        @JavascriptInterface
        public void nativeCallByNumber(final String number) {
            post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(TAG, "nativeCallByNumber" + " number[" + number + "]");
                    if (mJsInterface != null) {
                        mJsInterface.nativeCallByNumber(mContext, number);
                    }
                }
            });
        }
        
        @JavascriptInterface
        public void nativeWebviewClose() {
            post(new Runnable() {
                public void run() {
                	LogUtil.d(TAG, "nativeWebviewClose");
                	if (mJsInterface != null) {
                        mJsInterface.nativeWebviewClose(mContext);
                    }
                }
            });
        }

        @JavascriptInterface
        public void naviteForgotpwdCallback(final String userinfo) {
            post(new Runnable() {
                public void run() {
                    LogUtil.d(TAG, "naviteForgotpwdCallback" + " userinfo[" + userinfo + "]");
                    if (mJsInterface != null) {
                        mJsInterface.naviteForgotpwdCallback(mContext, userinfo);
                    }
                }
            });
        }

        @JavascriptInterface
        public void nativeEnterGroup(final String groupId, final String groupName) {
            post(new Runnable() {
                public void run() {
                    LogUtil.d(TAG, "nativeEnterGroup" + " groupId[" + groupId + "] groupName[" + groupName + "]");
                    if (mJsInterface != null) {
                        mJsInterface.nativeEnterGroup(mContext, groupId, groupName);
                    }
                }
            });
        }
        
        @JavascriptInterface
        public void nativeMikaMusic() {
            post(new Runnable() {
                public void run() {
                	LogUtil.d(TAG, "nativeMikaMusic");
                    if (mJsInterface != null) {
                        mJsInterface.nativeMikaMusic(mContext);
                    }
                }
            });
        }
		
        @JavascriptInterface
        public void nativeBindWatch() {
            post(new Runnable() {
                public void run() {
                	LogUtil.d(TAG, "nativeBindWatch");
                    if (mJsInterface != null) {
                        mJsInterface.nativeBindWatch(mContext, mCanClose);
                    }
                }
            });
        }
        
        @JavascriptInterface
        public void nativeScanQR() {
            post(new Runnable() {
                public void run() {
                	LogUtil.d(TAG, "nativeScanQR");
                    if (mJsInterface != null) {
                        mJsInterface.nativeScanQR(mContext);
                    }
                }
            });
        }

        @JavascriptInterface
        public void showSource(final String html) {
            post(new Runnable() {
                public void run() {
                    if (mJsInterface != null) {
                        mJsInterface.showSource(mContext, html);
                    }
                }
            });
        }

        @JavascriptInterface
        public void nativeLogin(final String android_action, final String ios_action) {
            post(new Runnable() {
                public void run() {
                    LogUtil.d(TAG, "nativeLogin android_action[" + android_action + "] ios_action[" + ios_action + "]");
                    if (null != mJsInterface) {
                        mJsInterface.nativeLogin(mContext, android_action, ios_action);
                    }
                }
            });
        }

        @JavascriptInterface
        public void mtlogin(final String type) {
            post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(TAG, "mtlogin" + " url[" + type + "]");
                    mJsInterface.mtlogin(mContext,type);
                }
            });
        }
        
		@JavascriptInterface
        public void nativeJumpUrl(final String url) {
            LorretixWebView.this.post(new Runnable() {
                public void run() {
					LogUtil.d(TAG, "nativeJumpUrl" + " url[" + url + "]");
                    // Any page may jump to a web address (the error page's reload does); other addresses only the platform's pages
                    if (Util.startsWithIgnoreCase(url, "http") || isTrustedUrl(getUrl())) {
                        funSetCookie(url, mContext);
                        commloadUrl(url);
                    }
                }
            });
        }
        
		@JavascriptInterface
        public void nativeSetTitle(final String title) {
            post(new Runnable() {
                public void run() {
					LogUtil.d(TAG, "nativeSetTitle" + " title[" + title + "]");
					if (mWebViewListener != null) {
                        mWebViewListener.setTitleText(title);
                    }
                }
            });
        }

		@JavascriptInterface
        public void nativeModfiyDuedate() {
            post(new Runnable() {
                public void run() {
					LogUtil.d(TAG, "nativeModfiyDuedate" );
					if (mJsInterface != null) {
                        mJsInterface.nativeModfiyDuedate(mContext);
                    }
                }
            });
        }

        @JavascriptInterface
        public void nativeDiscuzByTag(final String tag) {
            post(new Runnable() {
                public void run() {
                    LogUtil.d(TAG, "nativeDiscuzByTag" );
                    if (mJsInterface != null) {
                        mJsInterface.nativeDiscuzByTag(mContext, tag);
                    }
                }
            });
        }
        
        @JavascriptInterface
        public void nativeNewBirthclubByWeek(final String week) {
            post(new Runnable() {
                public void run() {
                    LogUtil.d(TAG, "nativeNewBirthclubByWeek" );
                    if (mJsInterface != null) {
                        mJsInterface.nativeNewBirthclubByWeek(mContext, week);
                    }
                }
            });
        }
        
        @JavascriptInterface
        public void nativeAllBirthclubByWeek(final String week) {
            post(new Runnable() {
                public void run() {
                    LogUtil.d(TAG, "nativeAllBirthclubByWeek" );
                    if (mJsInterface != null) {
                        mJsInterface.nativeAllBirthclubByWeek(mContext, week);
                    }
                }
            });
        }
        
        @JavascriptInterface
        public void nativeUserBrowse(final String encode_id) {
            post(new Runnable() {
                public void run() {
                    LogUtil.d(TAG, "nativeUserBrowse" );
                    if (mJsInterface != null) {
                        mJsInterface.nativeUserBrowse(mContext, encode_id);
                    }
                }
            });
        }

        @JavascriptInterface
        public void showShareButton(final String show) {
            post(new Runnable() {
                public void run() {
                    LogUtil.d(TAG, "showShareButton" + " show[" + show + "] mWebViewListener[" + mWebViewListener + "]");
                    if(null != mWebViewListener) {
                        mWebViewListener.showTitleShareButton("yes".equalsIgnoreCase(show));
                    }
                }
            });
        }

        @JavascriptInterface
        public void nativeOpenRegister(final String title) {
            post(new Runnable() {
                public void run() {
                    LogUtil.d(TAG, "nativeOpenRegister");
                    StatisticsUtil.onEvent(mContext, "sign_in_up_v2", "迎新礼包-注册");
                    if (mJsInterface != null) {
                        mJsInterface.nativeOpenRegister(mContext, OPEN_REGISTER_QEQUESTCODE, title);
                    }
                }
            });
        }
        
		@JavascriptInterface
		public void shareAction() {
		    if(isDefaultShareEnable) {
		        post(new Runnable() {
		            public void run() {
		                LogUtil.d(TAG, "shareAction");
		                LorretixWebView.this.shareAction(mIsLandscape);
		            }
		        });
		    }
        }

        @JavascriptInterface
        public void actionShare(final String title, final String content, final String image_base64, final String url) {
            post(new Runnable() {
                public void run() {
                    LogUtil.d(TAG, "actionShare" + " title[" + title + "] url[" + url + "]");
                    if (mJsInterface != null) {
                        mJsInterface.shareAction(mContext, title, content, image_base64, url, mIsLandscape);
                    }
                }
            });
        }

        @JavascriptInterface
        public void adAction(final String title, final String url) {
            post(new Runnable() {
                public void run() {
                    LogUtil.d(TAG, "adAction" + " title[" + title + "] url[" + url + "]");
                    String decodeTitle = title;
                    String decodeUrl = url;
                    if (mJsInterface != null) {
                        try {
                            decodeTitle = URLDecoder.decode(title, "UTF-8");
                            decodeUrl = URLDecoder.decode(url, "UTF-8");
                        } catch (Exception e) {
                            LogUtil.e(TAG, "adAction e[" + e + "]");
                        }

                        mJsInterface.adAction(mContext, decodeTitle, decodeUrl);
                    }
                }
            });
        }

        @JavascriptInterface
        public void catchPhoto(final String tag, final String width, final String height) {
            post(new Runnable() {
                public void run() {
                    int w = Util.parseInt(width);
                    int h = Util.parseInt(height);
                    LogUtil.d(TAG, "catchPhoto tag[" + tag + "] width[" + width + "] height[" + height + "] w[" + w + "] h[" + h + "]");
                    if (mJsInterface != null && w != 0 && h != 0) {
                        mJsInterface.catchPhoto(mContext, tag, w, h);
                    }
                }
            });
        }

        @JavascriptInterface
        public void videoPlay(final String videoId) {
            post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(TAG, "videoPlay videoId[" + videoId + "]");
                    if (mJsInterface != null && !TextUtils.isEmpty(videoId)) {
                        mJsInterface.videoPlay(mContext, videoId);
                    }
                }
            });
        }

        @JavascriptInterface
        public void nativeSetMusicStatus(final String url, final String playStatus) {
            post(new Runnable() {
                public void run() {
                    LogUtil.d(TAG, "nativeSetMusicStatus url[" + url + "] playStatus[" + playStatus + "]");
                    if (mJsInterface != null) {
                        mJsInterface.nativeSetMusicStatus(mContext, url, playStatus, LorretixWebView.this);
                    }
                }
            });
        }

        @JavascriptInterface
        public void nativePhotoBrowse(final String url) {
            post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(TAG, "nativePhotoBrowse url[" + url + "]");
                    if (mJsInterface != null && !TextUtils.isEmpty(url)) {
                        mJsInterface.nativePhotoBrowse(mContext, url);
                    }
                }
            });
        }

        @JavascriptInterface
        public void openScheme(final String scheme) {
            post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(TAG, "openScheme url[" + scheme + "]");
                    if (mJsInterface != null) {
                        mJsInterface.openScheme(mContext, scheme, LorretixWebView.this);
                    }
                }
            });
        }
    }
    
    public interface WebViewListener {
        void showTitleBar(boolean show);

        void setTitleText(String titleText);

        void showTitleShareButton(boolean show);
    }

    public interface UrlOverrideAction {
        public boolean onUrlOverride(WebView webView, String url);
        public String getUrlPrefix2Override();
    }

    public void setDefaultShareEnable(boolean isEnable, boolean isLandscape) {
        mIsLandscape = isLandscape;
        isDefaultShareEnable = isEnable;
    }

    public void setCanClose(boolean canClose) {
        mCanClose = canClose;
    }

    public void setStatisticsEvent(String event, String lorretixEventType) {
        mStatisticsEvent = event;
        mLorretixEventType = lorretixEventType;
    }

    public String getStatisticsEvent() {
        return mStatisticsEvent;
    }

    public String getLorretixEventType() {
        return mLorretixEventType;
    }

    public String getFinalUrl(String urlString) {
        String result = urlString;
        
        if(!TextUtils.isEmpty(urlString) && Util.startsWithIgnoreCase(result, "http")) {
            try {
                showTitleBar(!isHideTitle(urlString));
                
                URL url = new URL(urlString);
                String queryString = url.getQuery();
                
                Uri.Builder builder = Uri.parse(urlString).buildUpon();
                HashMap<String, String> params = getLorretixUrlParams(urlString);
                for(Map.Entry<String, String> entry : params.entrySet()) {
                    if (queryString != null && Util.containsWithIgnoreCase(queryString, entry.getKey())) {
                        // Params already present in the query are kept as they are
                        continue;
                    }
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
                result = builder.build().toString();
                
                funSetCookie(UIC.decodeFinal(result), mContext);
            } catch (Exception e) {
                LogUtil.e(TAG, "getFinalUrl e["+e+"]");
            }
        }
        
        return result;
    }

    @Override
    public void loadUrl(String url) {
        commloadUrl(getFinalUrl(url));
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        commloadUrl(getFinalUrl(url));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
    
    public void registerBroadcastReceiver(Context context) {
        try {
            BroadcastKeys.registerReceiver(context, mBroadcastReceiver, 
                    "com.lorretix.apps.pregnancy.action.WEB_CLOSE", 
                    "com.lorretix.broadcast.webview.refresh",
                    "com.lorretix.apps.pregnancy.share_success");
        } catch (Exception e) {
            LogUtil.e(TAG, "registerBroadcastReceiver e["+e+"]");
        }
    }
    
    public void unregisterBroadcastReceiver(Context context) {
        try {
            BroadcastKeys.unregisterReceiver(context, mBroadcastReceiver);
        } catch (Exception e) {
            LogUtil.e(TAG, "unregisterBroadcastReceiver e["+e+"]");
        }
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mJsInterface != null) {
            mJsInterface.onActivityResult(mContext, requestCode, resultCode, data);
        }
    }
    
    private void funSetCookie(String url, Context context) {
        String host = null;
        if (url != null) {
            try {
                host = getHost(url);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        String cookies = ProfileUtil.getCookie(mContext);
        LogUtil.i(TAG, "funSetCookie hasCookies[" + !TextUtils.isEmpty(cookies) + "]");
        if (isTrustedHost(host)) {
            LogUtil.i(TAG, "*******************setCookieStart******************************");
            Util.setCookies(context, url, cookies);
            setMivolorCookie(url);
            String cookie = Util.getCookie(mContext, url);
            LogUtil.i(TAG, "cookie set == " + !TextUtils.isEmpty(cookie));
            LogUtil.i(TAG, "*******************getCookieEnd******************************");
        }
    }

    protected void setMivolorCookie(String url) {
    }

    private String getHost(String urlString) throws Exception {
        URL url = new URL(urlString);
        String host = url.getHost();
        return host;
    }

    private static boolean isTrustedHost(String host) {
        return !TextUtils.isEmpty(host) && (host.endsWith(".lorretix.com") || host.contains("lorretix-dev") || host.endsWith(".shop.example"));
    }

    private boolean isTrustedUrl(String url) {
        try {
            // The platform's own pages (mall, knowledge) also get the user info.
            String host = getHost(url);
            return isTrustedHost(host) || host.endsWith(".platform.example");
        } catch (Exception e) {
            return false;
        }
    }

    private static String escapeJs(String value) {
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1).replace("'", "\\u0027").replace("%", "\\u0025");
    }
    
    private boolean isAddParams(String url) {
        boolean result = Util.containsWithIgnoreCase(url, ".lorretix") || Util.containsWithIgnoreCase(url, ".haodou");
        LogUtil.i(TAG, "isAddParams result[" + result + "] url[" + url + "]");

        return result;
    }

    private HashMap<String, String> getLorretixParams(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        
        if(isAddParams(url)) {
            params.put("lorretix-app-id", BaseApplication.APPID);
            params.put("lorretix-client-type", "android");
            params.put("lorretix-app-version", Util.getAppVersionName(mContext));        
            String birthday = getBirthday();
            if (!TextUtils.isEmpty(birthday)) {
                params.put("bpreg-brithday", birthday);
                params.put("bpreg_brithday", birthday);
            }

            int state = ProfileUtil.getPregnancyState(mContext);

            if (-1 != state) {
                if (1 == state) {
                    params.put("lorretix-app-is-prepare", "1");
                } else {
                    params.put("lorretix-app-is-prepare", "0");
                }
            }
        }

        return params;
    }
    
    private HashMap<String, String> getLorretixUrlParams(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        
        if(isAddParams(url)) {
            params.put("lorretix-app-id", BaseApplication.APPID);
            params.put("lorretix-client-type", "android");
            params.put("lorretix-app-version", Util.getAppVersionName(mContext));   
            
            String birthday = getBirthday();
            if (!TextUtils.isEmpty(birthday)) {
                params.put("bpreg_brithday", birthday);
            }

            int state = ProfileUtil.getPregnancyState(mContext);

            if (-1 != state && 1 == state) {
                params.put("lorretix-app-is-prepare", "1");
            }
        }

        return params;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    private void commloadUrl(String innerUrl) {
        if (null != innerUrl && !innerUrl.startsWith("javascript:")) {
            ExceptionTracker.add(innerUrl, "load url @" + toString());
        }

        if (!TextUtils.isEmpty(innerUrl)) {
            try {
                if (android.os.Build.VERSION.SDK_INT >= 8) {
                    super.loadUrl(innerUrl, getLorretixParams(innerUrl));
                } else {
                    super.loadUrl(innerUrl);
                }
            } catch (Throwable e) {
                LogUtil.e(TAG, "commloadUrl e[" + e + "]");
            }
        }
    }

    public void setCanGoBack(boolean canGoBack) {
        mCanGoBack = canGoBack;
    }

    public void setLoadNewWebview(boolean loadNewWebview) {
    	mLoadNewWebview = loadNewWebview;
	}
    
	public void addJsUrl(ArrayList<String> jslist) {
		for (int i = 0; i < jslist.size(); i++) {
			String jsString = jslist.get(i);
			if (!TextUtils.isEmpty(jsString)) {
				try {
					super.loadUrl(jsString);
				} catch (Throwable e) {
					LogUtil.e(TAG, "addJsUrl e["+e+"]");
				}
			}
		}
	}
    
	public void runJavascript(String js) {
        if (mIsLoadFinished) {
            try {
                super.loadUrl(js);
            } catch (Throwable e) {
                LogUtil.e(TAG, "addJsUrl e["+e+"]");
            }
        } else {
            mJsList.add(js);
        }
    }
    
	private ArrayList<String> getJsList() {
        return mJsList;
    }

	private void initJsList() {
        mJsList.add(CUSTOM_CREATE_TOPIC_JS);
        mJsList.add(NATIVE_CALL_BY_NUMBER_JS);
        mJsList.add(NATIVE_WEBVIEW_CLOSE_JS);
        mJsList.add(NATIVE_BIND_WATCH_JS);
        mJsList.add(NATIVE_ENTER_GROUP_JS);
        mJsList.add(NATIVE_ENTER_MIKAMUSIC_JS);
        mJsList.add(NATIVE_ENTER_SCAN_QR_JS);
        mJsList.add(NATIVE_LOGIN_CALLBACK_JS);
        mJsList.add(NATIVE_JUMP_URL_JS);

        mJsList.add(NATIVE_SET_TITLE_JS);
        mJsList.add(NATIVE_MODIFY_DUEDATE_JS);
        mJsList.add(NATIVE_NEW_BIRTH_CLUB_BY_WEEK_JS);
        mJsList.add(NATIVE_ALL_BIRTH_CLUB_BY_WEEK_JS);
        mJsList.add(NATIVE_USER_BROWSE_JS);
        mJsList.add(NATIVE_DISCUZ_BY_TAG_JS);
        mJsList.add(NATIVE_SHOW_SHARE_BUTTON_JS);
        mJsList.add(NATIVE_SHARE_ACTION_JS);
        mJsList.add(NATIVE_AD_ACTION_JS);
        mJsList.add(NATIVE_OPEN_REGISTER_JS);

        mJsList.add(SHOW_HTMP_JS);
        mJsList.add(PURCHASE_ORDER_JS);

		mJsList.add(NATIVE_CATCH_PHOTO_JS);
		mJsList.add(NATIVE_PLAY_VIDEO_JS);

        mJsList.add(NATIVE_PLAY_PHOTO_JS);

		mJsList.add(OPEN_SCHEME);
		
		mJsList.add(PAGE_LOAD_FINISH_JS);
    }

    private void initDefaultUrlOverrideAction() {
        mUrlOverrideActions.add(new UrlOverrideAction() {
            @Override
            public boolean onUrlOverride(WebView webView, String urlString) {
                int discuzId = 0;

                try {
                    discuzId = Util.parseInt(Uri.parse(urlString).getQueryParameter("id"));
                } catch (Exception e) {
                    LogUtil.e(TAG, "shouldOverrideUrlLoading e[" + e + "]");
                }

                LogUtil.i(TAG, "shouldOverrideUrlLoading discuzId[" + discuzId + "] urlString[" + urlString + "]");
                if (0 != discuzId && mJsInterface != null) {
                    mJsInterface.launchTopicDetail(mContext, discuzId, getLorretixEventType());

                    String event = LorretixWebView.this.getStatisticsEvent();
                    if (!TextUtils.isEmpty(event)) {
                        StatisticsUtil.onEvent(mContext, event, "帖子点击");
                    }

                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public String getUrlPrefix2Override() {
                return "http://www.lorretix.com/community/topic_mobile.php";
            }
        });
    }

    public void addUrlOverrideAction(UrlOverrideAction... actions) {
        for(UrlOverrideAction urlOverrideAction : actions) {
            mUrlOverrideActions.add(urlOverrideAction);
        }
    }
    
    private String getLoginString() {
        String result = null;
        if(null != mJsInterface) {
            result = mJsInterface.getLoginString(mContext);
        }
        return result;
    }
    
    private String getUserId() {
        String result = null;
        if(null != mJsInterface) {
            result = mJsInterface.getUserId(mContext);
        }
        return result;
    }
    
    private String getNickname() {
        String result = null;
        if(null != mJsInterface) {
            result = mJsInterface.getNickname(mContext);
        }
        return result;
    }
    private String getBirthday()
    {
        return ApiCommonParams.getBpregBrithday();
    }

    public void shareAction(boolean isLandscape) {
        mIsLandscape = isLandscape;
        try {
            super.loadUrl(ACTION_SHARE_JS);
        } catch (Throwable e) {
            LogUtil.e(TAG, "addJsUrl e[" + e + "]");
        }
    }

    public void shareSuccess(String platform) {
        try {
            String shareSuccess = ACTION_SHARE_SUCCESS.replace("platform", platform);
            super.loadUrl(shareSuccess);
        } catch (Throwable e) {
            LogUtil.e(TAG, "shareSuccess e[" + e + "]");
        }
    }

    public void alipayFinished(String resultStatus, String memo, String result, String orderNo) {
        try {
            String asResultStatus = resultStatus == null ? "" : resultStatus;
            String asMemo = memo == null ? "" : memo;
            String asResult = result == null ? "" : result;
            String orderno = orderNo == null ? "" : orderNo;
            String js = ALIPAY_RESULT_FEEDBACK_JS.replace("resultStatus", asResultStatus).replace("memo", asMemo).replace("result", asResult).replace("orderNo", orderno);
            super.loadUrl(js);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    public void catchPhotoFinishCall(String catch_session_id, String photo_id, String url) {
        try {
            LogUtil.i(TAG, "catchPhotoFinishCall sessionId[" + catch_session_id + "] photo_id[" + photo_id + "] url[" + url + "]");
            super.loadUrl("javascript:catchPhotoFinishCall('" + catch_session_id + "','" + photo_id + "','" + url + "');");
        } catch (Throwable e) {
            LogUtil.e(TAG, "catchPhotoFinishCall e[" + e + "]");
        }
    }
	private void WebViewClose()
	{
		if (mJsInterface != null){
			if(mCanClose){
		        mJsInterface.nativeWebviewClose(mContext);
			}
        }
	}
    private void loadNewWebview(String title, String url)
    {
		if (mJsInterface != null){
            mJsInterface.adAction(mContext,title,url);
        }
    }
    private void showTitleBar(boolean isShow)
    {
        if(null != mWebViewListener)
        {
            mWebViewListener.showTitleBar(isShow);
        }

        mIsShowTitle = isShow;
    }
    public void setWebViewListener(WebViewListener webViewListener)
    {
        mWebViewListener = webViewListener;
    }
    
    public Bitmap captureWebView() {
    	this.setDrawingCacheEnabled(true);
        final Picture snapShot = this.capturePicture();

        Bitmap bmp = null;
        try {
            bmp = getBitmap(snapShot, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            LogUtil.d("oom when decode with ARGB_8888, try to use RGB_565");
            try {
                bmp = getBitmap(snapShot, Bitmap.Config.RGB_565);
            } catch (Throwable e2) {
                LogUtil.d("oom when decode with ARGB_8888, try to use RGB_565");
                ToastUtil.show(getContext(), R.string.oom);
            }
        } catch (Exception e3) {
            ToastUtil.show(getContext(), R.string.oom);
        }

        return bmp;
    }

    private Bitmap getBitmap(Picture snapShot, Bitmap.Config config) {
        Bitmap bmp;
        bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), config);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = true;
        try {
            result = super.onTouchEvent(ev);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }
}
