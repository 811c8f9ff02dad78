/*
 * A search-result row for one product: image, name, sales count, sold-out label, an FMA promotion
 * badge, a two-part price line and a discount label. populate casts the Entry to
 * SearchResultProduct, and setData works out each view's state from the product's fields. A tap
 * anywhere on the row tags the product with the goods-detail intent action and passes it to the
 * SelectionListener.
 */
package com.mivolor.mama.widget.search;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretix.platform.util.ImageUtil;
import com.mivolor.mama.R;
import com.mivolor.mama.data.SearchResultProduct;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.common.Intent;
import com.mivolor.mama.util.StrParseUtil;
import com.mivolor.mama.util.UIUtils;

public class ItemSearch extends RelativeLayout implements Populatable<Entry>, Selectable<Entry>,
        View.OnClickListener {

    private ImageView iv_logo;
    private TextView tv_name;
    private TextView tv_sold_out;
    private TextView tv_total;
    private TextView tv_discount;
    private TextView tv_salescount;
    private ImageView iv_fma;
    private SearchResultProduct mData;
    private SelectionListener<Entry> mListener;

    public ItemSearch(Context context) {
        this(context, null);
    }

    public ItemSearch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSearch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        if (isInEditMode()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View convertView = inflater.inflate(R.layout.mt_search_item, null);
        iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
        tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_sold_out = (TextView) convertView.findViewById(R.id.tv_sold_out);
        tv_total = (TextView) convertView.findViewById(R.id.tv_total);
        tv_discount = (TextView) convertView.findViewById(R.id.tv_discount);
        tv_salescount = (TextView) convertView.findViewById(R.id.tv_salescount);
        iv_fma = (ImageView) convertView.findViewById(R.id.iv_fma);
        setOnClickListener(this);
        addView(convertView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void setData(SearchResultProduct obj) {
        // Any Throwable from the image loader falls back to the default small image, so the rest
        // of the row still gets filled.
        try {
            ImageUtil.displayImage(obj.getTopicimage(), iv_logo, R.drawable.mt_default_small_bg);
        } catch (Throwable e) {
            iv_logo.setImageResource(R.drawable.mt_default_small_bg);
        }
        UIUtils.setText(tv_name, obj.getItemname());
        UIUtils.setText(tv_salescount, String.format(getContext().getString(R.string.cap_salescount), obj.getSalescount()));
        // A missing or empty inventory, or a count of zero or less, shows the sold-out label; in
        // stock it turns INVISIBLE rather than GONE, which keeps its layout space.
        if (!TextUtils.isEmpty(obj.getInventory()) && Integer.parseInt(obj.getInventory()) > 0) {
            tv_sold_out.setVisibility(View.INVISIBLE);
        } else {
            tv_sold_out.setVisibility(View.VISIBLE);
        }

        //设置FMA角标
        if (obj.getPromotioninfo() != null) {
            // The badge is hidden first and shown only if some promotion string equals "FMA"
            // exactly, so a re-populated row never keeps a badge from an earlier product.
            iv_fma.setVisibility(INVISIBLE);
            for (String str : obj.getPromotioninfo()) {
                if (str.equals("FMA")) {
                    iv_fma.setVisibility(VISIBLE);
                }
            }
        } else {
            iv_fma.setVisibility(INVISIBLE);
        }
        String priceStr = StrParseUtil.formatOrderPrice(obj.getTopicprice());
        String oldPrice = StrParseUtil.formatOrderPrice(obj.getSaleprice());
        // Builds one string holding both prices: if the formatted prices are "35.00" and "50.00",
        // the text is "¥35.00  ¥50.00", which is 14 chars.
        SpannableString price = new SpannableString("¥" + priceStr + "  ¥" + oldPrice);
        // The current-price colour runs from 0 to priceStr length plus one, covering the yen sign
        // and the digits: 0 to 6 in the example.
        price.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.tff941f)), 0, ("" + priceStr).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The yen sign (0 to 1) is drawn in the medium-big size and the digits (1 to 6) in the
        // largest size.
        price.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.tv_size_medium_big)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.tv_size_largest)), 1, ("" + priceStr).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The old price starts at length minus oldPrice length minus one, 14 - 5 - 1 = 8, so the
        // small size, the strikethrough and the ta0a0a0a colour cover "¥50.00" and skip the two
        // spaces.
        price.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.tv_size_small_med)), price.length() - ("" + oldPrice).length() - 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price.setSpan(new StrikethroughSpan(), price.length() - ("" + oldPrice).length() - 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.ta0a0a0a)), price.length() - ("" + oldPrice).length() - 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price.setSpan(new StyleSpan(Typeface.NORMAL), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_total.setText(price);

        // Both prices are parsed again as floats to get the discount ratio.
        float current = StrParseUtil.parseFloat(obj.getTopicprice());
        float origin = StrParseUtil.parseFloat(obj.getSaleprice());
        // A zero or unparsable original price hides the discount label.
        if(origin != 0){
            // A ratio below 1 is shown in tenths: 35 / 50 = 0.7, times 10 gives "7.0" followed by
            // 折; a ratio of 1 or more hides the label.
            float discount = current / origin;
            if(discount >= 1){
                tv_discount.setVisibility(View.GONE);
            }
            else{
                tv_discount.setVisibility(View.VISIBLE);
                tv_discount.setText(String.format("%.1f", discount * 10) + "折");
            }
        } else {
            tv_discount.setVisibility(View.GONE);
        }

    }

    @Override
    public void setSelectable(boolean selectable) {
    }

    @Override
    public void setXSelected(boolean selected) {

    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> mListener) {
        this.mListener = mListener;
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            // A non-null entry must be a SearchResultProduct; a null one leaves the row unchanged.
            mData = (SearchResultProduct) data;
            this.setData(mData);
        }
    }

    @Override
    public void onClick(View v) {
        // The whole row is the click target, set in initView.
        if (mListener != null && mData != null) {
            mData.setIntent(new Intent("com.kituri.app.intent.goods.detail"));
            mListener.onSelectionChanged(mData, true);
        }
    }

}
