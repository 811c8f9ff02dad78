/*
 * Renders one goods row of the shopping cart from a CarGoodsObj. Each tap sets an intent action on
 * that object, which is then handed to the selection listener. setData compares the bound item's
 * fmaid with the neighbours stored by previousData and nextData, so those must be called before
 * populate to affect where an instant-rebate group header starts and whether the bottom divider
 * shows. canOperation gates the minus, plus and check box controls on the isopen flag.
 * onAnimationPlay shakes the price or quantity for entries flagged to animate, and deletion passes
 * through a confirmation dialog before the listener is told.
 */
package com.mivolor.mama.widget.car;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretix.platform.util.ImageUtil;
import com.lorretix.platform.util.LogUtil;
import com.mivolor.mama.R;
import com.mivolor.mama.data.CarGoodsObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.CustomAnimation;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Proximityable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.common.Intent;
import com.mivolor.mama.util.CarUtils;
import com.mivolor.mama.util.MyAnimationUtils;
import com.mivolor.mama.util.StrParseUtil;
import com.mivolor.mama.util.UIUtils;
import com.mivolor.mama.widget.MyDialog;

import java.util.Iterator;

public class ItemCarProduct extends RelativeLayout implements Populatable<Entry>, Selectable<Entry>, CustomAnimation, Proximityable, View.OnClickListener {
	private View front;
	private ImageView cb_shop_cart;
	private ImageView iv_logo;
	private TextView tv_name;
	private TextView tv_type;
	private TextView tv_total;
	private LinearLayout ll_count;
	private TextView tv_status;
	private TextView tv_min;
	private TextView tv_add;
	private TextView tv_num;
	private TextView tv_delete;
	private LinearLayout ll_group_name;
	private TextView tv_group_name;
	private TextView tv_tarriftate;
	private TextView tv_label_failure_goods;
	private LinearLayout ll_instant_rebate_group;
	private ImageView iv_cb_up_line;
	private ImageView iv_cb_down_line;
	private TextView tv_info_instant_rebate;
	private TextView tv_goto_instant_rebate;
	private TextView tv_kaituan_to_cart;
	private View line_top;
	private View line_bottom;
	private View rl_shop_cart;
	private SelectionListener<Entry> mListener;
	private CarGoodsObj mData;
	/**
	 * Neighbouring rows, read only by setData to find where rebate groups begin and end.
	 */
	private CarGoodsObj previousData;
	private CarGoodsObj nextData;
	private Boolean playAnimation = true;

