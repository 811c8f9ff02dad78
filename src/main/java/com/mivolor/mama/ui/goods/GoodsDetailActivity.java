/*
 * Shows one product's detail page and drives its purchase actions. The ids in the launching bundle
 * are used to request the detail, and each response that reaches handleMessage is copied into
 * goodObj and pushed into the header, footer web view, spec panel and bottom buttons. Clicks,
 * entries from child views, the timer and a local broadcast all lead to onEventMainThread or
 * commitAction. Those paths validate goodObj with check before adding to cart, buying or opening a
 * groupon. Picking a full spec combination rewrites the product id in map and refetches the
 * detail, so goodObj is replaced after every response. Login and phone binding run in other
 * activities and resume here through onActivityResult.
 */
package com.mivolor.mama.ui.goods;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivolor.mama.LorretixForMtInterface;
import com.mivolor.mama.MivolorManager;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.DialogObj;
import com.mivolor.mama.data.GoodsCountData;
import com.mivolor.mama.data.GoodsObj;
import com.mivolor.mama.data.ReputationObj;
import com.mivolor.mama.data.SkuDetailObj;
import com.mivolor.mama.data.SkuObj;
import com.mivolor.mama.data.SpecObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.utils.Utility;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.kituri.app.widget.dialog.CustomDialog;
import com.mivolor.mama.model.GoodsDetailModel;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.FinalHttpFactory;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.net.ProjectAjaxCallBack;
import com.mivolor.mama.model.remote.CommonRemoteFunction;
import com.mivolor.mama.net.http.HttpJsonResponse;
import com.mivolor.mama.ui.BaseShareActivity;
import com.mivolor.mama.ui.custom.ScrollViewContainer;
import com.mivolor.mama.ui.custom.TimerView;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.util.MicroEventBusUtil;
import com.mivolor.mama.util.StrParseUtil;
import com.mivolor.mama.util.TrackerUtils;
import com.mivolor.mama.util.Utils;
import com.mivolor.mama.widget.TipsImageView;
import com.mivolor.mama.widget.dialog.DialogNormal;
import com.mivolor.mama.widget.goods.DetailInfoView;
import com.mivolor.mama.widget.goods.DetailSelectSpecView;
import com.mivolor.mama.widget.goods.DetailWebView;
import com.mivolor.mama.widget.goods.NumUpdateListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 商品详情界面
 */
