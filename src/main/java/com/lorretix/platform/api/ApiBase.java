/*
 * Holds one HTTP API request and its result. Subclasses supply getUrl and parse, and callers add
 * fields through addParam before calling post, syncPost or get. initSend stores the context,
 * listener and dialog or toast options, then shows the loading dialog. The request is sent through
 * HttpUtil with the single mSendListener handler. That handler turns each outcome into a status
 * and message, closes the dialog, shows a toast, runs parse, calls the listener's success or
 * failure, and writes logs. Only the tag, timeout, status and message survive parceling.
 */
package com.lorretix.platform.api;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import com.lorretix.R;
import com.lorretix.platform.listener.ApiListener;
import com.lorretix.platform.model.ObjectParcelable;
import com.lorretix.platform.sys.BaseApplication;
import com.lorretix.platform.util.DialogUtil;
import com.lorretix.platform.util.HttpErrorUtil;
import com.lorretix.platform.util.HttpUtil;
import com.lorretix.platform.util.LogUtil;
import com.lorretix.platform.util.StatisticsUtil;
import com.lorretix.platform.util.ToastUtil;
import com.lorretix.platform.util.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementing ApiKey lets the key names such as STATUS, DATA and MESSAGE be used without a
 * prefix. Inside this class TAG means the private log tag, which hides ApiKey.TAG.
 */
public abstract class ApiBase extends ObjectParcelable implements ApiKey {

    private static final String TAG = ApiBase.class.getSimpleName();
    
    /**
     * These are local status values, separate from the server status strings that ApiStatus
     * judges; isNetError and isNonLogin compare against them ignoring case.
     */
    public static final String API_STATUS_NO_NETWORK = "NoNetwork"; // 无网络链接
    public static final String API_STATUS_NONLOGIN = "nonLogin"; // 非登录
    public static final String API_STATUS_PARSE_ERROR = "ParseError"; // 解析错误
    public static final String API_STATUS_NET_ERROR = "NetError"; // 网络错误
    
    /** 状态为 changeRsa 时服务端返回的 newRsa */
    public String newRsa = null;
    
    /** 参数列表 */
    private RequestParams mParams = new RequestParams();
    
    /** 标签 */
    private Object mTag = null;
    
    /** 超时时间 */
    private int mTimeoutDuration = 20 * 1000; // 20s
    
    /** 状态 */
    private String mStatus = "";
    
    /** 状态信息 */
    private String mStatusMessage = "";
    
    /** 返回结果 */
    private String mResponse = "";
    
    /**
     * Set by initSend and never null after it, because a null argument is replaced by the
     * application context; it is used for strings, dialogs, toasts and logs.
     */
    private Context mContext = null;
    /**
     * May be null, in which case success and failure callbacks are skipped.
     */
    private ApiListener mApiListener = null;
    private boolean mShowLoading = true;
    /**
     * When false, a successful request leaves the loading dialog showing; failures still close it.
     */
    private boolean mDismissLoadingFinished = true;
    private String mLoadingString = null;
    private boolean mShowStatusMessage = true;
    
    protected ApiBase() {
        super();
    }

    /**
     * Reads in the same order writeToParcel writes, after the superclass state. Params, context,
     * listener, response and newRsa are not restored, so they keep their defaults.
     */
    protected ApiBase(Parcel p) {
        super(p);
        // Uses this class's loader so that a tag of an app class can be rebuilt.
        mTag = p.readValue(this.getClass().getClassLoader());
        mTimeoutDuration = p.readInt();
        mStatus = p.readString();
        mStatusMessage = p.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeValue(mTag);
        parcel.writeInt(mTimeoutDuration);
        parcel.writeString(mStatus);
        parcel.writeString(mStatusMessage);
    }

    /**
     * ApiStatus decides from the current status, which is "" until a response or failure sets it.
     */
    public boolean isSuccess() {
        return ApiStatus.isSuccess(getStatus());
    }

    public boolean isNetError() {
        return API_STATUS_NO_NETWORK.equalsIgnoreCase(getStatus()) || API_STATUS_NET_ERROR.equalsIgnoreCase(getStatus());
    }

    public boolean isNonLogin() {
        return API_STATUS_NONLOGIN.equalsIgnoreCase(getStatus());
    }

