package com.mivolor.mama.ui.mine.coupon;

import android.os.Bundle;
import android.os.Message;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.RedPacketLineData;
import com.mivolor.mama.data.RedPacketObj;
import com.mivolor.mama.inject.InjectData;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.kituri.app.widget.dialog.CustomDialog;
import com.mivolor.mama.model.ReceiveCouponModel;
import com.mivolor.mama.model.common.Intent;
import com.mivolor.mama.net.http.HttpJsonResponse;
import com.mivolor.mama.ui.BaseLoadMoreActivity;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.widget.coupon.ReceiveCouponView;
import com.mivolor.mama.widget.dialog.DialogCouponRulu;
import com.mivolor.mama.widget.dialog.DialogReceiveCoupon;

import java.util.ArrayList;

/**
 * 领取优惠券 / 红包：extra_type "0" 列出可领取的优惠券，"1" 列出可领取的红包，每行两张。
 * 点"领取"向服务器领取并用结果框显示服务器的答复，点"规则"显示使用规则。
 */
public class ReceiveCouponActivity extends BaseLoadMoreActivity<ReceiveCouponModel> implements SelectionListener<Entry> {

	/**
	 * 与 RedPacketObj 的 couponType 取值相同：0 优惠券，1 红包
	 */
	@InjectData
	private String type = RedPacketObj.COUPON_TYPE_COUPON;

	private CustomDialog mReceiveDialog;
	private CustomDialog mRulesDialog;

	@Override
	public int getLayoutID() {
		return R.layout.mt_ac_receive_coupon;
	}

	@Override
	public void initDataBundle(Bundle bundle) {
		if (bundle != null && bundle.getString("extra_type") != null) {
			type = bundle.getString("extra_type");
		}
	}

	@Override
	protected ReceiveCouponModel initJsonModel() {
		return new ReceiveCouponModel();
	}

	@Override
	public void initView() {
		super.initView();
		setHomeAction(false);
		setTitle(isRedPacket() ? R.string.red_packet : R.string.discount_coupon);
		mAdapterList.setSelectionListener(this);
	}

	private boolean isRedPacket() {
		return RedPacketObj.COUPON_TYPE_RED_ENVELOPE.equals(type);
	}

	@Override
	protected void requestList(int pageIndex, int pageSize) {
		// pageIndex == 1 时模型清空重来
		if (isRedPacket()) {
			getJsonModel().cmdRedPacketReceivable(this, pageIndex == 1, pageIndex);
		} else {
			getJsonModel().cmdCouponReceivable(this, pageIndex == 1, pageIndex);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 9 可领取优惠券列表，13 可领取红包列表，10 领取结果
		if (9 == msg.what) {
			showList(getJsonModel().getCouponReceivable(), getJsonModel().isCouponHasMore());
		} else if (13 == msg.what) {
			showList(getJsonModel().getRedPacketReceivable(), getJsonModel().isRedPacketHasMore());
		} else if (10 == msg.what) {
			showReceiveDialog((HttpJsonResponse) msg.obj, true);
		}
	}

	@Override
	public void onHttpFailed(int cmd, HttpJsonResponse response) {
		// 领取失败时服务器的提示显示在结果框里，不弹toast
		if (10 == cmd) {
			showReceiveDialog(response, false);
		} else {
			super.onHttpFailed(cmd, response);
		}
	}

	/**
	 * 模型里是累计的所有页，每两张拼成一行
	 */
	private void showList(ArrayList<RedPacketObj> list, boolean hasMore) {
		ArrayList<RedPacketLineData> lines = new ArrayList<RedPacketLineData>();
		for (int i = 0; i < list.size(); i += 2) {
			RedPacketLineData line = new RedPacketLineData();
			list.get(i).setCouponType(type);
			line.setObj1(list.get(i));
			if (i + 1 < list.size()) {
				list.get(i + 1).setCouponType(type);
				line.setObj2(list.get(i + 1));
			}
			lines.add(line);
		}
		super.onResponse(lines, ReceiveCouponView.class.getName(), hasMore);
	}

	/**
	 * 领取的那张券随请求带回（CmdCouponReceive.setValue），结果和服务器的提示写在它上面；
	 * 列表重新拉取，显示最新的领取状态
	 */
	private void showReceiveDialog(HttpJsonResponse response, boolean success) {
		RedPacketObj coupon = (RedPacketObj) response.getValue();
		coupon.setRecieveSuccess(success);
		coupon.setMsg(response.getErrorStr());
		if (mReceiveDialog == null) {
			mReceiveDialog = new CustomDialog(this, new DialogReceiveCoupon(this));
			mReceiveDialog.setSelectionListener(this);
		}
		mReceiveDialog.populate(coupon);
		mReceiveDialog.show();
		onRefresh(mRefreshListView);
	}

	private void showRulesDialog(RedPacketObj coupon) {
		if (mRulesDialog == null) {
			mRulesDialog = new CustomDialog(this, new DialogCouponRulu(this));
			mRulesDialog.setSelectionListener(this);
		}
		mRulesDialog.populate(coupon);
		mRulesDialog.show();
	}

	private void dismissDialogs() {
		if (mReceiveDialog != null && mReceiveDialog.isShowing()) {
			mReceiveDialog.dismiss();
		}
		if (mRulesDialog != null && mRulesDialog.isShowing()) {
			mRulesDialog.dismiss();
		}
	}

	@Override
	public void onSelectionChanged(Entry item, boolean selected) {
		if (null == item) {
			return;
		}
		RedPacketObj coupon = (RedPacketObj) item;
		String action = item.getIntent().getAction();
		if (Intent.ACTION_COUPON_RECEIVE.equals(action)) {
			showDialogProgress();
			getJsonModel().cmdReceive(this, coupon);
		} else if (Intent.ACTION_COUPON_RECEIVE_RULES.equals(action)) {
			showRulesDialog(coupon);
		} else if (Intent.ACTION_DIALOG_CLOSE.equals(action) || Intent.ACTION_DIALOG_CONFIRM.equals(action)) {
			dismissDialogs();
		} else if (Intent.ACTION_DIALOG_CHECK.equals(action)) {
			// 查看我的红包 / 优惠券
			dismissDialogs();
			if (RedPacketObj.COUPON_TYPE_RED_ENVELOPE.equals(coupon.getCouponType())) {
				ProjectApplication.goToRedpacket(this);
			} else {
				ProjectApplication.goToCoupon(this);
			}
		} else if (Intent.ACTION_DIALOG_USE.equals(action)) {
			// 立即使用：去逛逛
			dismissDialogs();
			ProjectApplication.goToHome(this);
			IntentUtil.finishActivity(this);
		}
	}
}
