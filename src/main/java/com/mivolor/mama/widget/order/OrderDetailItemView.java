/*
 * Shows one ordered product inside the order detail screen. The goods layout is inflated once in
 * the constructor, and populate casts the entry to an OrderInfoObj. setData does not fill the
 * views right away: it posts a runnable to the main looper that runs about 100 ms later. The
 * runnable sets the name and image, and, unless the item's from value is 1, also the price, joined
 * specs and count.
 */
package com.mivolor.mama.widget.order;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretix.platform.util.ImageUtil;
import com.mivolor.mama.R;
import com.mivolor.mama.data.OrderInfoObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.util.StrParseUtil;

import java.util.List;

/**
 * Order detail:goods info component
 * 
 */
public class OrderDetailItemView extends RelativeLayout implements Populatable<Entry> {

	private ImageView iv;
	private TextView nameTv;
	private TextView priceTv;
	private TextView standardTv;
	private TextView numberTv;
	private TextView afterBusinessBtn;

	public OrderDetailItemView(Context context) {
		this(context, null);
	}

	public OrderDetailItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OrderDetailItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		// In the layout editor preview it returns before inflating, so every view field stays null
		// there.
		if (isInEditMode()) {
			return;
		}

		// Inflated without a parent, so the layout root's own layout_* attributes are not applied;
		// the root is then added as a child of this RelativeLayout.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.mt_ac_order_detail_goods_item, null);

		iv = (ImageView) view.findViewById(R.id.mt_ac_order_detail_goods_item_iv);
		nameTv = (TextView) view.findViewById(R.id.mt_ac_order_detail_goods_item_name);
		priceTv = (TextView) view.findViewById(R.id.mt_ac_order_detail_goods_item_price);
		standardTv = (TextView) view.findViewById(R.id.mt_ac_order_detail_goods_item_standard);
		numberTv = (TextView) view.findViewById(R.id.mt_ac_order_detail_goods_item_number);
		afterBusinessBtn = (Button) view
				.findViewById(R.id.mt_ac_order_detail_goods_item_after_business);

		addView(view);
	}

	@Override
	public void populate(Entry data) {
		if (null != data) {
			// The cast assumes the entry is an OrderInfoObj; any other Entry subtype throws
			// ClassCastException here.
			OrderInfoObj mData = (OrderInfoObj) data;
			setData(mData);
		}
	}

	private void setData(final OrderInfoObj orderInfoObj) {
		Context mContext = getContext();
		// The runnable runs on the UI thread after populate has returned. If populate is called
		// twice in quick succession, both runnables run in posting order, and the later data ends
		// up on screen.
		Handler mHandler = new Handler(mContext.getMainLooper());
		mHandler.postDelayed(new Runnable() {
			public void run() {
				if (null != orderInfoObj) {
					nameTv.setText(orderInfoObj.getProductname());
					try {
						ImageUtil.displayImage(orderInfoObj.getImageurl(), iv,
								R.drawable.mt_default_small_bg);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// When from is 1, only the price is hidden. The spec, count and after-sales
					// button are skipped too, so those views keep whatever text they already had.
					if (1 == orderInfoObj.getFrom()) {
						priceTv.setVisibility(View.GONE);
					} else {
						priceTv.setVisibility(View.VISIBLE);
						priceTv.setText(StrParseUtil.formatMtPrice(getContext(),
								orderInfoObj.getPrice()));

						List<String> list = orderInfoObj.getSpecs();
						// Specs are concatenated with no separator, so ["Red", "L"] becomes
						// "RedL". A null or empty list leaves standardTv unchanged.
						if (null != list && list.size() > 0) {
							String standards = "";
							for (String str : list) {
								standards += str;
							}
							standardTv.setText(standards);
						}
						numberTv.setText(orderInfoObj.getCount());

						afterBusinessBtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});

					}

				}
			}
		}, 100);
	}

}
