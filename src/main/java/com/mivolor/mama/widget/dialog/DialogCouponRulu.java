/*
 * Shows one of two rule texts, chosen by the coupon type of the RedPacketObj passed to populate.
 * Its close button reports a close action to the selection listener. That report goes out only
 * after both populate and setSelectionListener have supplied non-null values, because onClick
 * checks both fields first.
 */
package com.mivolor.mama.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.RedPacketObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.common.Intent;

public class DialogCouponRulu extends FrameLayout implements Populatable<Entry>, Selectable<Entry>, View.OnClickListener {

    private Button btn_close;
    private TextView tv_detail;

    private SelectionListener<Entry> mListener;
    private RedPacketObj mData;

    public DialogCouponRulu(Context context) {
        this(context, null);
    }

    public DialogCouponRulu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        // Inflating with a null root ignores the XML root's layout attributes, so addView gives
        // the content FrameLayout's default params instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mt_dialog_coupon_rulu, null);
        btn_close = (Button) view.findViewById(R.id.btn_close);
        tv_detail = (TextView) view.findViewById(R.id.tv_detail);
        btn_close.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void populate(Entry data) {
        if(data!=null){
            // The cast has no type check, so any non-null Entry that is not a RedPacketObj throws
            // ClassCastException here.
            mData = (RedPacketObj) data;
            setData(mData);
        }
    }

    private void setData(RedPacketObj data){
        String couponType = data.getCouponType();
        // "0": coupon rules, "1": red envelope rules
        if (TextUtils.isEmpty(couponType)) {
            tv_detail.setText("");
        }else {
            if ("0".equals(couponType)) {
                tv_detail.setText(getResources().getString(R.string.rules_coupon));
            }else if ("1".equals(couponType)) {
                tv_detail.setText(getResources().getString(R.string.rules_red_envelope));
            }else {
                tv_detail.setText("");
            }
        }
    }

    /**
     * Both selection hooks are empty, so this view keeps no selected state.
     */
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
        // A click that comes before populate or setSelectionListener is dropped without any
        // report.
        if(null != mListener && mData != null){
            if (v.getId() == R.id.btn_close) {
                // The action is written onto the populated entry itself, and the listener reads it
                // from that entry's intent. Later clicks reuse and overwrite the same object.
                mData.setIntent(new Intent("com.kituri.app.intent.dialog.close"));
                mListener.onSelectionChanged(mData, true);
            }
        }
    }

}
