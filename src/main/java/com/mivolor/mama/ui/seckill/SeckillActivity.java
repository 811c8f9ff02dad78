/*
 * Lists seckill goods page by page inside an activity. requestList asks SeckillModel for a page,
 * and the reply arrives in handleMessage as what 5. It is then passed to the base class's
 * onResponse with ItemSeckillView as the row type. The activity's onResume and onPause are
 * forwarded to the adapter. A tap on a goods-detail row opens goods detail and records a click,
 * but only when MicroEventBusUtil.isCanEvent() allows it.
 */
package com.mivolor.mama.ui.seckill;

import android.os.Bundle;
import android.os.Message;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.GoodsObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.SeckillModel;
import com.mivolor.mama.ui.BaseLoadMoreActivity;
import com.mivolor.mama.util.MicroEventBusUtil;
import com.mivolor.mama.util.TrackerUtils;
import com.mivolor.mama.widget.seckill.ItemSeckillView;

import java.util.List;

public class SeckillActivity extends BaseLoadMoreActivity<SeckillModel>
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
		setHomeAction(false);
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
		super.onActionBarItem(resID);
	}

	@Override
	protected SeckillModel initJsonModel() {
		return new SeckillModel();
	}

	@Override
	protected void requestList(int pageIndex, int pageSize) {
		// The first page passes true and later pages pass false.
		if (1 == pageIndex) {
			getJsonModel().getSeckillList(true, pageIndex);
		} else {
			getJsonModel().getSeckillList(false, pageIndex);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 5 is the message code the model uses for the seckill list reply.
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
		// If isCanEvent() returns false the tap is dropped. The null check comes before
		// getIntent() so a null item never reaches it.
		if (MicroEventBusUtil.isCanEvent() && item != null && item.getIntent().getAction().equals("com.kituri.app.intent.goods.detail")) {
			GoodsObj obj = (GoodsObj) item;

			ProjectApplication.goToGoodsDetail(this, obj.getSpecialid(),obj.getProductid());
	        // The tag uses a one-based position, so index 2 gives "seckill_singp3". The special
	        // and product ids are sent along with it.
	        TrackerUtils.TrackOnClickForGoods(this, "seckill_singp" + (obj.getIndex() + 1), obj.getSpecialid(), obj.getProductid());
		}
	}

	@Override
	public void onRefreeshComplete() {

	}
}
