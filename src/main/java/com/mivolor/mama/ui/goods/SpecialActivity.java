/*
 * Shows one sale page: a header with a web-view logo and a bar widget, a paged goods list shown
 * two items per row, and a pinned copy of the bar that appears once the header one scrolls away.
 * initView builds the views and asks the model for the sale detail. Model results come back
 * through handleMessage: 42 carries the detail, 41 a page of goods and 43 the current time.
 * Tapping the price control on either bar cycles the sort order and reloads from the first page.
 * The screen switches to an empty view when the current time reaches the end time or the pinned
 * bar reports the sale as over.
 */
package com.mivolor.mama.ui.goods;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.GoodsObj;
import com.mivolor.mama.data.SpecialItemData;
import com.mivolor.mama.data.SpecialObj;
import com.mivolor.mama.inject.InjectData;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.utils.Utility;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.SpecialModel;
import com.mivolor.mama.ui.BaseLoadMoreActivity;
import com.mivolor.mama.ui.BaseLoadMoreShareActivity;
import com.mivolor.mama.ui.BaseShareActivity;
import com.mivolor.mama.ui.custom.UnClickWebView;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.util.TrackerUtils;
import com.mivolor.mama.util.Utils;
import com.mivolor.mama.widget.special.ItemLlBar;
import com.mivolor.mama.widget.special.ItemSpecialGridView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 馆,特卖
 */

