package com.mivolor.mama.ui.goods;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivolor.mama.widget.MivolorWebView;

/**
 * 妈妈故事：整屏显示专题的品牌故事，extra "story" 为网址或 HTML 片段
 */
public class StoryActivity extends Activity {

	private MivolorWebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWebView = new MivolorWebView(this);
		setContentView(mWebView);
		String story = getIntent().getStringExtra("story");
		if (!TextUtils.isEmpty(story)) {
			// Same rule as the special page header: a web address is loaded, anything else is HTML.
			if (story.startsWith("http://")) {
				mWebView.loadUrl(story);
			} else {
				mWebView.loadSDCardHtml(story);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWebView.destroy();
	}
}
