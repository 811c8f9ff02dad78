/*
 * Builds the body of a version-update prompt: it shows the new version string and reports taps on
 * its update and close controls. populate must run before any tap, because onClick writes an
 * Intent onto the stored VersionObj. setSelectionListener must also have been called, since the
 * listener is invoked without a check. Both controls send the same object with selected set to
 * true; only the Intent's action tells the receiver which one was pressed.
 */
package com.mivolor.mama.widget.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.VersionObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.model.Intent;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;

public class DialogVersionUpdate extends RelativeLayout implements
		Populatable<Entry>, OnClickListener, Selectable<Entry> {

	private VersionObj mVersion;
	private TextView tv_version;

	private SelectionListener<Entry> mListener;

	public DialogVersionUpdate(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DialogVersionUpdate(Context context) {
		this(context, null);
	}

	public DialogVersionUpdate(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		initView();
	}

	/**
	 * Unlike the list items, inflation here runs in the layout editor as well.
	 */
	private void initView() {
		LayoutInflater mInflater = LayoutInflater.from(getContext());
		View convertView = mInflater.inflate(R.layout.mt_dialog_version_update,
				null);
		tv_version = (TextView) convertView.findViewById(R.id.tv_version);

		TextView tv_update = (TextView) convertView.findViewById(R.id.tv_update);
		tv_update.setOnClickListener(this);

		ImageView iv_close = (ImageView) convertView.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(this);
		
		// The content is added wrap-content wide and match-parent tall, inside a layout whose
		// gravity is vertical centring.
		setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		addView(convertView, params);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Clicks are told apart by view id; any other id does nothing.
		if (id == R.id.tv_update) {
			Intent it = new Intent("com.kituri.app.intent.version.update");
			mVersion.setIntent(it);
			mListener.onSelectionChanged(mVersion, true);
		} else if (id == R.id.iv_close) {
			Intent it = new Intent("com.kituri.app.intent.version.close");
			mVersion.setIntent(it);
			mListener.onSelectionChanged(mVersion, true);
		}
	}

	@Override
	public void populate(Entry data) {
		// A null Entry is ignored; any other Entry must be a VersionObj or the cast throws.
		if (data != null) {
			VersionObj mData = (VersionObj) data;
			this.mVersion = mData;
			setData(mData);
		}
	}

	private void setData(VersionObj data) {
		tv_version.setText(data.getNewversion());
	}

	@Override
	public void setSelectable(boolean mSelectable) {

	}

	@Override
	public void setXSelected(boolean mSelected) {

	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> mListener) {
		this.mListener = mListener;
	}

}
