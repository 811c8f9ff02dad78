/*
 * Shows a payment web page and turns its navigation into a pay_result extra for the activity that
 * started it. newInstance passes a title and url, getData reads them, and initView loads the url
 * with a loading dialog that hides once progress reaches 100. Each navigated URL is tested by
 * isPaySuccess; a match, the back key or the home button finishes the screen with RESULT_OK and
 * "success" or "cancel", which PayUtil.onActivityResult reads.
 */
package com.mivolor.mama.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.mivolor.mama.R;
import com.mivolor.mama.ui.common.BaseActivity;
import com.mivolor.mama.widget.LoadingDialog;

/**
 * web 视图
 */
public class PayWebView extends BaseActivity {

	private static final String TAG = PayWebView.class.getSimpleName();

	private LoadingDialog dialog;
	private WebView webView;

	private String title;
	private String urlStr;

	/**
	 * Once set it stays true for this screen, so later navigation and the back key both report
	 * success.
	 */
	private boolean isPaySuccess = false;

	public static void newInstance(Activity act, String title, String url, int requestcode) {
		Intent intent = new Intent(act, PayWebView.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		IntentUtil.startIntentForResult(act, intent, requestcode);
	}

	public PayWebView() {
		super(R.layout.mt_ac_web, true);
	}

	/**
	 * The isFinishing checks keep the dialog from being shown or cancelled on a closing activity;
	 * dialog is created in initView, so neither helper may run before it.
	 */
	private void showDialog() {
		if (!isFinishing()) {
			dialog.show();
		}
	}

	private void hideDialog() {
		if (!isFinishing()) {
			dialog.cancel();
		}
	}

	/**
	 * A missing or empty title falls back to a fixed string; the url is kept as given, even if
	 * null.
	 */
	@Override
	protected void getData() {
		title = getIntent().getStringExtra("title");
		urlStr = getIntent().getStringExtra("url");
		if (TextUtils.isEmpty(title)) {
			title = "支付";
		}
	}

	/**
	 * The home button always reports "cancel", unlike the back key, which reports success once it
	 * has been seen.
	 */
	@Override
	public void onActionBarItem(int itemid) {
		if (R.id.actionbar_home_btn == itemid) {
			backLastView("cancel");
		} else {
			super.onActionBarItem(itemid);
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	protected void initView() {
		setHomeAction(false);
		setTitle(title);
		dialog = new LoadingDialog(this);
		dialog.setText(getString(R.string.mt_loading));
		webView = (WebView) findViewById(R.id.mt_ac_web_wv);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);

		webView.getSettings().setAppCacheEnabled(true); // 开启缓存
		webView.getSettings().setAllowContentAccess(true); // 支持访问 content 内容

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Progress can pass 100 more than once, so the dialog shown by each onPageStarted
				// is hidden again per page.
				if (newProgress >= 100) {
					hideDialog();
				}

			}

		});

		webView.setWebViewClient(new WebViewClient() {

			// Every branch returns the default value, so the page still loads; the result is only
			// a side effect. After success has been seen, any further navigation finishes again
			// with "success".
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtil.e(TAG, "shouldOverrideUrlLoading " + url);
				if (isPaySuccess) {
					backLastView("success");
					return super.shouldOverrideUrlLoading(view, url);
				}
				if (!TextUtils.isEmpty(url)) {
					if (isPaySuccess(url)) {
						isPaySuccess = true;
						backLastView("success");
						LogUtil.e(TAG, "Pay web view is success.......");
					}
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showDialog();

				LogUtil.e(TAG, "onPageStarted " + url);
			}

			// This and the callbacks below only log and keep the default behaviour.
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LogUtil.e(TAG, "onPageFinished " + url);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// 默认实现会取消加载
				super.onReceivedSslError(view, handler, error);
				LogUtil.e(TAG, "onReceivedSslError ");
			}

			@Override
			public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
				super.onReceivedLoginRequest(view, realm, account, args);
				LogUtil.e(TAG, "onReceivedLoginRequest " + realm + "#" + account + "#" + args);
			}

			@Override
			public void onFormResubmission(WebView view, Message dontResend, Message resend) {
				super.onFormResubmission(view, dontResend, resend);
				LogUtil.e(TAG, "onFormResubmission " + dontResend.what + " " + resend.what);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				LogUtil.e(TAG, "onLoadResource " + url);
			}

			@Override
			public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
				super.onReceivedHttpAuthRequest(view, handler, host, realm);
				LogUtil.e(TAG, "onReceivedHttpAuthRequest " + handler + "#" + host + "#" + realm);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				LogUtil.e(TAG, "onReceivedError " + "[" + errorCode + "," + description + "," + failingUrl + "]");
			}

			@Override
			public void onScaleChanged(WebView view, float oldScale, float newScale) {
				super.onScaleChanged(view, oldScale, newScale);
				LogUtil.e(TAG, "onScaleChanged " + oldScale + "----" + newScale);
			}

			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				LogUtil.e(TAG, "shouldOverrideKeyEvent " + event);
				return super.shouldOverrideKeyEvent(view, event);
			}

			@Override
			public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
				LogUtil.e(TAG, "doUpdateVisitedHistory " + isReload + ":" + url);
				super.doUpdateVisitedHistory(view, url, isReload);
			}

		});

		LogUtil.e(urlStr + "");
		webView.loadUrl(urlStr);
		showDialog();
	}

	/**
	 * The WebView is detached from its layout before destroy, and the try keeps a teardown failure
	 * from skipping super.onDestroy().
	 */
	@Override
	public void onDestroy() {
		if (webView != null) {
			try {
				LinearLayout layout = (LinearLayout) findViewById(R.id.mt_web_view);

				if (layout != null) {
					layout.removeView(webView);
				}
				webView.removeAllViews();
				webView.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		webView = null;
		super.onDestroy();
	}

	/**
	 * Success needs last path segment notifyMerchant.htm, the fixed authority and a non-empty
	 * orderId; for example notifyMerchant.htm?orderId=123 on that host gives true, while the same
	 * path without orderId gives false.
	 */
	private boolean isPaySuccess(String url) {
		Uri uri = Uri.parse(url);
		String lastpathsegment = uri.getLastPathSegment();
		if (lastpathsegment != null && lastpathsegment.equals("notifyMerchant.htm") && uri.getAuthority().equals("www.99bill.com")) {
			String orderId = uri.getQueryParameter("orderId");
			if (!TextUtils.isEmpty(orderId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Always RESULT_OK, so the outcome lives only in the extra.
	 */
	private void backLastView(String result) {
		Intent intent = new Intent();
		intent.putExtra("pay_result", result);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * The back key is consumed here, so the WebView's own history is never walked back; it always
	 * closes the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backLastView(isPaySuccess ? "success" : "cancel");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
