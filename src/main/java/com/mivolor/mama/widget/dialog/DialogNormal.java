/*
 * Renders a message with up to two buttons from a DialogObj, falling back to the cancel and submit
 * strings for empty captions. The button type decides which buttons show, and only the visible
 * ones get this view as their click listener. A click stamps a left or right action on the stored
 * entry and passes it to the selection listener. An entry that is not a DialogObj is still stored
 * for clicks but leaves the display unchanged.
 */
package com.mivolor.mama.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.DialogObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.common.Intent;

public class DialogNormal extends RelativeLayout implements Populatable<Entry>, Selectable<Entry>, View.OnClickListener {
    private TextView btn_1, btn_2, info_tv;
    private ImageView line_iv;

    private Entry mData;
    private SelectionListener<Entry> mListener;

    public DialogNormal(Context context) {
        this(context, null);
    }

    public DialogNormal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public DialogNormal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // In the layout editor preview nothing is inflated, so the child view fields stay null.
        if (!isInEditMode()) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.mt_dialog_normal, null);
            info_tv = (TextView) view.findViewById(R.id.info_tv);
            btn_1 = (TextView) view.findViewById(R.id.btn_1);
            btn_2 = (TextView) view.findViewById(R.id.btn_2);
            line_iv = (ImageView) view.findViewById(R.id.line_iv);
            // MATCH_PARENT params make the content fill this layout, since the null-root inflate
            // dropped the XML root's own params.
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            // The entry is kept even when it is not a DialogObj, so a click on an already enabled
            // button reports that entry with the new action.
            mData = data;
            if (data instanceof DialogObj) {
                setData((DialogObj) data);
            }
        }
    }

    private void setData(DialogObj data) {
        info_tv.setText(data.getMsg());
        // A null or empty caption falls back to a string resource. For example, captionLeft ""
        // shows cap_cancel and captionRight null shows submit.
        btn_1.setText(TextUtils.isEmpty(data.getCaptionLeft()) ? getResources().getString(R.string.cap_cancel) : data
                .getCaptionLeft());
        btn_2.setText(TextUtils.isEmpty(data.getCaptionRight()) ? getResources().getString(R.string.submit) : data
                .getCaptionRight());
        // Type 0 shows only the left button and type 1 only the right; type 2 shows both plus the
        // divider. Any other value changes no visibility or listener, and on a fresh view neither
        // button then has a click listener.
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
        // A hidden button loses its listener as well, so a stale click cannot report an action.
        btn.setOnClickListener(!show ? null : this);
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

    @Override
    public void onClick(View v) {
        if (mListener != null && mData != null) {
            if (v.getId() == R.id.btn_1) {
                // The left button reports "dialog.left" and the right one "dialog.right"; both
                // pass selected as true.
                mData.setIntent(new Intent("com.kituri.app.intent.action.dialog.left"));
                mListener.onSelectionChanged(mData, true);
            } else if (v.getId() == R.id.btn_2) {
                mData.setIntent(new Intent("com.kituri.app.intent.action.dialog.right"));
                mListener.onSelectionChanged(mData, true);
            }
        }
    }

}