	public ItemCarProduct(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public Boolean getPlayAnimation() {
		return playAnimation;
	}

	public void setPlayAnimation(Boolean playAnimation) {
		this.playAnimation = playAnimation;
	}

	public ItemCarProduct(Context context) {
		this(context, null);
	}

	public ItemCarProduct(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initView() {
		if (isInEditMode()) {
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(getContext());
		View convertView = inflater.inflate(R.layout.mt_car_item_product, null);
		front = convertView.findViewById(R.id.front);
		cb_shop_cart = (ImageView) convertView.findViewById(R.id.cb_shop_cart);
		iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
		tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		tv_type = (TextView) convertView.findViewById(R.id.tv_type);
		tv_min = (TextView) convertView.findViewById(R.id.tv_min);
		tv_add = (TextView) convertView.findViewById(R.id.tv_add);
		tv_num = (TextView) convertView.findViewById(R.id.tv_num);
		tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
		tv_total = (TextView) convertView.findViewById(R.id.tv_total);
		ll_count = (LinearLayout) convertView.findViewById(R.id.ll_count);
		tv_status = (TextView) convertView.findViewById(R.id.tv_status);
		ll_group_name = (LinearLayout) convertView.findViewById(R.id.ll_group_name);
		tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
		tv_tarriftate = (TextView) convertView.findViewById(R.id.tv_tarriftate);
		tv_label_failure_goods = (TextView) convertView.findViewById(R.id.tv_label_failure_goods);
		ll_instant_rebate_group = (LinearLayout) convertView.findViewById(R.id.ll_instant_rebate_group);
		iv_cb_up_line = (ImageView) convertView.findViewById(R.id.iv_cb_up_line);
		iv_cb_down_line = (ImageView) convertView.findViewById(R.id.iv_cb_down_line);
		tv_info_instant_rebate = (TextView) convertView.findViewById(R.id.tv_info_instant_rebate);
		tv_goto_instant_rebate = (TextView) convertView.findViewById(R.id.tv_goto_instant_rebate);
		tv_kaituan_to_cart = (TextView) convertView.findViewById(R.id.tv_kaituan_to_cart);
		line_bottom = (View) convertView.findViewById(R.id.line_bottom);
		line_top = (View) convertView.findViewById(R.id.line_top);
		rl_shop_cart = (View) convertView.findViewById(R.id.rl_shop_cart);

		iv_cb_up_line.setVisibility(View.GONE);
		iv_cb_down_line.setVisibility(View.GONE);

		// Delete, image and rebate-link listeners are wired once here. The minus, plus and check
		// box listeners are attached or removed per item in setData, because they depend on that
		// item's isopen flag.
		tv_delete.setOnClickListener(this);
		iv_logo.setOnClickListener(this);
		tv_goto_instant_rebate.setOnClickListener(this);

		addView(convertView);
	}

	private void setData(CarGoodsObj data) {
		// This reads mData, not the argument, so populate must assign mData first. Only the row at
		// index 0 shows the top divider.
		if (mData.getIndex() == 0) {
			line_top.setVisibility(View.VISIBLE);
		} else {
			line_top.setVisibility(View.GONE);
		}
		if (data == null) {
			return;
		}

		// When the group is not open, the listeners are removed and the views made non-clickable.
		// This stops a recycled row that was operable for an earlier item from still reacting.
		if (canOperation()) {
			tv_min.setOnClickListener(this);
			tv_add.setOnClickListener(this);
			cb_shop_cart.setOnClickListener(this);
		} else {
			tv_min.setClickable(false);
			tv_min.setOnClickListener(null);
			tv_add.setOnClickListener(null);
			tv_add.setClickable(false);
			cb_shop_cart.setOnClickListener(null);
			cb_shop_cart.setClickable(false);
		}

		try {
			// Any failure thrown by the image loader falls back to the default small placeholder
			// drawable.
			ImageUtil.displayImage(data.getImageurl(), iv_logo, R.drawable.mt_default_small_bg);
		} catch (Throwable ex) {
			iv_logo.setImageResource(R.drawable.mt_default_small_bg);
		}
		UIUtils.setText(tv_name, data.getName());

		if (data.getSpecs() != null && !data.getSpecs().isEmpty()) {
			StringBuilder stringBuilder = new StringBuilder();
			for (Iterator<String> it = data.getSpecs().iterator(); it.hasNext();) {
				// Each spec is followed by a space, so ["Red", "XL"] becomes "Red XL ". A null or
				// empty spec list blanks the text.
				stringBuilder.append(it.next() + " ");
			}
			UIUtils.setText(tv_type, stringBuilder.toString());
		} else {
			UIUtils.setText(tv_type, "");
		}

		// Only the exact string "1" marks the check box selected. Null, empty or any other value
		// leaves it unselected.
		if (!TextUtils.isEmpty(data.getSelected()) && data.getSelected().equals("1")) {
			cb_shop_cart.setSelected(true);
		} else {
			cb_shop_cart.setSelected(false);
		}

		int count = StrParseUtil.parseInt(data.getCount());
		CarUtils.formatPrice(tv_total, data.getPrice());
		UIUtils.setText(tv_num, String.valueOf(count));

		// Status "0" switches the row to the unavailable look: quantity controls, price and check
		// box area are hidden, the status label is shown, and the content background colour is
		// used. Any other status shows the normal white row.
		if (!data.getStatus().equals("0")) {
			ll_count.setVisibility(View.VISIBLE);
			tv_total.setVisibility(View.VISIBLE);
			tv_status.setVisibility(View.GONE);
			rl_shop_cart.setVisibility(View.VISIBLE);
			front.setBackgroundResource(android.R.color.white);
		} else {
			ll_count.setVisibility(View.GONE);
			tv_total.setVisibility(View.GONE);
			tv_status.setVisibility(View.VISIBLE);
			rl_shop_cart.setVisibility(View.GONE);
			front.setBackgroundResource(R.color.mt_com_content_bg_color);
		}

		if (TextUtils.isEmpty(data.getFailureGroupName())) {
			ll_group_name.setVisibility(View.GONE);
		} else {
			tv_group_name.setText(data.getFailureGroupName());
			ll_group_name.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(data.getTarriftate())) {
			tv_tarriftate.setVisibility(View.GONE);
		} else {
			tv_tarriftate.setVisibility(View.VISIBLE);
			// The tariff text comes from a format string resource filled with the item's tariff
			// value.
			tv_tarriftate.setText(String.format(getContext().getString(R.string.car_productid_tarriftate), data.getTarriftate()));
		}

		if (data.isPriceChanged()) {
			tv_total.setTextColor(getContext().getResources().getColorStateList(R.color.ff0000));
		} else {
			tv_total.setTextColor(getContext().getResources().getColorStateList(R.color.mt_front_primary_color));
		}

		if (data.isSelectCountException()) {
			tv_num.setTextColor(getContext().getResources().getColorStateList(R.color.ff0000));
		} else {
			tv_num.setTextColor(getContext().getResources().getColorStateList(R.color.mt_front_primary_color));
		}

		// The failure label shows if either flag is set. The same two flags turn the price or
		// quantity red above and drive the shakes in onAnimationPlay.
		if (data.isPriceChanged() || data.isSelectCountException()) {
			tv_label_failure_goods.setVisibility(View.VISIBLE);
		} else {
			tv_label_failure_goods.setVisibility(View.GONE);
		}

		// 实时返利
		if (mData != null) {
			// The rebate header is hidden and the divider restored first, so a recycled row never
			// keeps a stale header. The row stays plain when isfma or fmaid is empty, or when
			// isfma is not "1".
			hideInstantRebate();
			if (TextUtils.isEmpty(data.getIsfma()) || TextUtils.isEmpty(mData.getFmaid()))
				return;
			if (!data.getIsfma().equals("1")) {
				hideInstantRebate();
				return;
			}
			// A rebate item hides its bottom divider so items of one group read as a block. The
			// divider comes back only through showInstantRebateLast at the group's end.
			showInstantRebate();

			if (mData.getIndex() == 0) {
				// 当此项为第一项的时候默认当前组可用
				showInstantRebateGroup(mData, true);
			}

			// A header opens wherever fmaid differs from the previous row's. For rows with fmaid
			// A, A, B, headers appear on the first and third rows. Without previousData, only
			// index 0 gets one.
			if (previousData != null) {
				if (mData.getIndex() != 0) {
					if (!mData.getFmaid().equals(previousData.getFmaid())) {
						showInstantRebateGroup(mData, true);
					}
				}
			}
		}

		// 实时返利
		if (nextData != null) {
			// The bottom divider returns when this row ends its group. That happens with no next
			// row, a next row missing isfma or fmaid, a next row whose isfma is "0", or a next row
			// with a different fmaid.
			if (!TextUtils.isEmpty(nextData.getIsfma()) && !TextUtils.isEmpty(nextData.getFmaid())) {
				if (nextData.getIsfma().equals("0")) {
					showInstantRebateLast();
				} else {
					if (!mData.getFmaid().equals(nextData.getFmaid())) {
						showInstantRebateLast();
					}
					// 开团情况
					if (!TextUtils.isEmpty(data.getIsopen()) && data.getIsopen().equals("0")) {
						// This runs only when the next row is also a rebate item. isopen "0" shows
						// the open-group label; any other value hides it but keeps its space.
						tv_kaituan_to_cart.setVisibility(View.VISIBLE);
					} else {
						tv_kaituan_to_cart.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				showInstantRebateLast();
			}
		} else {
			showInstantRebateLast();
		}
	}

	/**
	 * 是否可以进行当前操作 主要是判断开团情况
	 * 
	 * @return
	 */
	private Boolean canOperation() {

		// A missing isopen flag counts as operable; otherwise only "1" allows changes.
		if (TextUtils.isEmpty(mData.getIsopen())) {
			return true;
		} else {
			if (mData.getIsopen().equals("1")) { // 1 是不是开团 0未开团
				return true;
			} else {
				return false;
			}
		}

	}

	@Override
	public void setSelectable(boolean selectable) {

	}

	@Override
	public void setXSelected(boolean selected) {

	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> listener) {
		mListener = listener;
	}

	@Override
	public void populate(Entry data) {
		// Entries of any other type are ignored, leaving the previous binding on screen.
		if (data != null && data instanceof CarGoodsObj) {
			mData = (CarGoodsObj) data;
			setData(mData);
		}
	}

	@Override
	public void onClick(View v) {
		if (mListener == null || mData == null) {
			return;
		}

		int id = v.getId();
		// Delete returns early because its listener call happens later, from the dialog's confirm
		// button.
		if (id == R.id.tv_delete) {
			delProduct();
			return;
		}

		if (id == R.id.iv_logo) {
			mData.setIntent(new Intent("com.kituri.app.intent.goods.detail"));
		} else if (id == R.id.tv_min) {
			LogUtil.d("==减");
			// Minus, plus and check taps each repeat the canOperation test. They return without
			// notifying the listener when the group is not open.
			if (!canOperation())
				return;
			mData.setIntent(new Intent("com.kituri.app.intent.car.reduce.product"));
		} else if (id == R.id.tv_add) {
			LogUtil.d("==增");
			if (!canOperation())
				return;
			mData.setIntent(new Intent("com.kituri.app.intent.car.add.product"));
		} else if (id == R.id.cb_shop_cart) {
			LogUtil.d("==选");
			if (!canOperation())
				return;

			mData.setIntent(new Intent("com.kituri.app.intent.car.select.product"));
		} else if (id == R.id.tv_goto_instant_rebate) {
			// Any isfmaurl other than "1" selects the in-app rebate promotion action instead of
			// the web page.
			if (mData.getIsfmaurl().equals("1")) { // 0:跳服务端自定义路由；1跳h5
				mData.setIntent(new Intent("com.kituri.app.intent.web.activity"));
			} else {
				mData.setIntent(new Intent("com.kituri.app.intent.instant.rebate.promotion"));
			}
		}

		mListener.onSelectionChanged(mData, true);
	}

	private void delProduct() {
		createDialog(new MyDialog.OnSureClick() {

			@Override
			public void click(Dialog dialog) {
				dialog.cancel();
				// The listener and data are checked again at confirm time, since either can change
				// while the dialog is open.
				if (mListener == null || mData == null) {
					return;
				}
				mData.setIntent(new Intent("com.kituri.app.intent.car.del.product"));
				mListener.onSelectionChanged(mData, true);
			}
		}, getContext().getString(R.string.msg_cart_del_yes_no));
	}

	private void createDialog(MyDialog.OnSureClick onSureClick, String message) {
		MyDialog dialog = new MyDialog(getContext(), R.style.MyDialog, message);
		dialog.setOnSureClick(onSureClick);
		dialog.setOnCancelClick(new MyDialog.OnCancelClick() {

			@Override
			public void click(Dialog dialog) {
				dialog.cancel();
			}
		});
		// Touches outside do not dismiss the dialog, but the back key can. The cancel button only
		// closes it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.show();
	}

	@Override
	public void onAnimationPlay(Object entry) {
		if (entry == null) {
			return;
		}

		// isPlayAnim works as a one-shot switch that is cleared after the shakes, so rebinding the
		// same entry does not shake again. A non-CarGoodsObj entry fails the cast.
		if (!((CarGoodsObj) entry).isPlayAnim()) {
			return;
		}

		if (((CarGoodsObj) entry).isPriceChanged()) {// 购物车总金额晃动
			MyAnimationUtils.animationShake(getContext(), tv_total);
		}

		if (((CarGoodsObj) entry).isSelectCountException()) {
			MyAnimationUtils.animationShake(getContext(), ll_count);
		}

		((CarGoodsObj) entry).setPlayAnim(false);
	}

	@Override
	public void previousData(Object entry) {
		// A null or non-CarGoodsObj neighbour leaves the stored one unchanged.
		if (entry == null) {
			return;
		}

		if (entry instanceof CarGoodsObj) {
			previousData = (CarGoodsObj) entry;
		}
	}

	@Override
	public void nextData(Object entry) {
		if (entry == null) {
			return;
		}

		if (entry instanceof CarGoodsObj) {
			nextData = (CarGoodsObj) entry;
		}
	}

	private void hideInstantRebate() {
		ll_instant_rebate_group.setVisibility(View.GONE);
		line_bottom.setVisibility(View.VISIBLE);
	}

	private void showInstantRebate() {
		line_bottom.setVisibility(View.GONE);
	}

	private void showInstantRebateGroup(CarGoodsObj data, Boolean isShow) {

		if (isShow) {
			ll_instant_rebate_group.setVisibility(View.VISIBLE);
			tv_info_instant_rebate.setText(CarUtils.getTitleInstantRebatePrice(getContext(), data));
			// The jump link shows for every group status except "1".
			if (data.getGroupstatus().equals("1")) { // 0 未开团， 1 开团
				tv_goto_instant_rebate.setVisibility(View.GONE);
			} else {
				tv_goto_instant_rebate.setVisibility(View.VISIBLE);
			}

		} else {
			ll_instant_rebate_group.setVisibility(View.GONE);
		}
	}

	private void showInstantRebateLast() {
		// Only restores the divider; the rebate header visibility is left as it is.
		line_bottom.setVisibility(View.VISIBLE);
	}
}