    public String getResponse() {
        return mResponse;
    }
    
    /**
     * Stores the JSON text; any throw, including the NullPointerException from a null response,
     * leaves "".
     */
    public void setResponse(JSONObject response) {
        try {
            mResponse = response.toString();
        } catch (Throwable e) {
            mResponse = "";
        }
    }
    
    public Object getTag() {
        return mTag;
    }
    
    public void setTag(Object tag) {
        mTag = tag;
    }

    public String getStatus() {
        return mStatus;
    }
    
    public void setStatus(String status) {
        this.mStatus = status;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }
    
    public void setStatusMessage(String statusMessage) {
        mStatusMessage = statusMessage;
    }

    /**
     * failure uses this so the listener sees a matching status and message pair.
     */
    public void setStatus(String status, String statusMessage) {
        mStatus = status;
        mStatusMessage = statusMessage;
    }

    public int getTimeoutDuration() {
        return mTimeoutDuration;
    }
    
    /**
     * The value is in milliseconds; the default is 20 000.
     */
    public void setTimeoutDuration(int timeoutDuration) {
        mTimeoutDuration = timeoutDuration;
    }

    /**
     * Adds to the shared mParams that the next post, syncPost or get sends.
     */
    protected void addParam(String key, String value) {
        mParams.put(key, value);
    }

    /**
     * RequestParams keeps one file per name, so each file goes under its own index, for example
     * "upload_file[]" as upload_file[0], upload_file[1].
     */
    protected void addParam(String key, File... files) {
        // With key "img[]" and two files this adds "img[0]" and "img[1]"; key "img" gives the same
        // names. An empty array adds nothing.
        for (int i = 0; i < files.length; i++) {
            addParam(key.replace("[]", "") + "[" + i + "]", files[i]);
        }
    }

    protected void addParam(String key, File file) {
        try {
            // A missing file is logged and skipped, and the request still goes out without it.
            mParams.put(key, file);
        } catch (FileNotFoundException e) {
            LogUtil.e(TAG, "addParam e[" + e + "]");
            e.printStackTrace();
        }
    }
    
    /**
     * Used only for POST. It appends "?" without checking, so getUrl must return a URL with no
     * query. For example, base "u" with version "2.0" and an empty app id gives
     * "u?client_type=android&version=2.0".
     */
    private String getPostFinalUrl() {
        StringBuilder params = new StringBuilder();
        String appVersion = Util.getAppVersionName(mContext);
        String appID = BaseApplication.APPID;

        params.append("?client_type=android");
        if (!TextUtils.isEmpty(appVersion)) {
            params.append("&version=").append(appVersion);
        }
        if (!TextUtils.isEmpty(appID)) {
            params.append("&app_id=").append(appID);
        }
        return getUrl() + params;
    }
    
    /**
     * The default does nothing. Subclasses may override it to record errors on the success path;
     * the final overload below calls it with the full query URL.
     */
    protected void onSuccessErrorLog(Context context, int statusCode, String url, Header[] headers, String responseString) {
    }

