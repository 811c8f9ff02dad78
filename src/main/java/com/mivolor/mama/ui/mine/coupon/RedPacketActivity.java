/*
 * Shows the user's red packets or coupons fetched from the server, either for browsing or for
 * picking one to apply to an order. The "extra_type" string sets two flags: judgeIsRed chooses red
 * packets versus coupons and judgeIsCenterIn chooses browse mode versus select mode.
 * initDataBundle must run before initView, which builds the adapter and starts the request. Both
 * request paths end in handleListData, which sorts usable items first, inserts a divider marker
 * and fills the shared list. In select mode, onItemClick keeps at most one usable item selected,
 * and the submit action returns it to the caller under "extra_content".
 */
package com.mivolor.mama.ui.mine.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.R;
import com.mivolor.mama.adapter.BaseListAdapter;
import com.mivolor.mama.adapter.ViewHolder;
import com.mivolor.mama.data.CarGoodsObj;
import com.mivolor.mama.data.RedPacketObj;
import com.mivolor.mama.model.JsonModel;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.FinalHttpFactory;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.net.ProjectAjaxCallBack;
import com.mivolor.mama.model.remote.CommonRemoteFunction;
import com.mivolor.mama.net.http.NetHandler;
import com.mivolor.mama.ui.BaseFragmentActivity;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.util.TimeUtil;
import com.mivolor.mama.widget.SlideListView;
import com.mivolor.mama.widget.SlideView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class RedPacketActivity extends BaseFragmentActivity<JsonModel<NetHandler>> implements  AdapterView.OnItemClickListener  {
	
	/**
	 * Each of these four values sets both flags: the RED_ pair means red packets and the _NORMAL
	 * pair means browse mode.
	 */
	public static final String FAVOURABLE_SHOPPING_TYPE = "favour_shopping_type";
	public static final String FAVOURABLE_NORMAL_TYPE = "favour_normal_type";
	
	public static final String RED_SHOPPING_TYPE = "red_shopping_type";
	public static final String RED_NORMAL_TYPE = "red_normal_type";

	/**
	 * Backing list shared with the adapter; handleListData appends parsed items, including at most
	 * one divider entry whose type is "-1", and deleteRedPacket removes rows from it.
	 */
	private List<RedPacketObj> list = new ArrayList<RedPacketObj>();
	
	private SlideListView listView;
	private BaseListAdapter<RedPacketObj> adapter;
	
	/**
	 * Last row that reported slide status 2; when another row slides, this one is shrunk, so only
	 * one row stays open at a time.
	 */
	private SlideView lvSlideView;
	
	private String type = "";		//red_shopping_type,red_normal_type,favour_shopping_type,favour_normal_type 
	private String tuntype = "";
	
	/**
	 * Preselected item passed in by the caller; it is only applied when its isSelected flag is
	 * set.
	 */
	private RedPacketObj deliverObj;
	private String uuid;
	/**
	 * Goods sent with the request, as "couponproducts" for red packets or through getFavourable
	 * for coupons.
	 */
	ArrayList<CarGoodsObj> goodsObj;
	
	private TextView noDataTv;
	private ImageView noDataIv;
	private Button noDataBtn;
	private LinearLayout noDataIy;
	
	@Override
	public int getLayoutID() {
		return R.layout.mt_ac_red_packet;
	}

	@Override
	public void initDataBundle(Bundle bundle) {
		// A missing extra leaves type null, so both judge methods return false and the screen
		// behaves as coupon selection with a submit button.
		type = getIntent().getStringExtra("extra_type");   //是选择红包还是查看红包
		deliverObj = (RedPacketObj) getIntent().getSerializableExtra("extra_content");
		
		goodsObj = (ArrayList<CarGoodsObj>) getIntent().getSerializableExtra("extra_id");
		
		tuntype = getIntent().getStringExtra("tuntype");
		uuid = getIntent().getStringExtra("uuid");
	}

	@Override
	public void initView() {
		setHomeAction(false);
		noDataTv = (TextView) findViewById(R.id.mt_common_no_data_tv);
		noDataIv = (ImageView) findViewById(R.id.mt_common_no_data_iv);
		noDataBtn = (Button) findViewById(R.id.mt_common_no_data_btn);
		noDataIy = (LinearLayout) findViewById(R.id.mt_no_data_ly);
		// The empty-state button returns to the existing HomeActivity, and CLEAR_TOP closes the
		// activities above it.
		noDataBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RedPacketActivity.this,HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				IntentUtil.startIntent(RedPacketActivity.this, intent);
			}
		});
		noDataBtn.setText(R.string.stroll_2);
		noDataIv.setImageDrawable(getResources().getDrawable(R.drawable.mt_icon_coupon_empry));
		if(judgeIsRed()){
			setTitle(R.string.red_packet);
			noDataTv.setText(R.string.cap_no_red_envelope_for_it);
		}else{
			setTitle(R.string.discount_coupon);
			noDataTv.setText(getString(R.string.cap_no_coupon_for_it));
		}
		// The submit action exists only in select mode; its clicks arrive in onActionBarItem.
		if(!judgeIsCenterIn()){
			addButtonAction(R.string.submit,  R.string.submit);
		}
		
		listView = (SlideListView) findViewById(R.id.mt_ac_red_packet_lv);
		adapter = new BaseListAdapter<RedPacketObj>(list, this) {
			
			@Override
			public int getViewTypeCount(){
				// Matches the three values getItemViewType can return, so ListView only recycles a
				// row into a row of the same type.
				return 3;
			}
			
			@Override
			public int getItemViewType(int position){
				// Type "0" maps to a usable row (0), "-1" to the divider (1), and any other value,
				// e.g. "2", to a non-usable row (2).
				return "0".equals(RedPacketActivity.this.list.get(position).getType()) ? 0 : ("-1".equals(RedPacketActivity.this.list.get(position).getType()) ? 1 : 2);
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				final RedPacketObj contentObj = getItem(position);
				switch(getItemViewType(position)){
				case 0:
					// A new row is wrapped in a SlideView once; recycled rows are already the
					// wrapper.
					if(convertView == null){
						SlideView slideView = new SlideView(RedPacketActivity.this);
						convertView = getLayoutInflater().inflate(R.layout.mt_ac_red_packet_item_one, null);
						slideView.setContentView(convertView);
						slideView.setOnSlideListener(new SlideView.OnSlideListener(){
							@Override
							public void onSlide(View view, int status) {
								if(lvSlideView != null && lvSlideView != view){
									lvSlideView.shrink();
								}
								
								if(status == 2){
									lvSlideView = (SlideView) view;
								}
							}
							
						});
						slideView.setVisibility(View.VISIBLE);
						if(judgeIsRed()){
							slideView.setCanOpen(false);
						}else{
							slideView.setCanOpen(false);
						}
						convertView = slideView;
					}
					
					View delete = ViewHolder.get(convertView, R.id.holder);
					TextView name = ViewHolder.get(convertView, R.id.mt_ac_red_packet_one_name);
					TextView description = ViewHolder.get(convertView, R.id.mt_ac_red_packet_one_description);
					TextView time = ViewHolder.get(convertView, R.id.mt_ac_red_packet_one_time);
					ImageView select = ViewHolder.get(convertView, R.id.mt_ac_red_packet_one_select);
					// The icon is reset first because a recycled row may still show another item's
					// selection.
					select.setSelected(false);
					if(judgeIsCenterIn()){
						//非可选状态、不显示
						select.setVisibility(View.GONE);
					}else{
						// deliverObj is the incoming preselection. It is applied and cleared when
						// the list data arrives, so later rebinds keep the user's own choice.
						if(deliverObj != null){
							//已有默认选中项、则默认选中
							if(deliverObj.getNum().equals(contentObj.getNum()) && deliverObj.isSelected()){
								select.setSelected(true);
								contentObj.setSelected(true);
								deliverObj = null;
							}
						}else{
							// Without a preselection, the icon mirrors the flag that onItemClick
							// toggles.
							select.setSelected(contentObj.isSelected());
							contentObj.setSelected(contentObj.isSelected());
						}
					}
					
					// The delete handle is bound on every rebind so it uses this row's current
					// position.
					delete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							deleteRedPacket(position);
						}
					});
					
					name.setText(getString(R.string.mt_goods_price, contentObj.getPrice()));
					description.setText(contentObj.getTitle());
					String start = contentObj.getStarttime();
					String end = contentObj.getEndtime();
					// Start and end are formatted by TimeUtil in "ms" mode and shown only when
					// both are present.
					if(!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)){
						end = TimeUtil.getTime(contentObj.getEndtime(), "", "ms");
						
						start = TimeUtil.getTime(contentObj.getStarttime(), "", "ms");
						time.setText(String.format(getResources().getString(R.string.time_range_wn), start,end));
					}
					break;
				case 1:
					// The divider is inflated anew on every bind, and it is visible only in browse
					// mode.
					convertView = getLayoutInflater().inflate(R.layout.mt_ac_red_packet_item_divder, null);
					TextView dividerName = ViewHolder.get(convertView, R.id.divider_name);
					if(judgeIsRed()){
						dividerName.setText("已过期红包");
					}else{
						dividerName.setText("已过期优惠劵");
					}
					convertView.setVisibility(judgeIsCenterIn() ? View.VISIBLE : View.GONE);
					break;
				case 2:
					// In selecting mode non-usable rows are hidden, like the divider.
					if(judgeIsCenterIn()){
						if(convertView == null){
							SlideView slideView = new SlideView(RedPacketActivity.this);
							convertView = getLayoutInflater().inflate(R.layout.mt_ac_red_packet_item_one, null);
							slideView.setContentView(convertView);
							slideView.setOnSlideListener(new SlideView.OnSlideListener(){
								@Override
								public void onSlide(View view, int status) {
									if(lvSlideView != null && lvSlideView != view){
										lvSlideView.shrink();
									}
									
									if(status == 2){
										lvSlideView = (SlideView) view;
									}
								}
							});
							slideView.setVisibility(View.VISIBLE);
							if(judgeIsRed()){
								slideView.setCanOpen(false);
							}else{
								slideView.setCanOpen(false);
							}
							convertView = slideView;
						}
						
						View deletes = ViewHolder.get(convertView, R.id.holder);
						TextView names = ViewHolder.get(convertView, R.id.mt_ac_red_packet_one_name);
						TextView descriptions = ViewHolder.get(convertView, R.id.mt_ac_red_packet_one_description);
						TextView times = ViewHolder.get(convertView, R.id.mt_ac_red_packet_one_time);
						ImageView selects = ViewHolder.get(convertView, R.id.mt_ac_red_packet_one_select);
						selects.setVisibility(View.GONE);
						deletes.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								deleteRedPacket(position);
							}
						});
						
						// Non-usable rows show the price in grey and the start and end times on
						// two lines.
						names.setTextColor(getResources().getColor(R.color.t999999));
						names.setText(getString(R.string.mt_goods_price, contentObj.getPrice()));
						descriptions.setText(contentObj.getTitle());
						times.setText(TimeUtil.getTime(contentObj.getStarttime(), null, "ms") + " 至\n" + TimeUtil.getTime(contentObj.getEndtime(), null, "ms"));
					}else{
						// In select mode an invisible divider layout stands in for the row.
						convertView = getLayoutInflater().inflate(R.layout.mt_ac_red_packet_item_divder, null);
						convertView.setVisibility(View.GONE);
					}
					break;
				}
				return convertView;
			}
		};

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		
		// Both requests send "1" in browse mode and "0" in select mode, and both results go to
		// handleListData.
		if (judgeIsRed()) {
			getRedPacket();
		}else{
			CommonRemoteFunction.getFavourable(this, goodsObj, judgeIsCenterIn() ? "1" : "0", tuntype, uuid, new CommonRemoteFunction.CallBack() {
				@Override
				public void successBackWithString(String result) {
					handleListData(result);
				}
			});
		}
	}
	
	/**
	 * 删除红包接口
	 * @param position
	 */
	private void deleteRedPacket(final int position) {
		// Sends the token and the row's number; on success it removes the row at the position
		// captured when the row was bound, then refreshes the list. Nothing is sent when no user
		// data is stored.
		try {
			if (DataCenter.getUserData(RedPacketActivity.this) != null) {
				HashMap<String, String> params =  new HashMap<String, String>();
				params.put("token", DataCenter.getUserData(RedPacketActivity.this).getToken());
				params.put("redpapernum", list.get(position).getNum());
				FinalHttpFactory.postJson(RedPacketActivity.this,
						"https://m.shop.example/mobile/user/redenvdel.htm", params, new ProjectAjaxCallBack(
								"删除中",RedPacketActivity.this, true) {
									@Override
									public void onSuccess(Object arg0) {
										super.onSuccess(arg0);
										JSONObject jsonObject = NetUtil.getJsonObject(arg0.toString());
										// A response is only acted on when it parses and carries a
										// "rescode" object; otherwise it is ignored.
										if (null != jsonObject) {
											JSONObject tempObj = jsonObject.optJSONObject("rescode");
											if (null != tempObj) {
												try {
													if (NetUtil.getStatus(jsonObject)) {
														showToast("删除成功");
														if(list != null){
															list.remove(position);
														}
														if(adapter != null){
															adapter.notifyDataSetChanged();
														}
													} else {
														showToast(NetUtil.getErrorMsg(jsonObject));
													}
												} catch (Exception e) {
												}
											}
										}
									}

								}, NetUtil.getCurrentNetType(this));
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Always asks for page 1 with status "0". In select mode it also sends the goods and tuntype,
	 * and uuid is added only when non-empty. The "couponlist" field of a successful reply is
	 * passed to handleListData.
	 */
	private void getRedPacket() {
		if (DataCenter.getUserData(this) != null) {
			HashMap<String, Object> params =  new HashMap<String, Object>();
			params.put("token", DataCenter.getUserData(this).getToken());
			if(judgeIsCenterIn()){
				params.put("type", "1");
			}else{
				params.put("type", "0");
				params.put("couponproducts", goodsObj);
				params.put("tuntype", tuntype);
			}
			
			if(!TextUtils.isEmpty(uuid)){
				params.put("uuid", uuid);
			}
			
			params.put("curpage", "1");
			params.put("status", "0");
			FinalHttpFactory.postObjectJsonWithIgnore(this,
					"https://m.shop.example/mobile/user/fma/redenvelope.htm",
					params, new ProjectAjaxCallBack("", this, true) {
								@Override
								public void onSuccess(Object arg0) {
									super.onSuccess(arg0);
									if (null != arg0) {
										JSONObject jsonObject = NetUtil.getJsonObject(arg0.toString());
										if (null != jsonObject) {
											JSONObject tempObj = jsonObject.optJSONObject("rescode");
											if (null != tempObj) {
												try {
													if (NetUtil.getStatus(jsonObject)) {
														handleListData(jsonObject.optString("couponlist"));
													} else {
														showToast(NetUtil.getErrorMsg(jsonObject));
													}
												} catch (Exception e) {
												}
											}
										}
									}
								}

							}, NetUtil.getCurrentNetType(this));
		}
	}

	/**
	 * <B> Comment :确定红包是否是可用红包</B>
	 * @param type
	 * @return
	 */
	private boolean judgeRedPacketType(String type){
		// A null type gives false, because the constant is the receiver of equals.
		return ("0").equals(type);
	}
	
	/**
	 * <B> Comment :确定是 红包还是 优惠劵 进入界面</B>
	 * @return
	 */
	private boolean judgeIsRed(){
		return RED_SHOPPING_TYPE.equals(type) || RED_NORMAL_TYPE.equals(type);
	}
	
	/**
	 * <B> Comment :查看红包 还是 展示红包</B>
	 * @return
	 */
	private boolean judgeIsCenterIn(){
		// True for the two _NORMAL types, meaning the list is only viewed and not chosen from.
		return FAVOURABLE_NORMAL_TYPE.equals(type) || RED_NORMAL_TYPE.equals(type);
	}
	
	/**
	 * <B> Comment :填充展示数据</B>
	 * @param data
	 */
	private void handleListData(String data){
		Gson gson = new Gson();
		// Gson returns null for an empty string, which is handled below like an empty array.
		List<RedPacketObj> tempList = gson.fromJson(data, new TypeToken<List<RedPacketObj>>(){}.getType());
		if(tempList == null || tempList.size() == 0){
			showNoDataView();
			return;
		}
		
		// After sorting, usable items lead, and the loop counts them up to the first non-usable
		// one; for types "2","0","0","1" this gives "0","0","1","2" and n = 2.
		Collections.sort(tempList, compartor);
		int n = 0;
		for(RedPacketObj red : tempList){
			if(judgeRedPacketType(red.getType())){
				n++;
			}else{
				break;
			}
		}
		
		// In select mode, a list that holds only non-usable items counts as empty.
		if(!judgeIsCenterIn() && n == 0){
			showNoDataView();
			return;
		}
		
		// With n = 2 and four items, a divider goes in at index 2, so the list grows to five
		// entries.
		if(n < tempList.size()){
			RedPacketObj red = new RedPacketObj();
			red.setType("-1");
			tempList.add(n, red);
		}
		
		// Marks only the first usable item whose number matches.
		if(deliverObj != null){
			for(RedPacketObj red : tempList){
				if(judgeRedPacketType(red.getType()) && deliverObj.isSelected() && deliverObj.getNum().equals(red.getNum())){
					red.setSelected(true);
					break;
				}
			}
			deliverObj = null;
		}
		
		// Items are appended to what the list already holds, not swapped in.
		list.addAll(tempList);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * <B> Comment :展示无数据FILL</B>
	 */
	private void showNoDataView(){
		noDataIy.setVisibility(View.VISIBLE);
		// The home button is shown only in browse mode.
		noDataBtn.setVisibility(judgeIsCenterIn() ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * 如果有默认选中的红包、默认选中 ，单击效果仅为可选中状态下、【仅可选中一个】
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only usable rows react, and only in select mode. The clicked row toggles and every other
		// row is cleared, so clicking a selected row deselects it.
		if(adapter.getItemViewType(position) == 0 && !judgeIsCenterIn()){
			for(int i = 0; i < adapter.getCount(); i++){
				RedPacketObj obj = adapter.getItem(i);
				if(i == position){
					obj.setSelected(!obj.isSelected());
				}else{
					obj.setSelected(false);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onActionBarItem(int itemid) {
		super.onActionBarItem(itemid);
		if (R.string.submit == itemid) {
			Intent intent = new Intent();
			RedPacketObj rObj = null;
			// If no row is selected, rObj stays null and the result carries a null extra.
			for (int i = 0; i < adapter.getCount(); i++) {
				RedPacketObj obj = adapter.getItem(i);
				if(obj.isSelected()){
					rObj = obj;
				}
			}
			intent.putExtra("extra_content", rObj);
			setResult(RESULT_OK, intent);
			IntentUtil.finishActivity(this);
		}
	}
	
	/**
	 * Compares the first characters of the types, so "0" sorts before "1" and "2";
	 * Collections.sort is stable, so items with the same first character keep the server's order.
	 * An empty or null type would throw here.
	 */
	private Comparator<RedPacketObj> compartor = new Comparator<RedPacketObj>(){
		@Override
		public int compare(RedPacketObj lhs, RedPacketObj rhs) {
			
			//按类型首字符排序，可用红包("0")排在最前方
			return lhs.getType().charAt(0) - rhs.getType().charAt(0);
		}
	};

	@Override
	protected JsonModel<NetHandler> initJsonModel() {
		return null;
	}
}
