/*
 * Renders one after-sale record as a list row with a collapsible detail section and a strip of
 * image thumbnails. The list calls populate with an Entry that must be an AfterSalesObj. setData
 * then fills the number, times, status, type, price, count, contact, info and reject reason, and
 * rebuilds the thumbnails. The views are looked up once in the constructor and reused, so each
 * populate overwrites the previous record's values. Tapping the arrow area shows or hides the
 * detail section and rotates the arrow icon.
 */
package com.mivolor.mama.widget.aftersale;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretix.platform.util.ImageUtil;
import com.mivolor.mama.R;
import com.mivolor.mama.data.AfterSalesObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.util.AfterSaleUtil;
import com.mivolor.mama.util.CarUtils;
import com.mivolor.mama.util.MyAnimationUtils;
import com.mivolor.mama.util.TimeUtil;

public class AfterSaleItemView extends LinearLayout implements Populatable<Entry> {

    private TextView tv_time, tv_status, tv_type, tv_order_num, tv_num, tv_money, tv_info, tv_name, tv_phone, tv_reason,
            tv_handle_time;

    private ImageView iv_expand;

    /**
     * ll_expand holds the details that ll_arrow shows and hides; it starts collapsed.
     */
    private LinearLayout ll_expand, ll_arrow;
    
    private LinearLayout ll_img;

    public AfterSaleItemView(Context context) {
        this(context, null);
    }

    public AfterSaleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        if (isInEditMode()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View convertView = inflater.inflate(R.layout.mt_lv_record_item, null);

        tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        tv_type = (TextView) convertView.findViewById(R.id.tv_type);
        tv_num = (TextView) convertView.findViewById(R.id.tv_num);
        tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
        tv_money = (TextView) convertView.findViewById(R.id.tv_money);
        tv_info = (TextView) convertView.findViewById(R.id.tv_info);
        tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
        tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
        tv_handle_time = (TextView) convertView.findViewById(R.id.tv_handle_time);

        iv_expand = (ImageView) convertView.findViewById(R.id.iv_expand);

        ll_expand = (LinearLayout) convertView.findViewById(R.id.ll_expand);
        ll_arrow = (LinearLayout) convertView.findViewById(R.id.ll_arrow);
        ll_img = (LinearLayout) convertView.findViewById(R.id.ll_img);

        // Only the constructor collapses the details; populate leaves ll_expand as it is, so a
        // reused row keeps its current expanded or collapsed state.
        ll_expand.setVisibility(GONE);
        ll_img.removeAllViews();
        addView(convertView);
    }

    @Override
    public void populate(Entry data) {

        if (data != null) {
            // An entry that is not an AfterSalesObj throws ClassCastException here; a null entry
            // leaves the row unchanged.
            AfterSalesObj mData = (AfterSalesObj) data;
            setData(mData);
        }
    }

    private void setData(AfterSalesObj obj) {
        if (obj != null) {
        	Context mContext = getContext();
        	
            tv_order_num.setText(String.format(getContext().getString(R.string.cap_after_sale_num_format),
                    obj.getNum()));

            tv_time.setText(TimeUtil.getTime(obj.getApplyTime(), null, "ms"));

            // An empty or null status hides the whole rl_status row instead of showing a blank
            // label; findViewById searches the inflated tree added to this view.
            if (!TextUtils.isEmpty(obj.getStatus())) {
                AfterSaleUtil.generateState(getContext(), tv_status, obj.getStatus(), false);
                findViewById(R.id.rl_status).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.rl_status).setVisibility(View.GONE);
            }

            tv_type.setText(obj.getType());
            CarUtils.formatPrice(tv_money, obj.getPrice());
            tv_num.setText(obj.getCount());

            tv_info.setText(obj.getInfo());

            tv_name.setText(obj.getName());
            tv_phone.setText(obj.getTelephone());

            tv_reason.setText(obj.getRejectreason());
            tv_handle_time.setText(TimeUtil.getTime(obj.getProTime(), null, "ms"));

            // The listener is replaced on every populate and decides by the current visibility at
            // click time. From GONE it expands and turns the arrow from 0 to 180 degrees;
            // otherwise it collapses and turns it back from 180 to 0.
            ll_arrow.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (ll_expand.getVisibility() == View.GONE) {
                        ll_expand.setVisibility(View.VISIBLE);
                        MyAnimationUtils.rotateAni(0, 180, iv_expand);
                    } else {
                        ll_expand.setVisibility(View.GONE);
                        MyAnimationUtils.rotateAni(180, 0, iv_expand);
                    }
                }
            });
            
            // Cleared first, so a recycled row never keeps another record's images and repeated
            // populate calls do not stack duplicate thumbnails.
            ll_img.removeAllViews();
            // A null image list leaves the strip empty after the clear above.
            if(obj!=null && obj.getImages()!=null){
            	for(String url : obj.getImages()){
            		ImageView temp = new ImageView(mContext);
            		
            		// Each thumbnail is a square d60 on each side, with a d5 right margin as
            		// spacing; both dimensions are converted to whole pixels by truncation.
            		int l = (int) mContext.getResources().getDimension(R.dimen.d60);
            		
            		temp.setPadding(1, 1, 1, 1);
            		
            		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(l,l);
            		
            		params.rightMargin = (int) ((mContext.getResources().getDimension(R.dimen.d5)));
            		
            		temp.setLayoutParams(params);
            		temp.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            		temp.setBackgroundResource(R.drawable.mt_stroke_tdc);
            		
            		// Any error from loading one URL is printed and swallowed, so the thumbnail is
            		// still added and the remaining URLs still load.
            		try{
            			ImageUtil.displayImage(url,temp);
            		}catch (Throwable e) {
						e.printStackTrace();
					}
            		
            		ll_img.addView(temp);
            	}
            }
        }
    }

}