public class SpecialActivity extends BaseLoadMoreShareActivity<SpecialModel> implements SelectionListener<Entry>,
		AbsListView.OnScrollListener, ItemLlBar.OnSpecialIsOver {
	public static final String MT_MAIN_MILK_ROOT = "1744"; // 奶馆
	public static final String MT_MAIN_DIAPERS_ROOT = "1525"; // 尿馆

	private SpecialObj specialObj;

	private ItemLlBar mLlBar;
	private ItemLlBar mLlBarMain;

	/**
	 * Static and replaced in each initView; it keeps the logo view only through a weak reference.
	 */
	private static WebRunnable webRun = null;
	private UnClickWebView mWbLogo;

	/**
	 * Sent unchanged as "0" with every list request.
	 */
	private String ishave = "0";
	@InjectData
	private String spId;
	// 特卖类型，默认0
	@InjectData
	private String type;
	private View mHeaderView; // 头部
	private View empty;
	// 价格排序方式，在0到2之间循环
	private int seq = 0;
	@InjectData
	private String tcode;
	@InjectData
	private Boolean mIsSeaAmoy = false;

	@Override
	public int getLayoutID() {
		return R.layout.mt_act_special;
	}

	@Override
	protected SpecialModel initJsonModel() {
		return new SpecialModel();
	}

	@Override
	public void initDataBundle(Bundle bundle) {
		// The bundle must hold a HashMap under "data"; a missing or empty type falls back to "0".
		HashMap<String, Object> map = (HashMap<String, Object>) bundle.getSerializable("data");
		spId = (String) map.get("id");
		type = (String) map.get("type");
		if (TextUtils.isEmpty(type)) {
			type = "0";// 默认普通类型
		}
		tcode = (String) map.get("tcode");
		mIsSeaAmoy = (Boolean) map.get("com.kituri.app.intent.extra.sp.is.sea.amoy");
	}

	public void onActionBarItem(int itemid) {
		super.onActionBarItem(itemid);
		// The share action passes the loaded sale object; openShare below ignores null, so tapping
		// share before the detail arrives does nothing.
		if (itemid == R.drawable.mt_share) {
			openShare(specialObj);
		}
	}

	@Override
	public void initView() {
		super.initView();

		// Inflated without a parent and added as a list header, so its bar scrolls with the goods
		// while mLlBarMain stays fixed in the activity layout.
		mHeaderView = LayoutInflater.from(this).inflate(R.layout.mt_view_special_top, null);
		mLlBarMain = (ItemLlBar) findViewById(R.id.ll_bar);
		mLlBar = (ItemLlBar) mHeaderView.findViewById(R.id.ll_bar);
		mWbLogo = (UnClickWebView) mHeaderView.findViewById(R.id.wb_logo);
		webRun = new WebRunnable(mWbLogo);
		mLv.addHeaderView(mHeaderView);
		setOnScrollListener(this);
		mAdapterList.setSelectionListener(this);
		mLlBarMain.setSelectionListener(this);
		mLlBar.setSelectionListener(this);
		// Only the pinned bar reports that the sale is over.
		mLlBarMain.setOnSpecialIsOver(this);

		addAction(R.drawable.mt_share, R.drawable.mt_share);
		initWebView();
		TrackerUtils.TrackOnStartForGoods(this, getClass().getName(), spId, "", tcode);
		getGoodDetail();
	}

	/**
	 * 显示空数据
	 */
	private void emptySpecial() {
		// The null check makes the switch to the empty view and the listener setup run once,
		// however many times it is triggered.
		if (empty == null) {
			findViewById(R.id.rl_main).setVisibility(View.GONE);
			empty = findViewById(R.id.se_empty);
			empty.setVisibility(View.VISIBLE);

			empty.findViewById(R.id.tv_shopping).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Where the shopping button leads depends on the mIsSeaAmoy flag from the
					// bundle.
					if (!mIsSeaAmoy) {
						ProjectApplication.goToHome(SpecialActivity.this);
					} else {
						ProjectApplication.goToSeaAmoy(SpecialActivity.this);
					}
				}

			});
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void initWebView() {
		WebSettings settings = mWbLogo.getSettings();

		settings.setJavaScriptEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setAppCacheEnabled(false);
		settings.setAllowContentAccess(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		// 让页面自适应屏幕，防止内容在横向屏幕上出现左右晃动
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// An empty chrome client is still installed, so the default client behavior is replaced.
		mWbLogo.setWebChromeClient(new WebChromeClient() {
		});

		mWbLogo.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links that Utils.gotoLocalView can open in the app are handled there; all others
				// load in the same logo view, and returning true keeps navigation inside this
				// handler.
				boolean flag = Utils.gotoLocalView(SpecialActivity.this, mWbLogo, url, false, false, true);
				if (!flag) {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// On any certificate error the load is cancelled and the page is not shown.
				handler.cancel();
			}
		});
		Utils.setSpecialWebViewTextSize(settings);
		Utils.setWebViewZoomDensity(settings);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Drops a pending logo resize so it does not run while the screen is paused.
		if (webRun != null) {
			mWbLogo.removeCallbacks(webRun);
		}
		if (mLlBar != null) {
			mLlBar.pauseTimer();
		}
		if (mLlBarMain != null) {
			mLlBarMain.pauseTimer();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mLlBar != null) {
			mLlBar.restartTimer();
		}
		if (mLlBarMain != null) {
			mLlBarMain.restartTimer();
			// Asks for the current time again; the reply arrives as message 43 and repopulates
			// both bars.
			getJsonModel().cmdCurrentTime();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Each cleanup step sits inside try blocks, so a failure in one is caught rather than
			// thrown out of onDestroy; the web view is detached from its parent before it is
			// destroyed.
			Utility.recycleViewGroupAndChildViews((LinearLayout) findViewById(R.id.ll_special_root), false);
			Utility.recycleViewGroupAndChildViews(mWbLogo, false);

			RelativeLayout rl_logo = (RelativeLayout) findViewById(R.id.rl_logo);
			Utility.recycleViewGroupAndChildViews(rl_logo, false);

			try {
				if (rl_logo != null && mWbLogo != null)
					rl_logo.removeView(mWbLogo);
				if (mWbLogo != null) {
					mWbLogo.removeAllViews();
					mWbLogo.clearCache(true);
					mWbLogo.clearHistory();
					mWbLogo.destroy();
				}
			} catch (Exception e) {

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
	}

	/**
	 * 设置值
	 */
	public void setY() {
		// Compares the header bottom with the header bar height. For example, a bottom of 300 with
		// a bar of 80 gives 220, so the header bar is fully visible and the pinned one is hidden;
		// a bottom of 50 gives -30, and the pinned bar is shown.
		int bottom = mHeaderView.getBottom();
		if (bottom - mLlBar.getMeasuredHeight() > 0 && mLlBarMain.getVisibility() != View.INVISIBLE) {
			mLlBarMain.setVisibility(View.INVISIBLE);
		}
		// Past the second list position the pinned bar is shown whatever the header measures.
		if (bottom - mLlBar.getMeasuredHeight() < 0 || mLv.getFirstVisiblePosition() > 1) {
			if (mLlBarMain.getVisibility() != View.VISIBLE) {
				mLlBarMain.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Stamps the new current time on the sale object and repopulates both bars with it.
		if (43 == msg.what) {
			String curtime = getJsonModel().getCurrentTime();
			if (specialObj != null) {
				specialObj.setCurrenttime(curtime);
			}
			if (mLlBar != null) {
				mLlBar.populate(specialObj);
			}
			if (mLlBarMain != null) {
				mLlBarMain.populate(specialObj);
			}
		} else if (41 == msg.what) {
			List<GoodsObj> list = getJsonModel().getCmdSpecialList().getList();
			// The base class handles paging and hands the raw list to setSpecialList, which packs
			// it into two-item rows.
			super.onResponse(list, ItemSpecialGridView.class.getName(), getJsonModel().getCmdSpecialList().hasMore(),
					new BaseLoadMoreActivity.ListDataOnListener() {

						@Override
						public void onSetListData(List list) {
							setSpecialList(list);
						}
					});
		} else if (42 == msg.what) {
			setSpecial((SpecialObj) getJsonModel().getCmdSpecialDetail().getData());
		}
	}

	private void setSpecialList(List<Entry> list) {
		if (list == null || list.isEmpty()) {
			return;
		}

		int i = 0, size = list.size();
		if (mAdapterList.getCount() > 0) {
			SpecialItemData data = (SpecialItemData) mAdapterList.getItem(mAdapterList.getCount() - 1);
			// Fills the empty right slot of the previous last row first, so goods stay packed two
			// per row across pages.
			if (data.getmGoodsObj2() == null && size > 0) { // 补齐
				data.setmGoodsObj2((GoodsObj) list.get(i));
				i++;
			}
		}

		// Example: the last row holds one item and 5 new goods arrive. Item 0 fills that row, then
		// rows (1,2) and (3,4) are added; had the last row been full, rows (0,1), (2,3) and (4)
		// would be added.
		while (i < size) {
			SpecialItemData item = new SpecialItemData();
			item.setmGoodsObj1((GoodsObj) list.get(i));
			i++;
			if (i < size) {
				item.setmGoodsObj2((GoodsObj) list.get(i));
			}
			// The index always advances by two, so a lone last item leaves its row's right slot
			// empty for the next page.
			i++;
			item.setViewName(ItemSpecialGridView.class.getName());
			mAdapterList.add(item);
		}
		mAdapterList.notifyDataSetChanged();
	}

	private void setSpecial(SpecialObj obj) {
		if (obj != null) {
			specialObj = obj;

			String url = specialObj.getBrandimages();
			if (!TextUtils.isEmpty(url)) {
				mWbLogo.setVisibility(View.INVISIBLE);
				if (url.startsWith("http://")) {
					mWbLogo.loadUrl(url);
				} else {
					mWbLogo.loadSDCardHtml(url);
				}
				mWbLogo.postDelayed(webRun, 2000);
			}
			setTitle(specialObj.getName());
			// A sale whose current time has reached its end time switches to the empty view, but
			// the bars are still populated.
			if (specialObj.getCurrentTime() >= specialObj.getEndTime()) {
				emptySpecial();
			}
			mLlBarMain.populate(specialObj);
			mLlBar.populate(specialObj);
		}
	}

	@Override
	public void onSelectionChanged(Entry item, boolean selected) {
		if (item != null) {
			if (item.getIntent().getAction().equals("com.kituri.app.intent.goods.detail")) {
				GoodsObj obj = (GoodsObj) item;
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("specialid", obj.getSpecialid());
				map.put("productid", obj.getProductid());
				// Types "0" and "1" open the normal goods detail along with the mIsSeaAmoy flag;
				// any other type opens the same screen with the "kaituan" flag set.
				if ("0".equals(type) || "1".equals(type)) {
					Intent intent = new Intent(this, GoodsDetailActivity.class);
					intent.putExtra("data", map);
					intent.putExtra("mIsSeaAmoy", mIsSeaAmoy);
					IntentUtil.startIntent(this, intent);
				} else {
					// 跳转到开团详情activity
					Intent intent = new Intent(this, GoodsDetailActivity.class);
					intent.putExtra("data", map);
					intent.putExtra("kaituan", true);
					IntentUtil.startIntent(this, intent);
				}

				// The index is zero-based, so the first goods item is tracked with the suffix 1.
				TrackerUtils.TrackOnClickForGoods(this, "special_singp" + (obj.getIndex() + 1), obj.getSpecialid(),
						obj.getProductid());
			} else if (item.getIntent().getAction().equals("com.kituri.app.intent.llbar.price")) {
				// Cycles seq through 0, 1, 2 and back: at 2 it is set to -1, then the increment
				// brings it to 0.
				if (this.seq >= 2) {
					this.seq = -1;
				}
				this.seq++;
				mLlBarMain.updateDrawables(this.seq);
				mLlBar.updateDrawables(this.seq);

				// Reloads from the first page so the new seq is sent, then moves the list to
				// position 2.
				onRefresh(mRefreshListView);
				mLv.setSelection(2);
				mLv.clearFocus();

			} else if (item.getIntent().getAction().equals("com.kituri.app.intent.llbar.story")) {
				Intent intent = new Intent(this, StoryActivity.class);
				// Opens the story screen with the brandimages value of the tapped entry, which
				// must be a SpecialObj.
				intent.putExtra("story", ((SpecialObj) item).getBrandimages());
				IntentUtil.startIntent(this, intent);
			}
		}
	}

	/**
	 * 取特卖详情
	 */
	private void getGoodDetail() {
		getJsonModel().getSpecialDetail(spId, type);
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		setY();
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		setY();
	}

	@Override
	public void onSpecialIsOver() {
		emptySpecial();
	}

	/**
	 * 请求特卖商品列表
	 * 
	 * @param pageIndex
	 * @param pageSize
	 */
	protected void requestList(int pageIndex, int pageSize) {
		// Page 1 passes true to the model and every later page passes false; ishave and seq are
		// sent as strings.
		if (pageIndex == 1) {
			getJsonModel().getSpecialList(true, pageIndex, ishave + "", seq + "", spId, type);
		} else {
			getJsonModel().getSpecialList(false, pageIndex, ishave + "", seq + "", spId, type);
		}
	}

	@Override
	public void openShare(BaseShareActivity.ShareData obj) {
		// A null share object is ignored rather than handed to the base class.
		if (obj != null) {
			super.openShare(obj);
		}
	}

	@SuppressLint("NewApi")
	private static class WebRunnable implements Runnable {

		private WeakReference<UnClickWebView> wWeb = null;

		public WebRunnable(UnClickWebView mWbLogo) {
			wWeb = new WeakReference<UnClickWebView>(mWbLogo);
		}

		public void run() {
			if (wWeb != null) {
				UnClickWebView mUnClickWeb = wWeb.get();
				if (mUnClickWeb != null) {
					try {
						// The rendered height is the content height times the current scale.
						int height = (int) (mUnClickWeb.getContentHeight() * mUnClickWeb.getScale());
						// Heights are capped at 5000 for the manufacturer named in this check, and
						// anything under 32 is raised to 200; the width stays the view's current
						// width.
						if (Build.MANUFACTURER.toLowerCase(Locale.getDefault()).equals("samsung") && height > 5000) {
							height = 5000;
						}
						if (height < 32) {
							height = 200;
						}
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mUnClickWeb.getWidth(), height);
						mUnClickWeb.setLayoutParams(lp);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The logo is made visible even when resizing throws.
					mUnClickWeb.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
