/*
 * Scrollable holder for a product's HTML detail page, shown in a MivolorWebView whose settings are
 * fixed once in the constructor. populate loads the page only when the goods has a non-empty
 * getImagethreeurl value, and then hides the empty-state text. removeWebView detaches and destroys
 * the web view and sets the field to null, so a second call returns at once.
 */
package com.mivolor.mama.widget.goods;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.GoodsObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.model.common.Constants;
import com.mivolor.mama.util.Utils;
import com.mivolor.mama.widget.MivolorWebView;

public class DetailWebView extends ScrollView implements Populatable<Entry> {

	private MivolorWebView wb_detail;
	private TextView tv_empty;

	public DetailWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DetailWebView(Context context) {
		this(context, null);
	}

	public DetailWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView();
	}

	private void initView() {
		// Fills the parent and centers, using FrameLayout params.
		FrameLayout.LayoutParams frameViewgroup = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		frameViewgroup.gravity = Gravity.CENTER;
		setLayoutParams(frameViewgroup);
		View convertView = LayoutInflater.from(getContext()).inflate(R.layout.mt_detail_web_view, null);
		wb_detail = (MivolorWebView) convertView.findViewById(R.id.wb_detail);
		tv_empty = (TextView) convertView.findViewById(R.id.tv_empty);
		// The spacer header is shown only when Constants.MANUFACTURER contains the lowercase token
		// checked here. The match is case-sensitive.
		if(Constants.MANUFACTURER.indexOf("meizu") >= 0){
			convertView.findViewById(R.id.v_fix_spacing_header).setVisibility(View.VISIBLE);
		} else {
			convertView.findViewById(R.id.v_fix_spacing_header).setVisibility(View.GONE);
		}
		WebSettings settings = wb_detail.getSettings();
		wb_detail.setVerticalScrollBarEnabled(false);
		wb_detail.setHorizontalScrollBarEnabled(false);
		// JavaScript is on. Wide viewport with overview mode fits the page to the view's width.
		// The app cache is off and LOAD_NO_CACHE stops content from being served from cache.
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setAppCacheEnabled(false);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		Utils.setSpecialWebViewTextSize(settings);
		Utils.setWebViewZoomDensity(settings);
		
		addView(convertView);
	}

	@Override
	public void populate(Entry entry) {
		if (entry != null) {
			GoodsObj goodObj = (GoodsObj) entry;
			setData(goodObj);
		}
	}

	private void setData(GoodsObj goodObj) {
		if (goodObj != null) {
			String thirdImage = goodObj.getImagethreeurl();
			// An empty value changes nothing, so earlier content or the empty text stays as it
			// was.
			if (!TextUtils.isEmpty(thirdImage)) {
				wb_detail.loadSDCardHtml(thirdImage);
				wb_detail.setVisibility(View.VISIBLE);
				tv_empty.setVisibility(View.GONE);
			}
		}
	}
	
	public void removeWebView(){
		if(wb_detail == null){
			return;
		}
		// Detaches first, clears cache and history, and destroys last, so the destroyed instance
		// cannot be used again.
		removeView(wb_detail);
		wb_detail.removeAllViews();
		wb_detail.clearCache(true);
		wb_detail.clearHistory();
		wb_detail.destroy();
		wb_detail = null;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

}
