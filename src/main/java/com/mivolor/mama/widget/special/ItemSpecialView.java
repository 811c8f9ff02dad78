/*
 * Binds one goods item to a grid cell with image, name, current price, struck-through original
 * price, a discount badge and a sold-out mark. populate compares the new first image URL with the
 * one bound before and skips reloading the image and name when they match, so rebinding the same
 * goods does not reload the picture. Prices, discount and sold-out state are refreshed on every
 * bind. A tap on the carrier layout tags the stored GoodsObj with a goods-detail intent and passes
 * it to the listener.
 */
package com.mivolor.mama.widget.special;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.mivolor.mama.util.StrParseUtil;

/**
 * Item商品<br/>
 */
public class ItemSpecialView extends RelativeLayout implements Populatable<Entry>,
		Selectable<Entry>, View.OnClickListener {

	private GoodsObj mData;

	private SelectionListener<Entry> mListener;
	private LinearLayout mLlCarry;

	private ImageView mIvLogo, mIvNew;
	private TextView mTvName;

	private TextView mTvTime;
	private TextView mTvCurrent;
	private TextView mTvOrigin;
	private TextView mTvDiscount;
	private TextView tv_sold_out;

	public ItemSpecialView(Context context) {
		this(context, null);
	}

	public ItemSpecialView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ItemSpecialView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		if (isInEditMode()) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View convertView = inflater.inflate(R.layout.mt_gv_store_item, null);

		mLlCarry = (LinearLayout) convertView.findViewById(R.id.ll_carry);
		mIvLogo = (ImageView) convertView.findViewById(R.id.iv_logo);
		mIvNew = (ImageView) convertView.findViewById(R.id.iv_new);
		mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
		mTvName = (TextView) convertView.findViewById(R.id.tv_name);
		mTvCurrent = (TextView) convertView.findViewById(R.id.tv_current);
		mTvOrigin = (TextView) convertView.findViewById(R.id.tv_origin);
		mTvDiscount = (TextView) convertView.findViewById(R.id.tv_discount);
		tv_sold_out = (TextView) convertView.findViewById(R.id.tv_sold_out);

		// The carrier gets a stroked background, and it is also the only view that handles clicks.
		mLlCarry.setBackgroundResource(R.drawable.mt_stroke_tdc);
		// The original price's paint flags are set to strike-through.
		mTvOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// The new badge and the time label start hidden, and nothing in this class shows them
		// again.
		mIvNew.setVisibility(View.GONE);
		mTvTime.setVisibility(View.GONE);

		mLlCarry.setOnClickListener(this);

		addView(convertView);
	}

	private void setData(GoodsObj obj, Boolean isReload) {

		if (isReload) {
			if (obj.getImageurl().size() > 0) {
				try {
					// The small default background serves both as the placeholder passed to the
					// loader and as the image shown on failure.
					ImageUtil.displayImage(obj.getImageurl().get(0), mIvLogo, R.drawable.mt_default_small_bg);
				} catch (Throwable e) {
					mIvLogo.setImageResource(R.drawable.mt_default_small_bg);
				}
			}

			// The name is set only when the image is reloaded, so a rebind with the same first URL
			// leaves the earlier name in place.
			mTvName.setText(obj.getName());
		}

		mTvCurrent.setText(StrParseUtil.formatMtPrice(getContext(), obj.getPrice()));
		mTvOrigin.setText(StrParseUtil.formatMtPrice(getContext(), obj.getOldprice()));

		// Null, empty or non-numeric prices hide the discount.
		float cur = 0;
		float old = 0;
		try {
			cur = Float.parseFloat(obj.getOldprice());
			// If oldprice parses but price does not, the catch resets cur to 0 and the discount is
			// hidden.
			old = Float.parseFloat(obj.getPrice());
		} catch (Exception e) {
			cur = 0;
		}
		// Discount is price/oldprice times ten. Example: 12 / 20 gives 6.0. It is hidden at a
		// ratio of 1 or more, and when the original price is 0.
		if (cur != 0) {
			float dis = old / cur;
			if (dis >= 1.0f) {
				mTvDiscount.setVisibility(View.GONE);
			} else {
				mTvDiscount.setVisibility(View.VISIBLE);
				mTvDiscount.setText(StrParseUtil.formatDiscount(getContext(), dis * 10));
			}

		} else {
			mTvDiscount.setVisibility(View.GONE);
		}

		// 判断商品是否售罄: 0-在售 1-售馨
		if (!TextUtils.isEmpty(obj.getStatus()) && "1".equals(obj.getStatus())) {
			tv_sold_out.setVisibility(View.VISIBLE);
		} else {
			tv_sold_out.setVisibility(View.INVISIBLE);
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

			// the image only needs reloading when the first image url changed
			Boolean isReload = true;
			// When the earlier goods had no image URL, get(0) throws, the exception is swallowed
			// and isReload stays true.
			if (mData != null && ((GoodsObj) data).getImageurl().size() > 0) {
				try {
					if (((GoodsObj) data).getImageurl().get(0).equals(mData.getImageurl().get(0))) {
						isReload = false;
					}
				} catch (Exception e) {
				}
			}

			mData = (GoodsObj) data;
			setData(mData, isReload);
		}
	}

	@Override
	public void onClick(View v) {
		// Only ll_carry has this view set as its click listener.
		if (v.getId() == R.id.ll_carry) {
			if (mListener != null && mData != null) {
				mData.setIntent(new Intent("com.kituri.app.intent.goods.detail"));

				mListener.onSelectionChanged(mData, true);
			}
		}
	}

}
