/*
 * Shows a page in a custom WebView. The URL, title and a boolean flag come from intent extras,
 * which newInstance fills. With no URL it opens a default customer-service address.
 * Utils.gotoLocalView gets the first chance to handle the URL, and the WebView loads the page only
 * when that call returns false. The broadcast receiver registered on the WebView in initView is
 * unregistered in onDestroy.
 */
package com.mivolor.mama.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.mivolor.mama.R;
import com.mivolor.mama.ui.common.BaseActivity;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.util.Utils;
import com.mivolor.mama.widget.MivolorWebView;

/**
 * WEB页
 */
public class CommonWebActivity extends BaseActivity {
	public static final String TRACKER_TCODE = "tcode";
	private String url;
	private String title;
	private String urlStr;
	private MivolorWebView webView;
	private boolean isFrombabytree = false;
	public static final String GOTO_TYPE = "mtoapp";
	
	public CommonWebActivity(){
		super(R.layout.mt_ac_web);
	}
	
	public static void newInstance(Context context, String url,
			String title, boolean isFrombabytree) {
		Intent intent = new Intent(context, CommonWebActivity.class);
		intent.putExtra("extra_content", url);
		intent.putExtra("extra_content_two", title);
		intent.putExtra("isFrombabytree", isFrombabytree);
		IntentUtil.startIntent(context, intent);
	}
	

	@Override
	protected void getData() {
		url = getIntent().getStringExtra("extra_content");
		title = getIntent().getStringExtra(
				"extra_content_two");
		isFrombabytree = getIntent().getBooleanExtra(
				"isFrombabytree", false);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView() {
		if(TextUtils.isEmpty(url)){
			urlStr = "http://m.shop.example/xnkf.html";
			setTitle("在线客服");
		}else{
			urlStr = url;
			// A null or empty title falls back to a fixed default title.
			setTitle(TextUtils.isEmpty(title) ? "宝贝商城"
					: title);
		}
		
		webView = (MivolorWebView) findViewById(R.id.mt_ac_web_wv);
		webView.registerBroadcastReceiver(this);
		// The same flag is given both to the WebView and to gotoLocalView.
		webView.setIsFrombabytree(isFrombabytree);
		if (!Utils.gotoLocalView(this, webView, urlStr, false,
				isFrombabytree)) {
			webView.loadUrl(urlStr);
		}

	}
	
	
	/*
	 * 页面逻辑需手动解除view顶层绑定，且清空view中所有内容再destroy
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != webView) {
			try {
				// The WebView is detached from its container and emptied before destroy. Any
				// exception during teardown is ignored, so closing the screen cannot crash here.
				LinearLayout containView = (LinearLayout) findViewById(R.id.mt_web_view);
				containView.removeView(webView);
				webView.removeAllViews();
				webView.unregisterBroadcastReceiver(this);
				webView.destroy();
			} catch (Exception e) {
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            // The toolbar home button behaves exactly like the back key.
	            onBackPressed();
	            return true;
	    }
	    return super.onOptionsItemSelected(item);
	}

}
