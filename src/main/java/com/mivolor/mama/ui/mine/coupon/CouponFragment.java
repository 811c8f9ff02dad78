package com.mivolor.mama.ui.mine.coupon;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.CouponNavData;
import com.mivolor.mama.data.MsgObj;
import com.mivolor.mama.data.RedPacketObj;
import com.mivolor.mama.kituri.app.controller.EntryAdapter;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.FinalHttpFactory;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.net.ProjectAjaxCallBack;
import com.mivolor.mama.widget.coupon.ItemCoupon;
import com.mivolor.mama.widget.coupon.ItemCouponEmpty;

/**
 * 我的优惠券/红包的一个标签页（可用/已用/已逾期），由 TabPageIndicatorAdapter 创建
 */
public class CouponFragment extends Fragment {

	private CouponNavData mNav;
	private EntryAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mNav = (CouponNavData) getArguments().getSerializable("com.kituri.app.intent.extra.coupon.tag.nav");
		mAdapter = new EntryAdapter(getActivity());
		ListView lv = new ListView(getActivity());
		lv.setAdapter(mAdapter);
		getCouponRequest();
		return lv;
	}

	/**
	 * 按标签的类别（status）请求优惠券或红包列表，与 RedPacketActivity 的查看模式同一接口
	 */
	public void getCouponRequest() {
		if (mNav == null || DataCenter.getUserData(getActivity()) == null) {
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", DataCenter.getUserData(getActivity()).getToken());
		params.put("type", "1");
		params.put("curpage", "1");
		params.put("status", String.valueOf(mNav.getFlag()));
		String url = CouponNavData.COUPON_TYPE_RED_ENVELOPE.equals(mNav.getCouponType())
				? "https://m.shop.example/mobile/user/fma/redenvelope.htm"
				: "http://m.shopmall.example/mobile/user/coupon/fma/haved.htm";
		FinalHttpFactory.postObjectJsonWithIgnore(getActivity(), url, params,
				new ProjectAjaxCallBack("", getActivity(), true) {
					@Override
					public void onSuccess(Object object) {
						super.onSuccess(object);
						JSONObject json = NetUtil.getJsonObject(String.valueOf(object));
						if (json != null && NetUtil.getStatus(json)) {
							show(json.optString("couponlist"));
						}
					}
				}, NetUtil.getCurrentNetType(getActivity()));
	}

	private void show(String data) {
		List<RedPacketObj> list = new Gson().fromJson(data, new TypeToken<List<RedPacketObj>>() {}.getType());
		mAdapter.clear();
		if (list == null || list.isEmpty()) {
			MsgObj empty = new MsgObj(mNav.getNavName());
			empty.setViewName(ItemCouponEmpty.class.getName());
			mAdapter.add(empty);
			return;
		}
		for (RedPacketObj obj : list) {
			obj.setViewName(ItemCoupon.class.getName());
			mAdapter.add(obj);
		}
	}
}