public class GoodsDetailActivity extends BaseShareActivity<GoodsDetailModel> implements View.OnClickListener,
		SelectionListener<Entry>, TimerView.TimerListener, ScrollViewContainer.OnPageChangeListener {

	/**
	 * Top page with the product info and timer; its entries arrive in onSelectionChanged and its
	 * timer end in atEnd.
	 */
	private DetailInfoView v_header;
	private DetailWebView v_footer;
	private ScrollViewContainer mContainer;
	/**
	 * Request parameters from the launching bundle. Its specialid and productid choose which
	 * detail is fetched, and a spec pick overwrites productid before refetching.
	 */
	private HashMap<String, String> map;
	private TextView tv_commit;
	private TextView tv_buy;
	/**
	 * Request code for the binding screen, whose result carries the specialid back for
	 * setKaituanTip.
	 */
	private static final int REQ_REALNAME_BIND = 0XFF;

	/**
	 * Cart badge. Its tag holds the Integer tun type that is handed to the cart screen on click.
	 */
	private TipsImageView tip;

	private CustomDialog mBindDialog;
	private FrameLayout fr_spec;
	private DetailSelectSpecView selectSpecView;
	private NumUpdateListener numListener;
	/**
	 * Latest detail object. It is replaced by each detail response and by a spec result, and every
	 * commit path reads it.
	 */
	private GoodsObj goodObj;
	private Animation specInAnim, specOutAnim;
	/**
	 * Static, so its value is shared by every instance. While it is false, a groupon product hides
	 * the add-to-cart button.
	 */
	private static boolean grouponToCart = false;

	@Override
	public int getLayoutID() {
		return R.layout.mt_act_goods_detail;
	}

	@Override
	public void initDataBundle(Bundle bundle) {
		if (null != bundle) {
			// When the bundle is null or has no "data" entry, map stays null and no detail request
			// is ever made.
			map = (HashMap<String, String>) bundle.getSerializable("data");
		}
	}

	@Override
	protected GoodsDetailModel initJsonModel() {
		return new GoodsDetailModel();
	}

	/**
	 * Lets another screen of this app start a purchase action here. The int extra goes to
	 * commitAction as a non-click call, so -1 or an unknown value still runs check but sends no
	 * request.
	 */
	private BroadcastReceiver detailReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int action = intent.getIntExtra("com.kituri.app.intent.extra.detail.act", -1);
			commitAction(action, false);
		}
	};

	private void registDetailReceiver(Activity act) {
		if (null != act) {
			try {
				IntentFilter filter = new IntentFilter("com.mivolor.mama.detail");
				// From Android 13, context-registered receivers must say whether they are
				// exported, and this one is registered as not exported.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					act.registerReceiver(detailReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
				} else {
					act.registerReceiver(detailReceiver, filter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void unRegistDetailReceiver(Activity act) {
		if (null != act) {
			try {
				// Unregistering a receiver that was never registered throws; the catch covers that
				// case, for example when registration failed.
				act.unregisterReceiver(detailReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initView() {
		v_header = (DetailInfoView) findViewById(R.id.v_header);
		v_header.setSelectionListener(this);
		v_header.setTimerListener(this);

		v_footer = (DetailWebView) findViewById(R.id.v_footer);
		mContainer = (ScrollViewContainer) findViewById(R.id.v_sv_container);
		mContainer.setOnPageChangeListener(this);

		findViewById(R.id.iv_left).setOnClickListener(this);

		ImageView rightIv = (ImageView) findViewById(R.id.iv_right);
		rightIv.setOnClickListener(this);
		rightIv.setVisibility(View.VISIBLE);

		tip = (TipsImageView) findViewById(R.id.bd_badge);
		tip.setOnClickListener(this);
		tip.setTipColor("#ffffff");
		tip.setTipSize(getResources().getDimension(R.dimen.tv_size_small_sml));
		tv_commit = (TextView) findViewById(R.id.tv_commit);
		tv_buy = (TextView) findViewById(R.id.tv_buy);

		fr_spec = (FrameLayout) findViewById(R.id.fr_spec);
		selectSpecView = (DetailSelectSpecView) findViewById(R.id.cv_select_spec);
		selectSpecView.setSelectionListener(this);
		// The spec panel receives quantity changes from addOne and minOne, so it must be set
		// before any add or minus entry arrives.
		setNumListener(selectSpecView);
		fr_spec.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSpecView();
			}
		});

		// Progress shows before the detail and cart-count requests start; their results come back
		// through handleMessage.
		showDialogProgress(true);
		getGoodDetail(true);
		cmdCountInCart();

		specInAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
		specInAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Clearing the flag lets the next hideSpecView start a slide-out.
				flag_output_anim_start = false;
			}
		});
		specOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
		specOutAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The frame is hidden only after the slide-out ends, so the animation stays
				// visible. showSpecView relies on GONE to know it may open again.
				flag_output_anim_start = false;
				fr_spec.setVisibility(View.GONE);
			}
		});

		// Paired with unRegistDetailReceiver in onDestroy.
		registDetailReceiver(this);

		if (null != map) {
			TrackerUtils.TrackOnStartForGoods(this, getClass().getName(), map.get("specialid"), map.get("productid"),
					map.get("tcode"));
		}
	}

	private void getGoodDetail(boolean isFirstRequest) {
		// Both ids must be non-empty; otherwise nothing is requested and the screen keeps what it
		// already shows.
		if (null != map && map.size() > 0) {
			String specialid = map.get("specialid");
			String productid = map.get("productid");
			if (!TextUtils.isEmpty(specialid) && !TextUtils.isEmpty(productid)) {
				if (isFirstRequest) {
					// Only the first request shows progress here. Refetches after a spec pick or a
					// timer end run without it.
					showDialogProgress();
				}
				getJsonModel().cmdDetail(specialid, productid, isFirstRequest);
			}
		}
	}

	private void cmdCountInCart() {
		// The count is fetched only for a user with data and a non-empty token; otherwise the
		// badge keeps its initial state.
		if (null == DataCenter.getUserData(this)) {
			return;
		}
		if (TextUtils.isEmpty(DataCenter.getUserData(this).getToken())) {
			return;
		}
		getJsonModel().cmdCount(this);
	}

	/**
	 * True until the first detail response is handled, so only that response marks specs as
	 * needing to be rebuilt.
	 */
	private boolean isFirst = true;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// onHttpFailed forwards failures under their own cmd code, so failed and successful
		// responses reach the same case here.
		switch (msg.what) {
			case 46:
				HttpJsonResponse response = (HttpJsonResponse) msg.obj;
				updateDetail(response, isFirst);
				isFirst = false;
				break;
			case 47:
				// 刷新购物车数量
				updateShopCarTip(getJsonModel().getCountInCart());
				break;

			case 48:
				updateBuyItNow(((HttpJsonResponse) msg.obj));
				break;
			case 49:
				updateGroupon((HttpJsonResponse) msg.obj);
		}
	}

	/**
	 * Code -99 with a String value opens the binding dialog, carrying that value as the specialid.
	 * Any other outcome shows the response's error text.
	 */
	private void updateGroupon(HttpJsonResponse response) {
		if (!response.isSucceeed()) {
			String code = String.valueOf(response.getCode());
			if (!TextUtils.isEmpty(code)) {
				if ("-99".equals(code)) {
					// show bind dialog
					Object value = response.getValue();
					if (value != null && value instanceof String) {
						String specialid = (String) value;
						DialogObj<String> dialogObj = new DialogObj<String>(getString(R.string.msg_phone_bind_required),
								"", getString(R.string.submit), (byte) 1);
						dialogObj.setData(specialid);
						showBindDialog(dialogObj);
					}
				} else {
					showToast(response.getErrorStr());
				}
			}
		} else {
			showToast(response.getErrorStr());
		}
	}

	@Override
	public void onHttpFailed(int cmd, HttpJsonResponse response) {
		// Failed responses re-enter handleMessage under the same cmd code.
		sendMessage(cmd, response);
	}

	@Override
	public void onClick(View v) {

		// The click is forwarded only when MicroEventBusUtil.isCanEvent returns true; otherwise it
		// is dropped.
		if (MicroEventBusUtil.isCanEvent()) {
			int id = v.getId();
			onEventMainThread(id);
		}
	}

	@Override
	public void openShare(ShareData obj) {
		// The share icon passes goodObj, which is null before the first response, so nothing opens
		// then.
		if (null != obj) {
			super.openShare(obj);
		}
	}

	/**
	 * Decides how the action proceeds. The session key is built from the action code, and state 1
	 * commits at once as a click. State 0 without a login string sends the user to login with the
	 * action. onActivityResult re-runs commitAction when a result returns with one of the action
	 * codes as its request code.
	 */
	private void commit(int action) {
		String sessionId = MivolorManager.getSession("detail", "detailAct",
				Integer.toString(action));
		int state = DataCenter.getNeedLogin(this, sessionId);
		if (state == 0) {
			LorretixForMtInterface bti = ProjectApplication.getLorretixForMtInterface();
			if (bti == null
					|| TextUtils.isEmpty(bti.getLoginStr(this))) {
				ProjectApplication.goToLoginForDetail(this, action);
				return;
			}
		} else if (state == 1) {
			commitAction(action, true);
		}

	}

	/**
	 * Request code whose result carries an edited GoodsObj under "obj".
	 */
	private static final int RQ_SPEC = 0X64;
	/**
	 * These values are also matched as request codes in onActivityResult and passed to the login
	 * screen.
	 */
	private final int ACTION_ADD_TO_CART = 0X3E9;
	private final int ACTION_BUY_IT_NOW = 0X3EA;
	private final int ACTION_KAITUAN = 0X3EB;

	private void commitAction(final int action, boolean isFromClick) {
		// The local copy keeps the whole action on the object that was current at entry.
		GoodsObj goodObj = this.goodObj;
		// check shows its own toast or dialog for the first failing rule, so a false result needs
		// no further message.
		if (check(goodObj)) {
			HashMap<String, String> data = new HashMap<String, String>();
			switch (action) {
				case ACTION_ADD_TO_CART:
					// Without user data nothing is posted.
					if (null != DataCenter.getUserData(this)) {
						data.put("token", DataCenter.getUserData(this).getToken());
						data.put("specialid", goodObj.getSpecialid());
						data.put("productid", goodObj.getProductid());
						data.put("areaid", "250");
						data.put("count", "" + goodObj.getSelectedCount());
						FinalHttpFactory.postJson(this, "https://m.shop.example/mobile/product/fma/addshopping.htm", data,
								new ProjectAjaxCallBack("", this, false) {

							@Override
							public void onSuccess(Object o) {
								super.onSuccess(o);
								JSONObject object = NetUtil.getJsonObject(o.toString());
								try {
									if (NetUtil.getStatus(object)) {
										showToast(getString(R.string.msg_added_success));
										cmdCountInCart();
										// Sets RESULT_OK so the launching screen sees it when this
										// one finishes.
										setResult(Activity.RESULT_OK);
									} else {
										showToast(NetUtil.getErrorMsg(object));
									}

								} catch (Exception e) {
								}
							}

							@Override
							public void onFailure(Throwable t, int errorNo, String strMsg) {
								super.onFailure(t, errorNo, strMsg);
							}
						}, NetUtil.getCurrentNetType(this));
					}
					break;
				case ACTION_BUY_IT_NOW:
					// Only non-click calls, from the broadcast or from onActivityResult, refresh
					// the cart badge first.
					if (!isFromClick) {
						cmdCountInCart();
					}
					String specialid = goodObj.getSpecialid();
					String productid = goodObj.getProductid();
					if (!TextUtils.isEmpty(specialid) && !TextUtils.isEmpty(productid)) {
						getJsonModel().cmdBuy(this, specialid, productid, String.valueOf(goodObj.getSelectedCount()),
								goodObj.getTuntype());
					}
					break;
				case ACTION_KAITUAN:
					String specialId = goodObj.getSpecialid();
					if (!TextUtils.isEmpty(specialId)) {
						getJsonModel().cmdGroupon(this, goodObj.getSpecialid());
					}
					break;
			}
		}
	}

	/**
	 * On success, opens the order screen with the model's UUID and with tuntype parsed to an int
	 * as the flag.
	 */
	private void updateBuyItNow(HttpJsonResponse response) {
		if (response.isSucceeed()) {
			Intent intent = new Intent(this, OrderActivity.class);
			intent.putExtra("uuid", getJsonModel().getUUID());
			intent.putExtra("flag", StrParseUtil.parseInt(goodObj.getTuntype()));// 传递商品的类型
			IntentUtil.startIntent(this, intent);
		} else {
			showToast(response.getErrorStr());
		}
	}

	private void updateShopCarTip(GoodsCountData cartInfoObj) {
		if (cartInfoObj == null) {
			tip.setTag("0");
		} else {
			String tunType;
			if (goodObj == null) {
				tunType = "";
			} else {
				tunType = goodObj.getTuntype();
			}
			tip.setTip("" + cartInfoObj.getTotalCount());

			// The product's own tun type wins. Only when it is empty, or no product is loaded,
			// does the cart's priority type decide: tuntype "" with priority "2" gives tag 2.
			String resolvedTunType = TextUtils.isEmpty(tunType) ? cartInfoObj.getPriorityTunType() : tunType;
			tip.setTag(StrParseUtil.parseInt(resolvedTunType));
		}
	}

	/**
	 * Validates a product before any commit. It shows a message for the first rule that fails and
	 * returns false for null.
	 */
	public boolean check(GoodsObj goodObj) {
			if (null != goodObj) {
				HashMap<String, String> spec = goodObj.getSelectedSpecs();
				// A groupon product only needs every spec group chosen; stock and quantity are not
				// checked.
				if (goodObj.isKaituan()) {
					// 开团 只需要做 分组选择 不需要检查库存等数据
					for (SpecObj obj : goodObj.getSpecs()) {
						if (TextUtils.isEmpty(spec.get(obj.getGroupid()))) {
							showToast(getString(R.string.cap_please_select) + obj.getGroupname());
							return false;
						}
					}
					return true;
				}

				// Each spec group id must map to a non-empty choice in getSelectedSpecs. Groups
				// are checked in list order, so the toast names the first missing group.
				if (goodObj.getSpecs() != null) {
					if (!goodObj.getSpecs().isEmpty()) {
						for (SpecObj obj : goodObj.getSpecs()) {
							if (TextUtils.isEmpty(spec.get(obj.getGroupid()))) {
								showToast(getString(R.string.cap_please_select) + obj.getGroupname());
								return false;
							}
						}
					}
				}

				// The checks run as limit, then stock, then quantity. Restrictcount "2" with 3
				// selected fails on the limit dialog even with stock 10. Stock 5 with 0 selected
				// fails on the at-least-one toast.
				int num = goodObj.getSelectedCount();
				boolean isLimit = checkLimit(num, goodObj);
				if (isLimit) {
					return false;
				}
				int storage = StrParseUtil.parseInt(goodObj.getCount());
				if (storage < 1) {
					showToast(getString(R.string.toast_no_storage));
					return false;
				}
				if (num < 1) {
					showToast(getString(R.string.msg_at_least_one));
					return false;
				}
				return true;
			}
		return false;
	}

	private void updateDetail(HttpJsonResponse response, boolean isFirstRequest) {
		try {
			GoodsObj curObj = getJsonModel().getDetailObj();
			goodObj = curObj;

			// 填充底部条目信息
			if (v_footer != null) {
				// The footer is filled on every response, before the success check.
				v_footer.populate(goodObj);
			}

			if (response.isSucceeed()) {
				if (null == curObj || TextUtils.isEmpty(curObj.getProductid())) {
					IntentUtil.finishActivity(this);
				} else {
					curObj.setShowtime("0");
					String status = curObj.getStatus();
					String timeStr = curObj.getStarttime();
					curObj.setNeedNewSpecs(isFirstRequest);
					if (!TextUtils.isEmpty(timeStr)) {
						// Groupon mode holds while the current time is before the start time;
						// current 100 and start 200 give true.
						long startTime = curObj.getStartTime();
						curObj.setKaituan(curObj.getCurrentTime() < startTime);
					}
					if (!TextUtils.isEmpty(status)) {
						// Status "0" starts with quantity 1 and any other status with 0. Price
						// hides only for status 2, and commit is allowed only for status 0. An
						// empty status leaves all three untouched.
						curObj.setSelectedCount(status.equals("0") ? 1 : 0);
						int statusValue = StrParseUtil.parseInt(curObj.getStatus());
						curObj.setShowPrice(2 != statusValue);
						curObj.setAviableCommit(statusValue == 0);
					}
					// The buttons depend on isKaituan and status, so they are built only after
					// both are set above.
					initBtns(curObj);
					curObj.setSelctedSpecBySKU();
					updateView(curObj);
				}

			} else {
				showToast(response.getErrorStr());
				// The screen finishes, but the header is still updated with whatever object the
				// model holds.
				IntentUtil.finishActivity(this);
				updateSelected(curObj);
			}
		} catch (Exception e) {
			// Any exception while applying the response closes the screen with a generic toast.
			showToast(R.string.msg_detail_info_error);
			IntentUtil.finishActivity(this);
		}
	}

	/**
	 * Runs only when both views exist. goodObj is assigned last, so it matches what the panel and
	 * header show.
	 */
	private void updateView(GoodsObj goodObj) {
		if (null != selectSpecView && null != tip) {
			selectSpecView.populate(goodObj);
			populateDetailInfo(goodObj);
			updateSelected(goodObj);
			selectSpecView.showCommitBtn();
			tip.setVisibility(View.VISIBLE);
			this.goodObj = goodObj;
		}
	}

	private void populateDetailInfo(GoodsObj goodObj) {
		if (v_header != null) {
			v_header.populate(goodObj);
		}
	}

	/**
	 * Chooses the bottom buttons from groupon mode first, then from status. Status 0 sells
	 * normally and 50 shows both buttons disabled. Statuses 1, 2 and 3 show a single disabled
	 * button labelled out of stock, not on sale or session ended.
	 */
	private void initBtns(GoodsObj goodObj) {
		if (null != goodObj) {
			TextView _tv_commit = tv_commit;
			TextView _tv_buy = tv_buy;
			if (goodObj.isKaituan()) {
				// 开团 需要显示加入购物车 按钮
				showTextView(_tv_buy, true);
				_tv_buy.setText(R.string.btn_kaituan_to_cart);
				_tv_buy.setBackgroundResource(R.drawable.mt_btn_flat_primary_selector);
				if(!grouponToCart){
					_tv_commit.setVisibility(View.GONE);
				}else{
					showTextView(_tv_commit, true);
					_tv_commit.setText(R.string.btn_add_to_cart);
					_tv_commit.setBackgroundResource(R.drawable.mt_btn_flat_secondary_selector);
				}
				return;
			}
			int status = StrParseUtil.parseInt(goodObj.getStatus());
			if (0 == status) {
				_tv_commit.setText(R.string.btn_add_to_cart);
				tv_buy.setText(getString(R.string.btn_buy_it_now));

				// Purchase page "ONLY" hides add-to-cart and leaves only buy-it-now.
				if ("ONLY".equals(goodObj.getPurchasepage())) {
					_tv_commit.setVisibility(View.GONE);
					showTextView(_tv_buy, true);
					_tv_buy.setBackgroundResource(R.drawable.mt_btn_flat_primary_selector);
				} else {
					showTextView(_tv_commit, true);
					_tv_commit.setBackgroundResource(R.drawable.mt_btn_flat_secondary_selector);
					showTextView(_tv_buy, true);
					_tv_buy.setBackgroundResource(R.drawable.mt_btn_flat_primary_selector);
				}
			} else if (50 == status) {
				// Status 50, which is also set when no SKU matches the chosen specs, shows both
				// buttons without click listeners.
				showTextView(_tv_buy, false);
				_tv_buy.setText(R.string.btn_buy_it_now);
				_tv_buy.setBackgroundResource(R.color.mt_btn_third_color);

				showTextView(_tv_commit, false);
				_tv_commit.setText(R.string.btn_add_to_cart);
				_tv_commit.setBackgroundResource(R.color.mt_btn_remark_color);
			} else {

				// For any other status the add-to-cart button is hidden; a status outside 1 to 3
				// keeps the earlier buy label.
				_tv_commit.setVisibility(View.GONE);
				showTextView(_tv_buy, false);
				_tv_buy.setBackgroundResource(R.color.mt_btn_remark_color);
				if (1 == status) {
					_tv_buy.setText(R.string.btn_out_of_stock); // 1,
					// 缺货
				} else if (2 == status) {
					_tv_buy.setText(R.string.btn_not_on_sale); // 2,
					// 不在售
				} else if (3 == status) {
					_tv_buy.setText(R.string.btn_session_end);// 3,
					// 场次结束
				}

			}
		}

	}

	/**
	 * Always makes the view visible. enable decides both clickability and whether this activity
	 * handles its clicks.
	 */
	private void showTextView(TextView textView, boolean enable) {
		if (null != textView) {
			textView.setVisibility(View.VISIBLE);
			textView.setClickable(enable);
			textView.setOnClickListener(enable ? this : null);
		}
	}

	/**
	 * Only entries whose intent has an action are forwarded, and only when the event gate allows
	 * it.
	 */
	@Override
	public void onSelectionChanged(Entry item, boolean selected) {
		if (null != item) {
			String actionStr = item.getIntent().getAction();
			if (!TextUtils.isEmpty(actionStr)) {
				if (MicroEventBusUtil.isCanEvent()) {
					onEventMainThread(item);
				}
			}
		}
	}

	/**
	 * True while the slide-out runs, so repeated close requests don't restart it.
	 */
	private boolean flag_output_anim_start = false;

	private void showSpecView() {
		// Opening only from GONE avoids replaying the slide-in while the panel is already showing.
		if (View.GONE == fr_spec.getVisibility()) {
			fr_spec.setVisibility(View.VISIBLE);
			selectSpecView.startAnimation(specInAnim);
		}
	}

	private void hideSpecView() {
		if (!flag_output_anim_start) {
			flag_output_anim_start = true;
			selectSpecView.startAnimation(specOutAnim);
		}
	}

	private void updateSelected(GoodsObj goodObj) {
		v_header.updateSelected(goodObj);
	}

	/**
	 * Resets the panel's buttons before sliding it out.
	 */
	private void initSelectSpecView() {
		selectSpecView.resetBtns();
		hideSpecView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are acted on.
		if (Activity.RESULT_OK == resultCode) {

			if (RQ_SPEC == requestCode) {
				if (null != data) {
					// The returned object replaces goodObj after the header shows it.
					GoodsObj goodObj = (GoodsObj) data.getSerializableExtra("obj");
					populateDetailInfo(goodObj);
					this.goodObj = goodObj;
				}
			} else if (ACTION_ADD_TO_CART == requestCode) {
				// Login results resume the pending action as a non-click call.
				commitAction(ACTION_ADD_TO_CART, false);
			} else if (ACTION_BUY_IT_NOW == requestCode) {
				commitAction(ACTION_BUY_IT_NOW, false);

			}else if(ACTION_KAITUAN == requestCode){
				commitAction(ACTION_KAITUAN, false);

			}else if (REQ_REALNAME_BIND == requestCode) {
				if (null != data) {
					// The binding screen returns the specialid as a String extra, which goes to
					// setKaituanTip.
					Serializable mData = data.getSerializableExtra("data");
					if (mData != null && mData instanceof String) {
						String specialId = (String) mData;
						if(!TextUtils.isEmpty(specialId)){
							CommonRemoteFunction.setKaituanTip(this, specialId, 1, REQ_REALNAME_BIND, null);
						}
					}
				}
			}
		}
	}

	/**
	 * The dialog is built once and reused. populate and show run only when it is not already open,
	 * so a second -99 response while it is open is ignored.
	 */
	private void showBindDialog(DialogObj obj) {
		if (mBindDialog == null) {
			mBindDialog = new CustomDialog(this, new DialogNormal(this));
			mBindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					dialog.dismiss();
				}
			});
			// Button taps come back as DialogObj entries in onEventMainThread.
			mBindDialog.setSelectionListener(this);
		}
		if (!mBindDialog.isShowing()) {
			mBindDialog.populate(obj);
			mBindDialog.show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After unregistering, the views are recycled and cleared, and the fields, listeners and
		// animations are released.
		unRegistDetailReceiver(this);

		Utility.recycleViewGroupAndChildViews(v_footer, false);
		Utility.recycleViewGroupAndChildViews(selectSpecView, false);
		Utility.recycleViewGroupAndChildViews(v_header, false);
		if (v_footer != null) {
			v_footer.removeWebView();
			v_footer = null;
		}

		if (mContainer != null) {
			mContainer.removeAllViews();
			mContainer = null;
		}

		if (v_header != null) {
			v_header.removeAllViews();
			v_header = null;
		}

		if (null != map) {
			// Clearing map means a later getGoodDetail finds it empty and requests nothing.
			map.clear();
		}
		numListener = null;

		if (null != selectSpecView) {
			selectSpecView.removeAllViews();
		}
		selectSpecView = null;

		if (specInAnim != null) {
			specInAnim.cancel();
			specInAnim = null;
		}

		if (specOutAnim != null) {
			specOutAnim.cancel();
			specOutAnim = null;
		}
	}

	/**
	 * Adds one only while below stock, and the new count must pass the limit before the panel is
	 * told. Stock "5" with 4 selected gives 5, but restrictcount "4" shows the limit dialog
	 * instead. At 5 selected the no-stock dialog shows.
	 */
	public void addOne(GoodsObj mGoodObj) {
		if (null != mGoodObj) {
			int storage = StrParseUtil.parseInt(mGoodObj.getCount());
			int num = mGoodObj.getSelectedCount();
			if (num < storage) {
				num++;
				boolean isLimit = checkLimit(num, mGoodObj);
				if (!isLimit) {
					numListener.onUpdate(num);
				}
			} else {
				showNoStoreMsg();
			}
		}
	}

	/**
	 * Never goes below 1; at 1 the tap does nothing.
	 */
	public void minOne(GoodsObj mGoodObj) {
		if (null != mGoodObj) {
			int num = mGoodObj.getSelectedCount();
			if (num > 1) {
				numListener.onUpdate(--num);
			}
		}
	}

	/**
	 * Returns true and shows the dialog when num exceeds restrictcount. An empty or non-numeric
	 * restrictcount means no limit.
	 */
	private boolean checkLimit(int num, GoodsObj mGoodObj) {
		if (null != mGoodObj) {
			String limitCount = mGoodObj.getRestrictcount();
			if (!TextUtils.isEmpty(limitCount)) {
				try {
					int limit = Integer.parseInt(limitCount);
					if (num > limit) {
						showLimitDialog(limit);
						return true;
					}
				} catch (Exception e) {
				}
			}
		}
		return false;
	}

	private void showLimitDialog(int limitCount) {
		Utils.showMyDialogMsg(this, String.format(getString(R.string.cap_qty_limit), "" + limitCount));
	}

	private void showNoStoreMsg() {
		Utils.showMyDialogMsg(this, R.string.msg_cart_status_no_store);
	}

	public void setNumListener(NumUpdateListener numListener) {
		this.numListener = numListener;
	}

	/**
	 * Returns the first SKU whose every detail matches the selected spec id for its group.
	 * Selected {color: red, size: M} matches details color=red and size=M, but not size=L. Returns
	 * "" without specs, without a SKU list or with no match; a SKU with no details matches any
	 * selection.
	 */
	public String generateSku(GoodsObj goodObj) {
		if (null == goodObj) {
			return "";
		}
		ArrayList<SkuObj> skus = goodObj.getSkulist();
		ArrayList<SpecObj> mSpecs = goodObj.getSpecs();
		if (mSpecs == null || mSpecs.isEmpty()) {
			return "";
		}
		if (null == skus) {
			return "";
		}
		for (SkuObj skuObj : skus) {
			boolean isThis = true;
			for (SkuDetailObj detailObj : skuObj.getSkudetails()) {
				if (!TextUtils.equals(goodObj.getSelectedSpecs().get(detailObj.getGroupid()), detailObj.getSpecid())) {
					isThis = false;
					break;
				}
			}
			if (isThis) {
				return skuObj.getSku();
			}
		}
		return "";
	}

	/**
	 * Timer end. A groupon product refetches its detail without progress. Otherwise a status of
	 * "0" becomes "1", and the buttons are rebuilt as out of stock.
	 */
	@Override
	public void atEnd() {
		GoodsObj obj = this.goodObj;
		if (null != obj) {
			if (obj.isKaituan()) {
				getGoodDetail(false);
			} else {
				String status = obj.getStatus();
				if (!TextUtils.isEmpty(status)) {
					if ("0".equals(status)) {
						obj.setStatus("1");
					}

					initBtns(obj);
					// The panel's commit button follows the new status only while the panel is
					// open.
					if (fr_spec.getVisibility() == View.VISIBLE) {
						selectSpecView.showCommitBtn();
					}
				}
			}
		}
	}

	/**
	 * Makes sure the footer's content load and tracking happen only on the first switch to page 1.
	 */
	private boolean isFirstWebLoad = true;

	@Override
	public void onPageSelected(int position) {
		if (position == 1 && isFirstWebLoad) {
			// 首次切换到第二页时加载图文详情
			v_footer.populate(goodObj);
			isFirstWebLoad = false;
			if (null != map) {
				TrackerUtils.TrackOnClickForGoods(this, "item_detail_look", map.get("specialid"), map.get("productid"));
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mContainer != null) {
			mContainer.onPause();
		}
		if (v_header != null) {
			v_header.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mContainer != null) {
			mContainer.onResume();
		}
		if (v_header != null) {
			v_header.onResume();
		}
	}

	/**
	 * Dispatches by view id. Back and cart both finish this screen, and the commit and buy buttons
	 * go through commit with the matching action.
	 */
	public void onEventMainThread(Integer viewId) {
		if (viewId == R.id.iv_left) {

			if (null != map) {
				TrackerUtils.TrackOnClickForGoods(this, "c_back", map.get("specialid"), map.get("productid"));
			}

			IntentUtil.finishActivity(this);

		} else if (viewId == R.id.bd_badge) {

			if (tip != null) {
				if (tip.getTag() != null) {
					try {
						// The tag is expected to be the Integer from updateShopCarTip. A failed
						// cast is printed and the cart does not open, but the screen still
						// finishes.
						int d = (Integer) tip.getTag();
						ProjectApplication.goToCar(this, d);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					ProjectApplication.goToCar(this, StrParseUtil.parseInt("0"));
				}
			} else {
				ProjectApplication.goToCar(this, StrParseUtil.parseInt("0"));
			}
			IntentUtil.finishActivity(this);

			if (null != map) {
				TrackerUtils.TrackOnClickForGoods(this, "c_item_cart", map.get("specialid"), map.get("productid"));
			}

		} else if (viewId == R.id.iv_right) {
			openShare(goodObj);

		} else if (viewId == R.id.tv_commit) {
			if (null != goodObj) {
				commit(ACTION_ADD_TO_CART);
				if (null != map) {
					TrackerUtils.TrackOnClickForGoods(this, "c_item_add", map.get("specialid"), map.get("productid"));
				}
			}
			
		} else if (viewId == R.id.tv_buy) {
			if (null != goodObj) {
				// A groupon product uses the buy button to open a groupon instead of buying.
				if (goodObj.isKaituan()) {
					commit(ACTION_KAITUAN);
				} else {
					commit(ACTION_BUY_IT_NOW);
					if (null != map) {
						TrackerUtils.TrackOnClickForGoods(this, "c_item_acc", map.get("specialid"), map.get("productid"));
					}
				}
			}
		}

	}

	/**
	 * Handles entries from the header, spec panel and bind dialog; the intent action chooses the
	 * step.
	 */
	public void onEventMainThread(Entry item) {
		if (null != item) {
			String actionStr = item.getIntent().getAction();
			// Any dialog button closes it, and only the right button opens the binding screen with
			// the specialid.
			if (item instanceof DialogObj) {
				// bind dialog
				if (mBindDialog != null) {
					mBindDialog.dismiss();
				}
				DialogObj<String> obj = (DialogObj<String>) item;
				if (null != obj) {
					if ("com.kituri.app.intent.action.dialog.right".equals(actionStr)) {
						ProjectApplication.gotoForgetPwdActivity(this, 1, REQ_REALNAME_BIND, obj.getData());
					}
				}
			} else if (item instanceof GoodsObj) {
				GoodsObj obj = (GoodsObj) item;
				if ("com.kituri.app.intent.detail.spec".equals(actionStr)) {
					showSpecView();
					selectSpecView.showCommitBtn();
				} else if ("com.kituri.app.intent.detail.spec.close".equals(actionStr)) {
					initSelectSpecView();
				} else if ("com.kituri.app.intent.detail.confirm.qty".equals(actionStr) || "com.kituri.app.intent.detail.to.cart".equals(actionStr)) {
					// add to cart
					if (null != obj) {
						// Confirming a quantity and add-to-cart share this path, which also closes
						// the panel.
						commit(ACTION_ADD_TO_CART);
						if (null != map) {
							TrackerUtils.TrackOnClickForGoods(this, "c_item_add", map.get("specialid"), map.get("productid"));
						}
						initSelectSpecView();
					}

				} else if ("com.kituri.app.intent.detail.min".equals(actionStr)) {
					if (null != obj) {
						minOne(obj);
						updateSelected(obj);
					}
				} else if ("com.kituri.app.intent.detail.add".equals(actionStr)) {
					if (null != obj) {
						addOne(obj);
						updateSelected(obj);
					}
				} else if ("com.kituri.app.intent.detail.promotion".equals(actionStr)) {
					ProjectApplication.goToInstantRebateActivity(this, obj);
				} else if ("com.kituri.app.intent.detail.to.buy".equals(actionStr)) {

					if (obj.isKaituan()) {
						commit(ACTION_KAITUAN);
					} else {
						commit(ACTION_BUY_IT_NOW);
						if (null != map) {
							TrackerUtils.TrackOnClickForGoods(this, "c_item_acc", map.get("specialid"), map.get("productid"));
						}
					}

				} else if ("com.kituri.app.intent.detail.comment".equals(actionStr)) {
					// 全部评论
					if (null != obj) {
						ReputationObj reputationObj = obj.getReputation();
						if (reputationObj != null && reputationObj.getInfo() != null) {
							// The comments screen opens only when reputation info exists, and it
							// receives prdid rather than productid.
							Intent intent = new Intent(this, UserCommentsActivity.class);
							intent.putExtra("data", obj.getPrdid());
							startActivity(intent);
						}
					}
				} else if ("com.kituri.app.intent.detail.selection".equals(actionStr)) {
					if (null != obj) {
						String specialId = obj.getSpecialid();
						String productId = generateSku(obj);
						if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(specialId)) {
							// 置空
							obj.setSelectedCount(0);
							obj.setProductid("");
							obj.setStatus("50");
							selectSpecView.showCommitBtn();
							initBtns(obj);
							updateSelected(obj);
							return;
						}
						if (null != map) {
							// The matched SKU becomes the productid for the refetch. That reply is
							// not the first response, so specs are not marked for a rebuild.
							map.put("specialid", specialId);
							map.put("productid", productId);
							getGoodDetail(false);
						}
					}
				}
			}
		}
	}
}