    /** api url访问记录 */
    protected final void onApiRequestLog() {
        // Records only when the "api_url" property is "true" (any case), keyed by the hash of
        // getUrl. Any exception is printed and swallowed. It runs after every onSuccess and inside
        // onFailureErrorLog.
        try {
            if (Util.getPropertiesValue("api_url").equalsIgnoreCase("true")) {
                String url = AsyncHttpClient.getUrlWithQueryString(false, getUrl(), mParams);
                HttpErrorUtil.getInstance(mContext).insertApiUrl(getUrl().hashCode(), url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final void onFailureErrorLog(int statusCode, Header[] headers, String responseString, boolean upLoad) {
        onApiRequestLog();// 数据统计
        // && binds tighter than ||, so this means (upLoad and 200) or any code of 400 and up.
        // Example: 404 is always logged, 200 only when upLoad is set, and 0 or 302 never.
        if (upLoad && 200 == statusCode || 400 <= statusCode) {// 错误的验证
            try {
                String url = AsyncHttpClient.getUrlWithQueryString(false, getUrl(), mParams);
                HttpErrorUtil.getInstance(mContext).insertErrorLog(getUrl().hashCode(), statusCode, url, headers, responseString);
                StatisticsUtil.onEvent(mContext, "api_error", String.valueOf(statusCode));// 数据统计
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * A null response is passed to the hook as "".
     */
    protected final void onSuccessErrorLog(int statusCode, Header[] headers, JSONObject response) {
        try {
            String url = AsyncHttpClient.getUrlWithQueryString(false, getUrl(), mParams);
            onSuccessErrorLog(mContext, statusCode, url, headers, response == null? "" : response.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void post(Context context, boolean showLoading, boolean dismissLoadingFinished, ApiListener apiListener) {
        post(context, showLoading, null, dismissLoadingFinished, true, apiListener);
    }
    
    /**
     * The dialog is shown only when loadingString is non-empty.
     */
    @Deprecated
    public void post(Context context, String loadingString, boolean dismissLoadingFinished, ApiListener apiListener) {
        post(context, !TextUtils.isEmpty(loadingString), loadingString, dismissLoadingFinished, true, apiListener);
    }
    
    public void post(Context context, String loadingString, boolean dismissLoadingFinished, boolean showStatusMessage, ApiListener apiListener) {
        post(context, !TextUtils.isEmpty(loadingString), loadingString, dismissLoadingFinished, showStatusMessage, apiListener);
    }
    
    /**
     * Defaults: show the dialog with the default text, close it when done, and show status toasts.
     */
    public void post(Context context, ApiListener apiListener) {
        post(context, true, null, true, true, apiListener);
    }
    
    public void post(Context context, boolean showStatusMessage, ApiListener apiListener) {
        post(context, true, null, true, showStatusMessage, apiListener);
    }

    public void post(final Context context, boolean showLoading, String loadingString, boolean dismissLoadingFinished, boolean showStatusMessage, ApiListener apiListener) {
        // initSend must run first: it sets the fields the handler reads and shows the dialog
        // before the request leaves.
        initSend(context, showLoading, loadingString, dismissLoadingFinished, showStatusMessage, apiListener);
        post();
    }
    
    /**
     * Same as post, but sends through HttpUtil.syncPost with the same handler.
     */
    public void syncPost(final Context context, boolean showLoading, String loadingString, boolean dismissLoadingFinished, boolean showStatusMessage, ApiListener apiListener) {
        initSend(context, showLoading, loadingString, dismissLoadingFinished, showStatusMessage, apiListener);
        syncPost();
    }
    
    public void get(Context context, boolean showLoading, boolean dismissLoadingFinished, ApiListener apiListener) {
        get(context, showLoading, null, dismissLoadingFinished, true, apiListener);
    }
    
    public void get(Context context, String loadingString, boolean dismissLoadingFinished, ApiListener apiListener) {
        get(context, !TextUtils.isEmpty(loadingString), loadingString, dismissLoadingFinished, true, apiListener);
    }
    
    public void get(Context context, String loadingString, boolean dismissLoadingFinished, boolean showStatusMessage, ApiListener apiListener) {
        get(context, !TextUtils.isEmpty(loadingString), loadingString, dismissLoadingFinished, showStatusMessage, apiListener);
    }
    
    public void get(Context context, ApiListener apiListener) {
        get(context, true, null, true, true, apiListener);
    }
    
    public void get(Context context, boolean showStatusMessage, ApiListener apiListener) {
        get(context, true, null, true, showStatusMessage, apiListener);
    }

    /**
     * GET uses getUrl as it is, without the client, version and app fields that getPostFinalUrl
     * adds.
     */
    public void get(Context context, boolean showLoading, String loadingString, boolean dismissLoadingFinished, boolean showStatusMessage, ApiListener apiListener) {
        initSend(context, showLoading, loadingString, dismissLoadingFinished, showStatusMessage, apiListener);
        get();
    }
    
    private void post() {
        // With no network no request is made, and the handler gets a failure with status 0
        // instead. Whichever onFailure then runs, 0 fails both tests in onFailureErrorLog, so at
        // most the URL log is written.
        if (Util.hasNetwork(mContext)) {
            HttpUtil.post(getPostFinalUrl(), mParams, mSendListener);
        } else if (mSendListener != null) {
            mSendListener.sendFailureMessage(0, null, null, new Throwable("recvfrom failed: ECONNRESET (Connection reset by peer)"));
        }
    }
    
    private void syncPost() {
        if (Util.hasNetwork(mContext)) {
            HttpUtil.syncPost(getPostFinalUrl(), mParams, mSendListener);
        } else if (mSendListener != null) {
            mSendListener.sendFailureMessage(0, null, null, new Throwable("recvfrom failed: ECONNRESET (Connection reset by peer)"));
        }
    }
    
    private void get() {
        if (Util.hasNetwork(mContext)) {
            HttpUtil.get(getUrl(), mParams, mSendListener);
        } else if (mSendListener != null) {
            mSendListener.sendFailureMessage(0, null, null, new Throwable("recvfrom failed: ECONNRESET (Connection reset by peer)"));
        }
    }
    
    /**
     * Each send overwrites the UI settings and listener left by the previous send on this
     * instance.
     */
    private void initSend(Context context, boolean showLoading, String loadingString, boolean dismissLoadingFinished, boolean showStatusMessage, ApiListener apiListener) {
        if (null == context) {
            LogUtil.e(TAG, " ---apiBase initSend error(context == null)");
            context = BaseApplication.getContext();
        }
        mContext = context;
        mApiListener = apiListener;
        mShowLoading = showLoading;
        mLoadingString = loadingString;
        mDismissLoadingFinished = dismissLoadingFinished;
        mShowStatusMessage = showStatusMessage;

        showLoading();
    }
    
    protected String getDialogMessage() {
        // A null or empty loading string falls back to R.string.loading.
        return TextUtils.isEmpty(mLoadingString) ? mContext.getString(R.string.loading) : mLoadingString;
    }

    protected void showLoading() {
        if (mShowLoading) {
            DialogUtil.showLoadingDialog(mContext, getDialogMessage());
        }
    }
    
    protected void dismissLoading() {
        // Relies on the status being set first. Example: a successful response with
        // dismissLoadingFinished false keeps the dialog open, and any failure closes it.
        if (!isSuccess() || mDismissLoadingFinished) {
            DialogUtil.dismissLoadingDialog(mContext);
        }
    }
    
    protected void showStatusMessage(String statusMessage) {
        // Shows a toast only when enabled and the message is non-empty.
        if (mShowStatusMessage && !TextUtils.isEmpty(statusMessage)) {
            ToastUtil.show(mContext, statusMessage);
        }
    }
    
    /**
     * Order matters: the status is set before the dialog is dismissed, and before
     * listener.failure reads it. Not-logged-in failures show no toast. Exceptions from the
     * listener are logged and not rethrown.
     */
    private void failure(String status, String statusMessage) {
        setStatus(status, statusMessage);
        dismissLoading();
        // status comes from the constants or from optString, which returns "" rather than null, so
        // it is never null here.
        if (!status.equals(API_STATUS_NONLOGIN)) {
            showStatusMessage(statusMessage);
        }
        if (mApiListener != null) {
            try {
                // The listener reads the result from this instance through getStatus and
                // getStatusMessage.
                mApiListener.failure(this);
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Called only for a successful status, after the dialog closes and before listener.success.
     * Any exception becomes a ParseError failure.
     */
    protected abstract void parse(JSONObject response)  throws Exception;

    /**
     * Base URL. POST appends the client query to it, GET uses it as is, and its hashCode keys the
     * logs.
     */
    protected abstract String getUrl();
    
    /**
     * One handler per instance, shared by every send; its callbacks read the fields that initSend
     * set.
     */
    private JsonHttpResponseHandler mSendListener = new JsonHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            try {
                // Network failure with a JSON-object body. If getString throws, the hard-coded
                // text is used. The log below gets upLoad false exactly when the code is 200, so
                // only codes of 400 and up are recorded.
                failure(API_STATUS_NET_ERROR, mContext.getString(R.string.no_network));
            } catch (Throwable e) {
                failure(API_STATUS_NET_ERROR, "亲,您的网络不给力！");
            }
            // 数据统计
            onFailureErrorLog(statusCode, headers, errorResponse == null? "" : errorResponse.toString(), statusCode != 200);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            try {
                // Failure with a text body. upLoad is true, so a 200 whose body is not JSON is
                // recorded too.
                failure(API_STATUS_NET_ERROR, mContext.getString(R.string.server_error));
            } catch (Throwable e) {
                failure(API_STATUS_NET_ERROR, "服务器处理错误");
            }
            // 数据统计
            onFailureErrorLog(statusCode, headers, responseString, true);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
            try {
                // Failure with a JSON-array body; same messages as above, and the same logging
                // rule as the first overload.
                failure(API_STATUS_NET_ERROR, mContext.getString(R.string.server_error));
            } catch (Throwable e) {
                failure(API_STATUS_NET_ERROR, "服务器处理错误");
            }
            // 数据统计
            onFailureErrorLog(statusCode, headers, errorResponse == null? "" : errorResponse.toString(), statusCode != 200);
        }
        
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject object) {
            super.onSuccess(statusCode, headers, object);
            if (null != object) {
                // A missing status becomes "".
                String status = object.optString(STATUS);
                // The mapped message may be empty, and that choice selects the branch below.
                setStatus(status, ApiStatus.getStatusMessage(status));
                setResponse(object);
                if (isSuccess()) {// 操作成功
                    // Any exception from parse or from listener.success turns into a ParseError
                    // failure, so a listener whose success throws also receives failure.
                    try {
                        dismissLoading();
                        parse(object);
                        if (mApiListener != null) {
                            mApiListener.success(ApiBase.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "onSuccess e[" + e + "]");
                        failure(API_STATUS_PARSE_ERROR, mContext.getString(R.string.parse_error));
                        // 数据统计
                        onSuccessErrorLog(statusCode, headers, object);
                    }
                } else {// 操作不成功
                    // With no mapped message, most statuses use the server's top-level "message",
                    // falling back to R.string.req_fail.
                    if (TextUtils.isEmpty(getStatusMessage())) {
                        if (!"changeRsa".equals(getStatus())) {
                            String message = object.optString(MESSAGE);
                            if (TextUtils.isEmpty(message)) {
                                message = mContext.getString(R.string.req_fail);
                            }
                            failure(status, message);
                        } else {
                            // For "changeRsa", failure is reported only when data holds "newRsa".
                            // Otherwise the listener gets no callback.
                            JSONObject jsonData = object.optJSONObject(DATA);
                            if(null != jsonData){
                                if (jsonData.has("newRsa")) {
                                    newRsa = jsonData.optString("newRsa");
                                    // The message is empty in this branch, so no toast shows; the
                                    // listener can read newRsa.
                                    failure(status, getStatusMessage());
                                }
                            }
                        }
                        // 数据统计
                        onSuccessErrorLog(statusCode, headers, object);
                    } else if("failed".equals(getStatus())) {// 优先使用 data 中的错误信息
                        // For "failed" with a mapped message, the order is: data.message first,
                        // then the top-level message, then the mapped text.
                        JSONObject jsonData = object.optJSONObject(DATA);
                        if(null != jsonData){
                            String errorMessage = jsonData.optString(MESSAGE);
                            if (!TextUtils.isEmpty(errorMessage)) {
                                failure(status, errorMessage);
                            } else {
                                String linkdata = object.optString(MESSAGE);
                                if (!TextUtils.isEmpty(linkdata)) {
                                    failure(status, linkdata);
                                }else{
                                    failure(status, getStatusMessage());
                                }
                            }
                        } else {
                            failure(status, getStatusMessage());
                        }
                        // 数据统计
                        onSuccessErrorLog(statusCode, headers, object);
                    } else {
                        // Any other status with a mapped message uses that message and writes no
                        // error log.
                        failure(status, getStatusMessage());
                    }
                }
            } else {// 错误的json数据
                // The body was not a JSON object.
                failure(API_STATUS_PARSE_ERROR, mContext.getString(R.string.parse_error));
                // 数据统计
                onSuccessErrorLog(statusCode, headers, object);
            }
            // Records the URL after every outcome of onSuccess.
            onApiRequestLog();
        }
    };

    /** 获取字符串 */
    protected String getString(int id) {
        // Returns "" before the first send, since mContext is null until initSend.
        String string = "";
        if (null != mContext) {
            string = mContext.getString(id);
        }
        return string;
    }

}
