/*
 * Reports the result of receiving a coupon or red envelope from a RedPacketObj: a message, a title
 * image, and buttons chosen by the success flag. On success it shows a check button, a use-now
 * button and a close button. On failure it shows a single confirm button and hides close. onClick
 * maps each button to an action string on the stored entry and forwards it to the selection
 * listener.
 */
package com.mivolor.mama.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.RedPacketObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.common.Intent;

public class DialogReceiveCoupon extends FrameLayout implements Populatable<Entry>, Selectable<Entry>, View.OnClickListener {

    private Button btn_close;
    private TextView info_tv;
    private TextView btn_1, btn_2;
    private ImageView title_iv,line_iv;

    private SelectionListener<Entry> mListener;
    private RedPacketObj mData;

    public DialogReceiveCoupon(Context context) {
        this(context, null);
    }

    public DialogReceiveCoupon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        // The close listener is set here, but setData later removes or restores it depending on
        // the success flag.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mt_dialog_receive_coupon, null);
        btn_close = (Button) view.findViewById(R.id.btn_close);
        info_tv = (TextView) view.findViewById(R.id.info_tv);
        btn_1 = (TextView) view.findViewById(R.id.btn_1);
        btn_2 = (TextView) view.findViewById(R.id.btn_2);
        title_iv = (ImageView) view.findViewById(R.id.title_iv);
        line_iv = (ImageView) view.findViewById(R.id.line_iv);
        btn_close.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void populate(Entry data) {
        if(data!=null){
            // The cast has no type check, so a non-RedPacketObj entry throws ClassCastException.
            mData = (RedPacketObj) data;
            setData(mData);
        }
    }

    private void setData(RedPacketObj data){
        if (data != null) {
            info_tv.setText(data.getMsg());
            // The success flag picks the whole button set, the divider and the title image in a
            // single branch.
            if (data.isRecieveSuccess()) {
                String checkTitle = getResources().getString(R.string.cap_check_coupon);
                String couponType = data.getCouponType();
                // "1" is a red envelope
                if (!TextUtils.isEmpty(couponType)) {
                    // Only type "1" switches the caption, so "0", other values or an empty type
                    // keep the check-coupon caption.
                    if ("1".equals(couponType)) {
                        checkTitle = getResources().getString(R.string.cap_check_red_envelope);
                    }
                }
                btn_1.setText(checkTitle);
                btn_1.setVisibility(View.VISIBLE);
                btn_1.setOnClickListener(this);

                btn_2.setText(getResources().getString(R.string.cap_use_it_now));
                btn_2.setVisibility(View.VISIBLE);
                btn_2.setOnClickListener(this);

                line_iv.setVisibility(View.VISIBLE);
                btn_close.setVisibility(View.VISIBLE);
                // The listener is attached again here because the failure branch removes it, so a
                // view reused after a failure can be closed.
                btn_close.setOnClickListener(this);

                // The title image comes from a success or fail drawable.
                title_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.mt_icon_dialog_title_success));
            }else {
                btn_1.setText(getResources().getString(R.string.submit));
                btn_1.setVisibility(View.VISIBLE);
                btn_1.setOnClickListener(this);

                // btn_2 is hidden but keeps any listener a previous success populate gave it.
                btn_2.setVisibility(View.GONE);
                line_iv.setVisibility(View.GONE);
                // In the failure branch close is both hidden and unwired, so the confirm button is
                // the only way to dismiss.
                btn_close.setOnClickListener(null);
                btn_close.setVisibility(View.GONE);

                title_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.mt_icon_dialog_title_fail));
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

    @Override
    public void onClick(View v) {
        if(null != mListener && mData != null){
            int id = v.getId();
            if (id == R.id.btn_close) {
                mData.setIntent(new Intent("com.kituri.app.intent.dialog.close"));
                mListener.onSelectionChanged(mData, true);
            } else if (id == R.id.btn_1) {
                // This branch reads the success flag at click time. It matches the buttons setData
                // chose as long as the flag has not changed since populate. A success click
                // reports "check" and a failure click reports "confirm".
                if (mData.isRecieveSuccess()) {
                    mData.setIntent(new Intent("com.kituri.app.intent.dialog.check"));
                    mListener.onSelectionChanged(mData, true);
                }else {
                    mData.setIntent(new Intent("com.kituri.app.intent.dialog.confirm"));
                    mListener.onSelectionChanged(mData, true);
                }
            } else if (id == R.id.btn_2) {
                // btn_2 only gets this listener through the success branch, where it reports
                // "use".
                mData.setIntent(new Intent("com.kituri.app.intent.dialog.use"));
                mListener.onSelectionChanged(mData, true);
            }
        }
    }

}
