/*
 * Shows a horizontally paged, looping ad banner with a dot indicator, and keeps it hidden until
 * setAdData receives at least one item. The constructor inflates the pager and the dots and hands
 * both to a BannerAdapter along with a click handler, then attaches the inflated tree. A click
 * reads the MainTopObj stored as the clicked view's tag and opens its link. It then records a
 * tracking event named by the track string plus the 1-based current page. The host forwards
 * onResume and onPause so the adapter can follow the screen lifecycle.
 */
package com.mivolor.mama.widget.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.adapter.BannerAdapter;
import com.mivolor.mama.data.MainTopObj;
import com.mivolor.mama.ui.custom.DotView;
import com.mivolor.mama.ui.custom.LoopViewPager;
import com.mivolor.mama.util.TrackerUtils;

import java.util.ArrayList;

public class AdBanner extends RelativeLayout {

	private LoopViewPager mVpBanner;
	private DotView mDvBanner;

	private BannerAdapter mBannerAdapter;

	/**
	 * Prefix for click tracking; null or empty turns tracking off. With "ad_" and page index 0 the
	 * event name is "ad_1".
	 */
	private String mTrackString;

	public AdBanner(Context context) {
		this(context, null);
	}

	public AdBanner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		// The layout editor preview gets an empty view: nothing is inflated and the adapter stays
		// null, which the null checks in onResume and onPause allow.
		if (isInEditMode()) {
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(getContext());
		View convertView = inflater.inflate(R.layout.mt_widget_ad_banner, null);

		mVpBanner = (LoopViewPager) convertView.findViewById(R.id.vp_banner);
		mDvBanner = (DotView) convertView.findViewById(R.id.dv_banner);

		mBannerAdapter = new BannerAdapter(getContext(), mVpBanner, mDvBanner, new OnClickListener() {
			@Override
					public void onClick(View v) {
				MainTopObj adObj = (MainTopObj) v.getTag();
				// A NumberFormatException from opening the link is printed and swallowed, so the
				// tracking call below still runs.
				try {
					ProjectApplication.gotoBannerLink(getContext(), adObj, false);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				if (!TextUtils.isEmpty(mTrackString)) {
					TrackerUtils.TrackOnClick(getContext(), (mTrackString + (mVpBanner.getCurrentItem() + 1)));
				}

			}
		});
		mVpBanner.setAdapter(mBannerAdapter);

		addView(convertView);

		setVisibility(View.GONE);
	}

	public void setAdData(ArrayList<MainTopObj> temp) {
		if (null==temp||temp.isEmpty() || temp.size() <= 0) {
			setVisibility(View.GONE);
		} else {
			mBannerAdapter.setData(temp, true);
			mBannerAdapter.notifyDataSetChanged();
			setVisibility(View.VISIBLE);
		}
	}

	public void onResume() {
		if (mBannerAdapter != null) {
			mBannerAdapter.onResume();
		}

	}

	public void onPause() {
		if (mBannerAdapter != null) {
			mBannerAdapter.onPause();
		}
	}

	public void setTrackString(String trackString) {
		mTrackString = trackString;
	}

}
