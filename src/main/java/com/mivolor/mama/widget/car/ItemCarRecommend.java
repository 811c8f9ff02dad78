/*
 * Shows a grid of recommended goods under the cart. setScan hands a ScanObj list to a reused
 * Runnable that, after DELAYED_LIMIT ms, clears the adapter, tags each entry to render as
 * ItemCarScanView, refills the grid and makes the strip visible. Taps from grid cells come back
 * through onSelectionChanged, which opens the goods detail page. When a track string was set, it
 * also logs the click with the 1-based position.
 */
package com.mivolor.mama.widget.car;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.ScanObj;
import com.mivolor.mama.kituri.app.controller.EntryAdapter;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.util.TrackerUtils;

import java.util.ArrayList;

public class ItemCarRecommend extends RelativeLayout implements SelectionListener<Entry> {
	private GridView mGvScan;
	private String mTrackString;
	public static final int DELAYED_LIMIT = 1000;
	private ScanRunnable mScanRunnable;
	private EntryAdapter mEntryAdapter;

	public ItemCarRecommend(Context context) {
		this(context, null);
	}

	public ItemCarRecommend(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ItemCarRecommend(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		if (isInEditMode()) {
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(getContext());
		View convertView = inflater.inflate(R.layout.mt_car_item_recommend, null);
		mGvScan = (GridView) convertView.findViewById(R.id.gv_scan);

		mEntryAdapter = new EntryAdapter(getContext());
		mGvScan.setAdapter(mEntryAdapter);
		mEntryAdapter.setSelectionListener(this);
		// The strip starts hidden and appears with the first non-empty list. A later empty or null
		// list clears the grid but does not hide it.
		setVisibility(View.GONE);
		addView(convertView);
	}
	
	public void setScan(ArrayList<ScanObj> scan) {
		if (mScanRunnable == null) {
			mScanRunnable = new ScanRunnable(scan);
		} else {
			mScanRunnable.setScan(scan);
		}
		// The same Runnable is posted on every call, and each pending run reads its current list.
		// So all runs still queued show the most recently passed list.
		postDelayed(mScanRunnable, DELAYED_LIMIT);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mScanRunnable != null) {
			// Pending runs are dropped on detach, so the adapter is not refilled after the view
			// leaves the window.
			removeCallbacks(mScanRunnable);
		}
	}
	
    public class ScanRunnable implements Runnable {
    	private ArrayList<ScanObj> temp;

		public ScanRunnable(ArrayList<ScanObj> temp) {
			this.setScan(temp);
		}
		
    	public void setScan(ArrayList<ScanObj> temp) {
    		this.temp = temp;
    	}
        public void run() {
        	mEntryAdapter.clear();
        	if (temp == null || temp.isEmpty()) {
        		return;
        	}
        	
    		for (ScanObj entry : temp) {
    			entry.setViewName(ItemCarScanView.class.getName());
    			mEntryAdapter.add(entry);
    		}
    		setVisibility(View.VISIBLE);
            mEntryAdapter.notifyDataSetChanged();
        }
    }

	@Override
	public void onSelectionChanged(Entry data, boolean isClick) {
		// Only the goods-detail action is handled; any other action from a cell is ignored.
		if (data == null || !data.getIntent().getAction().equals("com.kituri.app.intent.goods.detail")) {
			return;
		}
		
		ScanObj mData = (ScanObj) data;
		
		ProjectApplication.goToGoodsDetail(getContext(), mData.getSpecialid(), mData.getProductid());
		
		if (!TextUtils.isEmpty(mTrackString)) {
			// The logged position is index + 1, so index 0 is logged as the track string followed
			// by "1".
			TrackerUtils.TrackOnClick(getContext(), mTrackString + (mData.getIndex() + 1));
		}
	}

	public void setTrackString(String trackString) {
		mTrackString = trackString;
	}
}
