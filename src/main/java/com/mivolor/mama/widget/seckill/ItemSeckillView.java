/*
 * Binds one flash-sale goods entry to a list row: the first image, name, a styled price line,
 * topic text, a discount badge and a countdown timer. populate keeps the GoodsObj so that a later
 * click can tag it with a goods-detail intent and hand it to the listener. onPause and onResume
 * pass the host's lifecycle on to the countdown view. The slide-in animation runs only when the
 * end time being bound differs from the one the timer already holds, so binding the same item
 * again does not replay it.
 */
package com.mivolor.mama.widget.seckill;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretix.platform.util.ImageUtil;
import com.mivolor.mama.R;
import com.mivolor.mama.data.GoodsObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.common.Intent;
import com.mivolor.mama.ui.custom.TimerTextView;
import com.mivolor.mama.util.StrParseUtil;
import com.mivolor.mama.util.UIUtils;
import com.mivolor.mama.widget.ItemViewLife;

/**
 * Item秒杀商品<br/>
 */
public class ItemSeckillView extends RelativeLayout implements Populatable<Entry>, Selectable<Entry>, View.OnClickListener, ItemViewLife {

    private GoodsObj mData;

    private SelectionListener<Entry> mListener;

    private ImageView iv_logo;
    private TextView tv_name;
    private TextView tv_price_info;
    private TextView tv_info;
    private TextView tv_discount;
    private TimerTextView tv_time;

    private Animation _time_anim;


    public ItemSeckillView(Context context) {
        this(context, null);
    }

    public ItemSeckillView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSeckillView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    public void onPause() {
        if (tv_time != null) {
            tv_time.onPause();
        }
    }

    @Override
    public void onResume() {
        if (tv_time != null) {
            tv_time.onResume();
        }
    }

    private void initView() {
        // In the layout editor nothing is inflated and every view field stays null; onPause and
        // onResume check tv_time for that reason.
        if (isInEditMode())
            return;

        // The animation is loaded once and reused on every bind that changes the end time.
        _time_anim = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in);


        LayoutInflater inflater = LayoutInflater.from(getContext());
        View convertView = inflater.inflate(R.layout.mt_lv_sec_item, null);

        iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
        tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_time = (TimerTextView) convertView.findViewById(R.id.tv_time);
        tv_price_info = (TextView) convertView.findViewById(R.id.tv_price_info);
        tv_info = (TextView) convertView.findViewById(R.id.tv_info);
        tv_discount = (TextView) convertView.findViewById(R.id.tv_discount);

        setOnClickListener(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A bottom margin of layout_space separates this row from the next one.
        params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.layout_space));
        addView(convertView, params);
    }


    private void setData(GoodsObj obj){

        // Only the first URL is used. With an empty list the image view keeps what it showed last,
        // and a failed load shows the default background.
        if(obj.getImageurl().size() > 0){
            try{
                ImageUtil.displayImage(obj.getImageurl().get(0), iv_logo);
            } catch (Throwable e) {
                iv_logo.setImageResource(R.drawable.mt_default_bg);
            }
        }

        UIUtils.setText(tv_name, obj.getName());

        String priceStr = StrParseUtil.formatOrderPrice(obj.getPrice());
        String oldPrice = StrParseUtil.formatOrderPrice(obj.getOldprice());

        // The text is "¥" + price + " ¥" + oldprice. With price "12" and oldprice "20" it is "¥12
        // ¥20", seven characters.
        SpannableString price = new SpannableString("¥" + priceStr + " ¥" + oldPrice);
        // Colours the current price with its symbol, characters 0 to priceStr.length()+1; in the
        // example that is "¥12", indices 0 to 3.
        price.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.tff941f)), 0, ("" + priceStr).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the leading "¥" gets the medium-big size.
        price.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.tv_size_medium_big)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The current price digits, 1 to 3 in the example, get the largest size.
        price.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.tv_size_largest)), 1, ("" + priceStr).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The start is length − oldPrice.length() − 1: 7 − 2 − 1 = 4, so "¥20" is small, struck
        // through and grey. The space at index 3 gets none of these spans.
        price.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.tv_size_small_med)), price.length() - ("" + oldPrice).length() - 1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        price.setSpan(new StrikethroughSpan(), price.length() - ("" + oldPrice).length() - 1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        price.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.ta0a0a0a)), price.length() - ("" + oldPrice).length() - 1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Normal style is applied across the whole text.
        price.setSpan(new StyleSpan(Typeface.NORMAL), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_price_info.setText(price);

        UIUtils.setText(tv_info, obj.getTopicpoint());

		// The badge shows price/oldprice times ten, to one decimal, plus "折". Example: 12 / 20 =
		// 0.6 gives "6.0折". It is hidden when the ratio is 1 or more, or when oldprice parses to
		// 0.
		float old = StrParseUtil.parseFloat(obj.getPrice());
		float cur = StrParseUtil.parseFloat(obj.getOldprice());
		if (cur != 0) {
			float dis = old / cur;
			if (dis >= 1.0f) {
				tv_discount.setVisibility(View.GONE);
			} else {
				tv_discount.setVisibility(View.VISIBLE);
				tv_discount.setText(String.format("%.1f", dis * 10) + "折");
			}
		} else {
			tv_discount.setVisibility(View.GONE);
		}

        if(obj.isTimeShow()){
            // The end time is parsed from getEndtime and compared with the timer's current value,
            // while setTime below receives getEndTime.
            long endTime = StrParseUtil.parseLong(obj.getEndtime());
            long hold = tv_time.getTime();
            if(endTime != hold){
                tv_time.startAnimation(_time_anim);
            }
            // The timer gets start, end and current time together, so the countdown is measured
            // against the item's own current time.
            tv_time.setTime(obj.getStartTime(), obj.getEndTime(), obj.getCurrentTime());
            tv_time.setVisibility(View.VISIBLE);
        }else{
            tv_time.setVisibility(View.GONE);
        }

    }



    @Override
    public void setSelectable(boolean enabled) {
    }

    @Override
    public void setXSelected(boolean isSelected) {
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.mListener = listener;
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            mData = (GoodsObj) data;

            setData(mData);
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks before populate, or with no listener set, do nothing.
        if (mListener != null && mData != null) {
            mData.setIntent(new Intent("com.kituri.app.intent.goods.detail"));

            mListener.onSelectionChanged(mData, true);
        }
    }


}
