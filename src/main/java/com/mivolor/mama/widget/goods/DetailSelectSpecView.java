/*
 * Panel for picking a product's spec options and quantity, and for starting a buy, add-to-cart or
 * confirm-quantity action. populate stores the GoodsObj, then setData fills the header image,
 * name, price and count. When the goods asks for new specs, setData rebuilds one FlowItemView row
 * per SpecObj, then refreshes the selected-spec remark, the quantity controls and the commit
 * buttons. User actions are not handled here: onClick and onSelectionChanged set an Intent action
 * on the shared GoodsObj and pass it to the listener given by setSelectionListener. Each spec row
 * reports back through this view's own SelectionListener.
 */
package com.mivolor.mama.widget.goods;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretix.platform.util.ImageUtil;
import com.mivolor.mama.R;
import com.mivolor.mama.data.GoodsObj;
import com.mivolor.mama.data.GroupDetailsObj;
import com.mivolor.mama.data.SpecObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.model.Intent;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.common.Constants;
import com.mivolor.mama.util.StrParseUtil;
import com.mivolor.mama.widget.FlowItemView;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailSelectSpecView extends LinearLayout implements View.OnClickListener,
		Populatable<Entry>, Selectable<Entry>, NumUpdateListener, SelectionListener<Entry> {

	private LinearLayout ll_spec;
	private ImageView iv_add;
	private ImageView iv_min;
	private ImageView iv_close;
	private TextView tv_num;
	private TextView tv_note;
	private TextView tv_confirm_qty;
	private TextView tv_to_buy;
	private TextView tv_to_cart;
	private ImageView iv_spec_p_left;
	private TextView tv_p_name;
	private TextView tv_p_remark;
	private View v_header_line;
	private DetailPriceView priceView;

	private SelectionListener<Entry> mListener;
	private GoodsObj mGoodObj;

	public DetailSelectSpecView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public DetailSelectSpecView(Context context) {
		this(context, null);
	}

	/**
	 * In the layout editor nothing is inflated. The layout is inflated with no parent and added as
	 * the only child. The commit buttons get their listeners later, in showCommitBtn and
	 * showTextView, not here.
	 */
	private void initView() {
		if (!isInEditMode()) {
			View convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.mt_detail_spec, null);
			ll_spec = (LinearLayout) convertView.findViewById(R.id.ll_spec);

			iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
			iv_add.setOnClickListener(this);
			iv_min = (ImageView) convertView.findViewById(R.id.iv_min);
			iv_min.setOnClickListener(this);
			tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			tv_note = (TextView) convertView.findViewById(R.id.tv_note);

			iv_spec_p_left = (ImageView) convertView
					.findViewById(R.id.iv_spec_p_left);
			tv_p_name = (TextView) convertView.findViewById(R.id.tv_p_name);
			tv_p_remark = (TextView) convertView.findViewById(R.id.tv_p_remark);
			priceView = (DetailPriceView) convertView.findViewById(R.id.cv_price);
			v_header_line = convertView.findViewById(R.id.v_header_line);

			iv_close = (ImageView) convertView.findViewById(R.id.iv_close);
			iv_close.setOnClickListener(this);
			tv_confirm_qty = (TextView) convertView.findViewById(R.id.tv_confirm_qty);
			tv_to_buy = (TextView) convertView.findViewById(R.id.tv_to_buy);
			tv_to_cart = (TextView) convertView.findViewById(R.id.tv_to_cart);

			addView(convertView);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks before populate are dropped, because every branch writes its action onto
		// mGoodObj.
		if (mGoodObj == null) {
			return;
		}
		// Each branch tags the goods with its own action string and forwards it, so the listener
		// does the work. For example, iv_add only sends the add action and does not change the
		// count here.
		int i = v.getId();
		if (i == R.id.tv_confirm_qty) {
			Intent it = new Intent("com.kituri.app.intent.detail.confirm.qty");
			mGoodObj.setIntent(it);
			mListener.onSelectionChanged(mGoodObj, true);

		} else if (i == R.id.iv_close) {
			Intent it = new Intent("com.kituri.app.intent.detail.spec.close");
			mGoodObj.setIntent(it);
			mListener.onSelectionChanged(mGoodObj, true);

		} else if (i == R.id.iv_add) {
			Intent it = new Intent("com.kituri.app.intent.detail.add");
			mGoodObj.setIntent(it);
			mListener.onSelectionChanged(mGoodObj, true);

		} else if (i == R.id.iv_min) {
			Intent it = new Intent("com.kituri.app.intent.detail.min");
			mGoodObj.setIntent(it);
			mListener.onSelectionChanged(mGoodObj, true);

		} else if (i == R.id.tv_to_buy) {
			Intent it = new Intent("com.kituri.app.intent.detail.to.buy");
			mGoodObj.setIntent(it);
			mListener.onSelectionChanged(mGoodObj, true);

		} else if (i == R.id.tv_to_cart) {
			Intent it = new Intent("com.kituri.app.intent.detail.to.cart");
			mGoodObj.setIntent(it);
			mListener.onSelectionChanged(mGoodObj, true);
		}
	}

	@Override
	public void populate(Entry t) {
		// A non-null entry must be a GoodsObj or the cast throws. A null entry keeps the previous
		// binding.
		if (t != null) {
			GoodsObj goodObj = (GoodsObj) t;
			mGoodObj = goodObj;
			setData(goodObj);
		}
	}

	private void setData(GoodsObj goodObj) {
		if (goodObj != null) {
			ArrayList<String> urlList = goodObj.getImageurl();
			// A null or empty URL list, or any throwable while loading the first image, leaves the
			// default small background in place.
			try {
				if (urlList != null && urlList.size() > 0) {
					ImageUtil.displayImage(urlList.get(0), iv_spec_p_left, R.drawable.mt_default_small_bg);
				} else {
					iv_spec_p_left.setImageResource(R.drawable.mt_default_small_bg);
				}

			} catch (Throwable e) {
				iv_spec_p_left.setImageResource(R.drawable.mt_default_small_bg);
			}

			tv_p_name.setText(goodObj.getName());
			priceView.populate(goodObj);
			// updateNum, called later in this method, sets both this text and the stored count to
			// 1 or 0, so this value shows only until then.
			tv_num.setText(""+goodObj.getSelectedCount());
			// Spec rows and options from an earlier binding are cleared before new ones are added.
			if (goodObj.isNeedNewSpecs()) {
				ll_spec.removeAllViews();
				ArrayList<SpecObj> specList = goodObj.getSpecs();
				if (specList != null && !specList.isEmpty()) {
					// Panel height scales with the group count. With Constants.HEI at 1000, two or
					// more groups give 700, one group gives 600, and no specs gives 450.
					setLayoutParams(specList.size() > 1 ? 0.7f : 0.6f);
					v_header_line.setVisibility(View.VISIBLE);
					int size = specList.size();
					for (int i = 0; i < size; i++) {
						SpecObj specObj = specList.get(i);
						if (specObj != null) {
							// clear() runs before the options are added, so each pass refills the
							// SpecObj from getGroupdetails.
							specObj.setTitle(specObj.getGroupname());
							specObj.clear();
							ArrayList<GroupDetailsObj> details = specObj.getGroupdetails();
							if (details != null && details.size() > 0) {
								for (GroupDetailsObj obj : details) {
									// Each option gets its group id as parent id, which
									// onSelectionChanged uses as the map key, and takes its title
									// and id from the spec name and spec id. setSpecSelection is
									// called for every option.
									specObj.add(obj);
									obj.setParentId(specObj
											.getGroupid());
									obj.setTitle(obj.getSpecname());
									obj.setId(obj.getSpecid());
									goodObj.setSpecSelection(obj);
								}
							}

							// Only the final group is flagged as last; with three groups that is
							// index 2.
							specObj.setLastItem(i == size - 1);
						}

						// A row is added even when specObj is null. populate runs only after the
						// row is attached to ll_spec.
						FlowItemView groupItemView = new FlowItemView(getContext());
						groupItemView.setSelectionListener(this);
						ll_spec.addView(groupItemView);
						groupItemView.populate(specObj);
					}
					ll_spec.setVisibility(View.VISIBLE);
				} else {
					setLayoutParams(0.45f);
					v_header_line.setVisibility(View.GONE);
					ll_spec.setVisibility(View.GONE);
				}
			}
			// The order is remark, then quantity controls, then buttons. showCommitBtn reads
			// mGoodObj, which populate sets before calling setData.
			updateSelected(goodObj);
			updateNum(goodObj.isAviableCommit()); 
			showCommitBtn();

		}
	}
	
	/**
	 * This changes the layout params the view already has, so a parent must have assigned them.
	 * The height is truncated to int.
	 */
	private void setLayoutParams(float percent){
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = (int) (Constants.HEI * percent);
		setLayoutParams(params);

	}

	private void updateSelected(GoodsObj goodObj) {
		if (goodObj != null) {
			// An empty group info clears the remark; otherwise the info is formatted into the
			// pre_spec_select string.
			String prefix = goodObj.getCurrentSpecGroupInfo();
			if (TextUtils.isEmpty(prefix)) {
				tv_p_remark.setText("");
			} else {
				tv_p_remark.setText(String.format(getContext().getString(R.string.pre_spec_select),
						goodObj.getCurrentSpecGroupInfo()));
			}
		}
	}

	/**
	 * Hides all three commit buttons at once.
	 */
	public void resetBtns() {
		tv_to_buy.setVisibility(View.GONE);
		tv_to_cart.setVisibility(View.GONE);
		tv_confirm_qty.setVisibility(View.GONE);
	}

	/**
	 * When isKaituan is true, only the confirm-quantity button is shown and wired. Otherwise the
	 * status string, parsed to int, decides which buttons show and what text they carry.
	 */
	public void showCommitBtn() {

		if (mGoodObj.isKaituan()) {
			showConfirmBtn();
			tv_confirm_qty.setOnClickListener(this);

		} else {
			tv_confirm_qty.setVisibility(View.GONE);

			int status = StrParseUtil.parseInt(mGoodObj.getStatus());
			TextView yellowBtn = tv_to_buy;
			TextView blueBtn = tv_to_cart;
			TextView remarkBtn = tv_note;

			// With status 0 both buttons get their buy and cart labels and are clickable, unless
			// the purchase page is "ONLY". In that case the cart button is hidden and only buy
			// shows.
			if (0 == status) {
				yellowBtn.setText(getContext().getString(R.string.btn_buy_it_now));
				blueBtn.setText(getContext().getString(R.string.btn_add_to_cart));

				if ("ONLY".equals(mGoodObj.getPurchasepage())) {
					blueBtn.setVisibility(View.GONE);
					showTextView(yellowBtn, true);
					yellowBtn.setBackgroundResource(R.drawable.mt_btn_flat_primary_selector);
				} else {
					showTextView(blueBtn, true);
					blueBtn.setBackgroundResource(R.drawable.mt_btn_flat_secondary_selector);
					showTextView(yellowBtn, true);
					yellowBtn.setBackgroundResource(R.drawable.mt_btn_flat_primary_selector);
				}
				String restrict = mGoodObj.getRestrictcount();
				// The restriction note shows only for a limit of 5 or less. For example, "3" shows
				// the note, while "10" or an empty value hides it.
				if(TextUtils.isEmpty(restrict) || StrParseUtil.parseInt(restrict) > 5){
					remarkBtn.setVisibility(View.GONE);
				}else{
					remarkBtn.setText(getContext().getString(R.string.cap_qty_restrict, restrict));
					remarkBtn.setVisibility(View.VISIBLE);
				}

			} else if (50 == status) {
				showTextView(yellowBtn, false);
				yellowBtn.setBackgroundResource(R.color.mt_btn_third_color);
				yellowBtn.setText(getContext().getString(R.string.btn_buy_it_now));
				showTextView(blueBtn, false);
				blueBtn.setBackgroundResource(R.color.mt_btn_remark_color);
				blueBtn.setText(getContext().getString(R.string.btn_add_to_cart));
				remarkBtn.setText(R.string.btn_no_storage);
			} else {
				showTextView(yellowBtn, false);
				yellowBtn.setBackgroundResource(R.color.mt_btn_remark_color);
				blueBtn.setVisibility(View.GONE);
				if(1 == status){
					remarkBtn.setText(R.string.btn_out_of_stock);
					yellowBtn.setText(R.string.btn_out_of_stock);
				}else if(2 == status){
					remarkBtn.setText("");
					yellowBtn.setText(R.string.btn_not_on_sale);
				}else if(3 == status){
					remarkBtn.setText("");
					yellowBtn.setText(R.string.btn_session_end);
				}
			}
		}
	}

	/**
	 * When clickable is false the listener is removed too, so a tap has no effect.
	 */
	private void showTextView(TextView tv, boolean clickable) {
		tv.setVisibility(View.VISIBLE);
		tv.setClickable(clickable);
		tv.setOnClickListener(clickable ? this : null);
	}

	private void showConfirmBtn() {
		tv_to_buy.setVisibility(View.GONE);
		tv_to_cart.setVisibility(View.GONE);
		tv_confirm_qty.setVisibility(View.VISIBLE);
	}

	/**
	 * When commit is not allowed, the stepper is disabled and the count becomes 0. Otherwise the
	 * count is reset to 1 on each call.
	 */
	private void updateNum(boolean clickable) {
		iv_add.setClickable(clickable);
		iv_min.setClickable(clickable);
		tv_num.setText(clickable ? "1" : "0");
		mGoodObj.setSelectedCount(clickable ? 1 : 0);

		iv_min.setOnClickListener(clickable ? this : null);
		iv_add.setOnClickListener(clickable ? this : null);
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

	/**
	 * Writes both the shown and the stored count, so mGoodObj must already be set by populate.
	 */
	@Override
	public void onUpdate(int num) {
		tv_num.setText(""+num);
		mGoodObj.setSelectedCount(num);
	}

	@Override
	public void onSelectionChanged(Entry item, boolean selected) {
		GoodsObj goodObj = mGoodObj;
		if (item != null && goodObj != null) {
			// Only GroupDetailsObj selections coming from the spec rows are handled. The map is
			// keyed by group id, so picking another option in the same group replaces the earlier
			// one. For example, group g1 set to s1 becomes s2 after the user picks s2.
			if (item instanceof GroupDetailsObj) {
				GroupDetailsObj detailObj = (GroupDetailsObj) item;
				HashMap<String, String> specMaps = goodObj.getSelectedSpecs();
				if (specMaps != null) {
					specMaps.put(detailObj.getParentId(), detailObj.getSpecid());
					Intent it = new Intent("com.kituri.app.intent.detail.selection");
					goodObj.setIntent(it);
					mListener.onSelectionChanged(goodObj, true);
				}
			}
		}
	}

}
