/*
 * Shows the goods price block. It inflates its layout once, and each populate call fills the
 * current price, a struck-through original price and the discount from a GoodsObj, or hides the
 * whole price row when the goods do not show a price. DetailInfoView fills it through populate
 * during its own setData.
 */
package com.mivolor.mama.widget.goods;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.GoodsObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.util.CarUtils;
import com.mivolor.mama.util.GoodsUtil;
import com.mivolor.mama.util.StrParseUtil;

/**
 * 商品详情页面的价格
 *
 */
public class DetailPriceView extends RelativeLayout implements Populatable<Entry> {

    private LinearLayout ll_price;

    private TextView tv_price_info;

    private TextView tv_price_original;

    private TextView tv_discount;

    public DetailPriceView(Context context) {
        this(context, null);
    }

    public DetailPriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailPriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {

        // As in the detail panel, edit mode skips inflation and leaves every view field null.
        if (!isInEditMode()) {

            View convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.mt_detail_price, null);

            ll_price = (LinearLayout) convertView.findViewById(R.id.ll_price);
            tv_price_info = (TextView) convertView
                    .findViewById(R.id.tv_price_info);

            tv_price_original = (TextView) convertView
                    .findViewById(R.id.tv_price_original);

            tv_discount = (TextView) convertView.findViewById(R.id.tv_discount);

            addView(convertView);
        }

    }

    @Override
    public void populate(Entry data) {
        // refresh view
        if (data != null) {
            // Any Entry that is not a GoodsObj makes this cast throw ClassCastException; a null
            // entry is ignored.
            GoodsObj obj = (GoodsObj) data;

            setData(obj);

        }
    }

    private void setData(GoodsObj goodObj) {
        // When the price is hidden, only the container is hidden, and the text views keep the
        // values from the previous goods.
        if (goodObj.isShowPrice()) {
            CarUtils.formatPrice(tv_price_info, goodObj.getPrice());

            tv_price_original.setText(setOriginalPriceInfo(goodObj
                    .getOldprice()));

            // Runs after the original price text is set, and the discount view and the
            // original-price view are both passed along with the goods.
            GoodsUtil.formatDiscountView(getContext(), tv_discount,
                    tv_price_original, goodObj);

            ll_price.setVisibility(View.VISIBLE);
        } else {
            ll_price.setVisibility(View.GONE);
        }
    }

    /**
     * 设置过去的价格
     */
    public CharSequence setOriginalPriceInfo(String mOriginalPrice) {
        // The raw price is normalized first, then formatted and appended to the old-price label.
        // The strikethrough covers the whole text, label included, from 0 to its full length.
        mOriginalPrice = StrParseUtil.formatOrderPrice(mOriginalPrice);

        SpannableString price = new SpannableString(
                getContext().getString(R.string.cap_old_price)
                        + StrParseUtil.formatMtPrice(getContext(),
                        mOriginalPrice));
        price.setSpan(new StrikethroughSpan(), 0, price.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return price;
    }
}
