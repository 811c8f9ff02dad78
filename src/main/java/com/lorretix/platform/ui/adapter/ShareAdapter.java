/*
 * Fills a grid of share targets. Each cell shows the icon and the name that ShareUtil gives for
 * the SharePlatform at that position, and inflated cells are reused through ViewHolder.
 */
package com.lorretix.platform.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretix.R;
import com.lorretix.platform.model.SharePlatform;
import com.lorretix.platform.util.ShareUtil;

import java.util.ArrayList;

public class ShareAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<SharePlatform> mSharePlatforms;

	public ShareAdapter(Context context, ArrayList<SharePlatform> actions) {
		this.mContext = context;
		this.mSharePlatforms = actions;
	}

	@Override
	public int getCount() {
		// Needs a non-null list from the constructor. The list is held by reference, so changes
		// made to it appear after notifyDataSetChanged.
		return mSharePlatforms.size();
	}

	@Override
	public SharePlatform getItem(int position) {
		// isEmpty is true when getCount is zero, so an empty list gives null. Any other position
		// goes straight to get and must be in range.
		return isEmpty() ? null : mSharePlatforms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.share_grid_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.share_btn_icon);
			holder.title = (TextView) view.findViewById(R.id.share_btn_title);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		SharePlatform mSharePlatform = getItem(position);
		holder.icon.setImageResource(ShareUtil.getPlatformImage(mSharePlatform));
		holder.title.setText(ShareUtil.getPlatformName(mSharePlatform));
		return view;
	}

	static class ViewHolder {
		TextView title;
		ImageView icon;
	}
}
