/*
 * Builds the "mine" page: the signed-in user's name, badges for unpaid, unreceived and after-sale
 * orders, coupon and red-packet counts, and entry points to orders, addresses, settings, service
 * and identity screens. On every resume and pull-to-refresh, refreshUI shows or hides views from
 * the stored user, and refresh fetches counts from the server with that user's token. The coupon
 * and red-packet counts kept from that response later decide whether a tap opens the list screen
 * or the receive screen. A phone and password returned for request 23 trigger a sign-in that
 * stores the user and reloads the page.
 */
package com.mivolor.mama.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.FinalHttpFactory;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.net.ProjectAjaxCallBack;
import com.mivolor.mama.ui.common.BaseFragment;
import com.mivolor.mama.ui.mine.aftersale.AfterSaleListActivity;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.util.MicroEventBusUtil;
import com.mivolor.mama.util.StrParseUtil;
import com.mivolor.mama.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class MineFragment extends BaseFragment implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ScrollView> {
	private TextView nameTv;
	private TextView addressTv;
	private TextView payNumTv;
	private TextView receiveNumTv;
	private TextView afterNumTv;
	private RelativeLayout allOrderRL,receiveOrderRl,afterOrderRl,payOrderRl;
	private TextView packetTv;
	private TextView numberTv;
	/**
	 * Request code passed to both the red-packet and the coupon receive screens.
	 */
	private final int RQ_RECEIVE = 1001;
	private PullToRefreshScrollView mPullToRefreshScrollView;
	private View packetLy;


    private ImageView iv_right_setting;
    private TextView identifyTv;
    private View favourableLy;
    /**
     * Raw count string from the last count response. It is null until that response arrives. Null,
     * empty or "0" all mean no coupons, so a tap opens the receive screen.
     */
    private String couponCount;

	/**
	 * Raw red-packet count from the last count response; the same null, empty and "0" rule as
	 * couponCount applies to taps and to the label.
	 */
	private String redenvelopCount;
	private String phoneNum;
	private TextView serviceTv;
	// 联系电话
	private TextView mt_fr_mine_contact_num;

	public MineFragment() {
		super(R.layout.mt_fr_mine, false);
	}

	/**
	 * Every clickable view found here routes to onClick; the contact number view is wired
	 * separately in initContact.
	 */
	@Override
	protected void initView() {

		mPullToRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.rtpsc_pull);
		mPullToRefreshScrollView.setOnRefreshListener(this);

		iv_right_setting = (ImageView) rootView.findViewById(R.id.iv_right_setting);
		nameTv = (TextView) rootView.findViewById(R.id.mt_fr_mine_name);
		identifyTv = (TextView) rootView.findViewById(R.id.mt_fr_mine_name_identify);
		addressTv = (TextView) rootView.findViewById(R.id.mt_fr_mine_receive_address);
		serviceTv = (TextView)rootView.findViewById(R.id.mt_fr_mine_name_service);

		allOrderRL = (RelativeLayout) rootView.findViewById(R.id.mt_fr_mine_order_all_rl);
		payOrderRl = (RelativeLayout) rootView.findViewById(R.id.mt_fr_mine_order_pay_rl);
		afterOrderRl = (RelativeLayout) rootView.findViewById(R.id.mt_fr_mine_order_after_rl);
		receiveOrderRl = (RelativeLayout) rootView.findViewById(R.id.mt_fr_mine_order_receive_rl);

		packetTv = (TextView) rootView.findViewById(R.id.mt_fr_mine_red_packet_number);
        numberTv = (TextView) rootView.findViewById(R.id.mt_fr_mine_favourable_number);
		afterNumTv = (TextView) rootView.findViewById(R.id.mt_fr_mine_order_after_number);
		payNumTv = (TextView) rootView.findViewById(R.id.mt_fr_mine_order_pay_number);
		receiveNumTv = (TextView) rootView.findViewById(R.id.mt_fr_mine_order_receive_number);

        favourableLy = rootView.findViewById(R.id.mt_fr_mine_favourable);
		packetLy = rootView.findViewById(R.id.mt_fr_mine_red_packet);

		serviceTv.setOnClickListener(this);
		iv_right_setting.setOnClickListener(this);
		identifyTv.setOnClickListener(this);
		addressTv.setOnClickListener(this);
		allOrderRL.setOnClickListener(this);
		afterOrderRl.setOnClickListener(this);
		receiveOrderRl.setOnClickListener(this);
		payOrderRl.setOnClickListener(this);
		packetLy.setOnClickListener(this);
		favourableLy.setOnClickListener(this);
	}
	private void initContact(){
		phoneNum  = getString(R.string.contact_num);
		mt_fr_mine_contact_num = (TextView)rootView.findViewById(R.id.mt_fr_mine_contact_num);
		// Formats the contact_str template with the number from resources and keeps that number in
		// phoneNum for dialing.
		mt_fr_mine_contact_num.setText(getString(R.string.contact_str,phoneNum));
		mt_fr_mine_contact_num.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A value of -1 is Activity.RESULT_OK. Sign-in happens only for request 23 with that
		// result and a non-null intent.
		if (requestCode == 23 && resultCode == -1) {
			if (data != null) {
				String phone = data.getStringExtra("phone");
				String password = data.getStringExtra("pass");
				loginPost(phone, password);
			}
		}
	}

	private void loginPost(final String phone, final String password) {
		// Missing credentials end the attempt quietly, with no request and no message.
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("telephone", phone);
		params.put("password", password);
		FinalHttpFactory.postJson(getActivity(),
				"https://m.mall.example/mobile/user/signin.htm",
				params,
				new ProjectAjaxCallBack("登录中",getActivity(),false) {

					@Override
					public void onSuccess(Object o) {
						super.onSuccess(o);
						JSONObject jsonObject = NetUtil
								.getJsonObject(o.toString());
						try {
							if (jsonObject != null) {
								if (NetUtil.getStatus(jsonObject)) {
									UserObj userObj = NetUtil.getRootData(
											o.toString(), UserObj.class);
									DataCenter.setUserData(
											getActivity(),
											userObj);
									// The name is shown first, and then the counts are fetched
									// with the newly stored token.
									refreshUI();
									refresh();
								} else {
									String code = jsonObject.optJSONObject("rescode").optString("code");
									// Code "-99" is ignored; any other failure code shows the
									// server's error message.
									if ("-99".equals(code)) {

									} else {
										ToastUtil.showToast(getActivity(),
												NetUtil.getErrorMsg(jsonObject));
									}
								}
							}
						} catch (Exception e) {
						}
					}
				},NetUtil.getCurrentNetType(getActivity()));
	}

	@Override
	public void onClick(View v) {
		// When MicroEventBusUtil.isCanEvent returns false, every tap on this page is ignored.
		if (!MicroEventBusUtil.isCanEvent()) {
			return;
		}
		int id = v.getId();
		if (id == R.id.mt_fr_mine_name_service) {
			ProjectApplication
					.gotoCustomerService(getActivity());
		} else if (id == R.id.iv_right_setting) {
			IntentUtil.startIntent(getActivity(), SettingActivity.class);
		} else if (id == R.id.mt_fr_mine_name_identify) {
			ProjectApplication.gotoIdentifyActivity(getActivity(),
					255, true);
		} else if (id == R.id.mt_fr_mine_receive_address) {
			Intent addressIntent = new Intent(getActivity(),
					ReceiveAddressActivity.class);
			addressIntent.putExtra("extra_type", 1);
			IntentUtil.startIntent(getActivity(), addressIntent);
		} else if (id == R.id.mt_fr_mine_order_pay_rl) {
			// The extra_type values are 1 for the address list; 0 for pay, 1 for receive and 2 for
			// all orders; and 2 for after-sale.
			Intent payOrderIntent = new Intent(getActivity(),OrderListActivity.class);
			payOrderIntent.putExtra("extra_type", 0);
			IntentUtil.startIntent(getActivity(), payOrderIntent);

		} else if (id == R.id.mt_fr_mine_order_receive_rl) {
			Intent receiveOrderIntent = new Intent(getActivity(), OrderListActivity.class);
			receiveOrderIntent.putExtra("extra_type", 1);
			IntentUtil.startIntent(getActivity(), receiveOrderIntent);

		} else if (id == R.id.mt_fr_mine_order_all_rl) {
			Intent allOrderIntent = new Intent(getActivity(), OrderListActivity.class);
			allOrderIntent.putExtra("extra_type", 2);//扩展类型
			IntentUtil.startIntent(getActivity(), allOrderIntent);
		} else if (id == R.id.mt_fr_mine_order_after_rl) {
			Intent afterSaleIntent = new Intent(getActivity(), AfterSaleListActivity.class);
			afterSaleIntent.putExtra("extra_type", 2);
			IntentUtil.startIntent(getActivity(), afterSaleIntent);
		} else if (id == R.id.mt_fr_mine_red_packet) {
			// Example: a count of "3" opens the red-packet list, while "0", an empty string or
			// null (before counts load) opens the receive screen with RQ_RECEIVE and type 2.
			if (!TextUtils.isEmpty(redenvelopCount) && !"0".equals(redenvelopCount)) {
				ProjectApplication.goToRedpacket(getActivity());
			} else {
				ProjectApplication.goToReceiveRedEnvelope(getActivity(), RQ_RECEIVE, 2);
			}
        } else if (id == R.id.mt_fr_mine_favourable) {
            if (!TextUtils.isEmpty(couponCount) && !"0".equals(couponCount)) {
                ProjectApplication.goToCoupon(getActivity());
            } else {
                // Coupons use the same rule as red packets, but pass type 1 to the receive screen.
                ProjectApplication.goToReceiveCoupon(getActivity(), RQ_RECEIVE, 1);
            }
		} else if (id == R.id.mt_fr_mine_contact_num) {
		}
	}

	/**
	 * Dials phoneNum directly only when the SIM reports SIM_STATE_READY, and otherwise shows
	 * msg_check_sim. ACTION_CALL needs the CALL_PHONE permission on Android.
	 */
	private void handleContact(){
		TelephonyManager mTelephonyManager = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		int status = mTelephonyManager.getSimState();
		if(TelephonyManager.SIM_STATE_READY == status){
			Intent it = new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:" + phoneNum));
			startActivity(it);
		}else {
			ToastUtil.showToast(getActivity(), R.string.msg_check_sim);
		}
	}

	/**
	 * Sends no request when no user is stored, so in that case the pull-to-refresh spinner has to
	 * be stopped by the caller, as onRefresh does.
	 */
	private void getPersonCount() {
		UserObj userData = DataCenter.getUserData(getActivity());
		if(null != userData){
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("token", userData.getToken());
			FinalHttpFactory.postJson(getActivity(),
					"https://m.mall.example/mobile/init/user/initcount.htm",
					params,
					new ProjectAjaxCallBack("",getActivity(),false) {

						@Override
						public void onSuccess(Object o) {
							super.onSuccess(o);
							JSONObject jsonObject = NetUtil
									.getJsonObject(o.toString());
							try {
								if (jsonObject != null) {
									if (NetUtil.getStatus(jsonObject)) {
										String redpapercount = jsonObject.optString("redpapercount");
										// Each order badge is shown or hidden by judgeNumberShow
										// from its own count field.
										judgeNumberShow(payNumTv, jsonObject.optString("unpaycount"));
										judgeNumberShow(receiveNumTv, jsonObject.optString("unreceiptcount"));
										judgeNumberShow(afterNumTv, jsonObject.optString("backsercount"));

										// The counts are kept in fields so that onClick can later
										// choose between the list and the receive screens.
										couponCount = jsonObject.optString("couponcount");//优惠券
										redenvelopCount = jsonObject.optString("redpapercount");
										// A non-zero count, such as "5", is shown on the red
										// rectangle in white. Otherwise the label reads
										// btn_coupon_receive in the secondary color with no
										// background.
										if (!TextUtils.isEmpty(couponCount) && !"0".equals(couponCount)) {
											numberTv.setText(couponCount);
											numberTv.setTextColor(getResources().getColor(R.color.white));
											numberTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.mt_fr_mine_red_rectangle));

										} else {
											numberTv.setText(getString(R.string.btn_coupon_receive));
                                            numberTv.setBackgroundDrawable(null);
                                            numberTv.setTextColor(getResources().getColor(R.color.mt_front_secondary_color));
										}
                                        // Made visible here to undo the GONE that refreshUI sets
                                        // while signed out.
                                        numberTv.setVisibility(View.VISIBLE);

										if (!TextUtils.isEmpty(redenvelopCount) && !"0".equals(redenvelopCount)) {
											packetTv.setText(redenvelopCount);
											packetTv.setTextColor(getResources().getColor(R.color.white));
											packetTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.mt_fr_mine_red_rectangle));

										} else {

											packetTv.setText(getString(R.string.btn_coupon_receive));
                                            packetTv.setBackgroundDrawable(null);
                                            packetTv.setTextColor(getResources().getColor(R.color.mt_front_secondary_color));
										}
                                        packetTv.setVisibility(View.VISIBLE);

									}
									// Reached whenever the body parses to JSON, whatever its
									// status flag, so that a failed status still ends the refresh.
									mPullToRefreshScrollView.onRefreshComplete();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
											  String strMsg) {
							// A network failure also stops the spinner but leaves the existing
							// badges as they were.
							mPullToRefreshScrollView.onRefreshComplete();
						}
					},NetUtil.getCurrentNetType(getActivity()));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// refreshUI runs first so that the signed-in or signed-out layout shows before the counts
		// request returns.
		refreshUI();
		refresh();
	}

	/**
	 * When signed in, only the name is set, and the badges stay as they are until the count
	 * response decides them. When signed out, the name and every badge are hidden.
	 */
	public void refreshUI() {
		if (DataCenter.getUserData(getActivity()) != null) {
			nameTv.setVisibility(View.VISIBLE);
			nameTv.setText(DataCenter.getUserData(getActivity()).getName());
		} else {
			numberTv.setVisibility(View.GONE);
			packetTv.setVisibility(View.GONE);

			payNumTv.setVisibility(View.GONE);
			receiveNumTv.setVisibility(View.GONE);
			afterNumTv.setVisibility(View.GONE);
			nameTv.setVisibility(View.GONE);
		}
	}

	public void refresh() {
		if (DataCenter.getUserData(getActivity()) != null) {
			getPersonCount();
		}
	}

	private void judgeNumberShow(TextView tv, String count) {

		// Worked cases: 0 or a negative number hides the badge, 7 shows "7", 42 shows "42", and
		// both 99 and 150 show "99+".
		int number = StrParseUtil.parseInt(count);
		if (number <= 0) {
			tv.setVisibility(View.GONE);
		} else if (number < 10) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(number + "");
		} else if (number < 99) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(number + "");
		} else {
			tv.setVisibility(View.VISIBLE);
			tv.setText("99+");
		}

	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		refreshUI();
		refresh();
		// With no user, refresh starts no request and no callback will stop the spinner, so it is
		// stopped here.
		if (DataCenter.getUserData(getActivity()) == null) {
			mPullToRefreshScrollView.onRefreshComplete();
		}
	}
}
