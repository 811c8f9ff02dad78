/*
 * A fragment version of the seckill goods list that works the same way as the activity. Pages come
 * from SeckillModel, the what-5 reply goes to onResponse with ItemSeckillView rows, and the
 * fragment's onResume and onPause are passed on to the adapter. It differs in calling
 * setHomeAction(true), ignoring action bar items, and using getActivity() as the context for
 * navigation and tracking.
 */
package com.mivolor.mama.ui.seckill;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.GoodsObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.SeckillModel;
import com.mivolor.mama.ui.BaseLoadMoreFragment;
import com.mivolor.mama.util.MicroEventBusUtil;
import com.mivolor.mama.util.TrackerUtils;
import com.mivolor.mama.widget.seckill.ItemSeckillView;

import java.util.List;

public class SeckillFragment extends BaseLoadMoreFragment<SeckillModel>
		implements SelectionListener<Entry> {

	@Override
	public void initDataBundle(Bundle savedInstanceState) {
	}

	@Override
	public int getLayoutID() {
		return R.layout.mt_fr_seckill;
	}

	@Override
	public void initView() {
		super.initView();
		setHomeAction(true);
		setTitle(R.string.second_kill_title);
		// Routes row taps to onSelectionChanged.
		mAdapterList.setSelectionListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Guarded so a lifecycle call made before the adapter exists does nothing.
		if (mAdapterList != null) {
			mAdapterList.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mAdapterList != null) {
			mAdapterList.onPause();
		}
	}

	@Override
	public void onActionBarItem(int resID) {
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	protected SeckillModel initJsonModel() {
		return new SeckillModel();
	}

	@Override
	protected void requestList(int pageIndex, int pageSize) {
		if (1 == pageIndex) {
			// The first page passes true and later pages pass false.
			getJsonModel().getSeckillList(true, pageIndex);
		} else {
			getJsonModel().getSeckillList(false, pageIndex);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 5 is the message code for the seckill list reply.
		case 5:
			List<GoodsObj> list = getJsonModel().getCmdSeckill().getList();
			super.onResponse(list, ItemSeckillView.class.getName(),
					getJsonModel().getCmdSeckill().hasMore());
			break;
		default:
			break;
		}
	}

	@Override
	public void onSelectionChanged(Entry item, boolean selected) {
		// A tap is acted on only when isCanEvent() allows it and the entry's action is goods
		// detail. The null check comes before getIntent().
		if (MicroEventBusUtil.isCanEvent() && item != null && item.getIntent().getAction().equals("com.kituri.app.intent.goods.detail")) {
			GoodsObj obj = (GoodsObj) item;

			ProjectApplication.goToGoodsDetail(getActivity(), obj.getSpecialid(),obj.getProductid());
	        // The tag is one-based, so index 0 gives "seckill_singp1". It is sent together with
	        // the special and product ids.
	        TrackerUtils.TrackOnClickForGoods(getActivity(), "seckill_singp" + (obj.getIndex() + 1), obj.getSpecialid(), obj.getProductid());
		}
	}

	@Override
	public void onRefreeshComplete() {

	}
}
