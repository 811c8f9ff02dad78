package com.mivolor.mama.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.DialogObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.common.Intent;

/**
 * Lets the user pick a picture source through camera and local-picture entries, plus optional left
 * and right buttons set up from a DialogObj. The camera and local-picture entries are wired in
 * initView, while the other two follow the entry's button type. Each clickable view stamps its own
 * action string on the stored DialogObj and reports it. Clicks are dropped until both a DialogObj
 * and a listener are set.
 */
public class DialogSelectPic extends FrameLayout implements View.OnClickListener, Selectable<Entry>,Populatable<Entry> {

	private TextView tv_local_pic,tv_camera,btn_1, btn_2;
	private ImageView line_iv;
	private DialogObj<Object> mData;
	private SelectionListener<Entry> mListener;

	public DialogSelectPic(Context context) {
		this(context, null);
	}

	public DialogSelectPic(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DialogSelectPic(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		// In the layout editor preview nothing is inflated, so all the view fields stay null.
		if (!isInEditMode()) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.mt_dialog_select_pic, null);
			btn_1 = (TextView) view.findViewById(R.id.btn_1);
			btn_2 = (TextView) view.findViewById(R.id.btn_2);
			line_iv = (ImageView) view.findViewById(R.id.line_iv);
			tv_camera = (TextView) view.findViewById(R.id.tv_camera);
			// The camera and local-picture listeners are set once here and stay on for every
			// button type.
			tv_camera.setOnClickListener(this);
			tv_local_pic = (TextView) view.findViewById(R.id.tv_local_pic);
			tv_local_pic.setOnClickListener(this);
			addView(view);
		}
	}

	@Override
	public void populate(Entry data) {
		// An entry that is not a DialogObj is ignored and leaves mData as it was.
		if (data != null && data instanceof DialogObj) {
			// The cast is unchecked; the generic argument is not verified at runtime.
			mData = (DialogObj<Object>) data;
			setData((DialogObj<Object>) data);
		}
	}

	private void setData(DialogObj<Object> data) {

		// A null or empty caption falls back to cap_cancel for the left button and submit for the
		// right.
		btn_1.setText(TextUtils.isEmpty(data.getCaptionLeft()) ? getResources().getString(R.string.cap_cancel) : data
				.getCaptionLeft());
		btn_2.setText(TextUtils.isEmpty(data.getCaptionRight()) ? getResources().getString(R.string.submit) : data
				.getCaptionRight());
		// Type 0 shows only the left button and type 1 only the right; type 2 shows both with the
		// divider. Any other value changes nothing, and on a fresh view neither button then has a
		// listener.
		switch (data.getBtnType()) {
		case 0:
			showBtn(btn_1, true);
			showBtn(btn_2, false);
			line_iv.setVisibility(View.GONE);
			break;
		case 1:
			showBtn(btn_1, false);
			showBtn(btn_2, true);
			line_iv.setVisibility(View.GONE);
			break;
		case 2:
			showBtn(btn_1, true);
			showBtn(btn_2, true);
			line_iv.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void showBtn(TextView btn, boolean show) {
		btn.setVisibility(show ? View.VISIBLE : View.GONE);
		// A hidden button loses its listener so it cannot report a click.
		btn.setOnClickListener(!show ? null : this);
	}

	@Override
	public void onClick(View v) {
		if (mListener != null && mData != null) {
			// The ids map to four actions: left and right give the "selectpic.left" and
			// "selectpic.right" actions, local picture gives "selectpic", and camera gives
			// "opencamera".
			if (R.id.btn_1 == v.getId()) {
				mData.setIntent( new Intent("com.kituri.app.intent.action.dialog.selectpic.left"));
				mListener.onSelectionChanged(mData, true);
			} else if (R.id.btn_2 == v.getId()) {
				mData.setIntent(new Intent("com.kituri.app.intent.action.dialog.selectpic.right"));
				mListener.onSelectionChanged(mData, true);
			} else if (R.id.tv_local_pic == v.getId()) {
				mData.setIntent(new Intent("com.kituri.app.intent.dialog.selectpic"));
				mListener.onSelectionChanged(mData, true);
			} else if (R.id.tv_camera == v.getId()) {
				mData.setIntent(new Intent("com.kituri.app.intent.dialog.opencamera"));
				mListener.onSelectionChanged(mData, true);
			}
		}
	}

	@Override
	public void setSelectable(boolean optional) {

	}

	@Override
	public void setXSelected(boolean selected) {

	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> listener) {
		mListener = listener;
	}

}
