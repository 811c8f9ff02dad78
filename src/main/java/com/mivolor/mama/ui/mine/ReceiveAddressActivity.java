/*
 * Shows the signed-in user's receive addresses in a list, lets the user add, edit, delete or mark
 * one as default, and hands an address back to the screen that opened it. The list is reloaded
 * from the server in every onResume, so changes saved in ReceiveAddressDetailActivity appear on
 * return. The list field backs the adapter and is cleared and refilled in place. Delete and
 * default changes go through a confirmation MyDialog, then a server call, then a local update of
 * list. The back key and the home button both finish with RESULT_OK and the entry whose isdefault
 * is "1" (or null) in the "data" extra.
 */
package com.mivolor.mama.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.R;
import com.mivolor.mama.adapter.BaseListAdapter;
import com.mivolor.mama.adapter.ViewHolder;
import com.mivolor.mama.data.ReceiveAddressObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.FinalHttpFactory;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.net.ProjectAjaxCallBack;
import com.mivolor.mama.model.remote.CommonRemoteFunction;
import com.mivolor.mama.ui.common.BaseActivity;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.util.ToastUtil;
import com.mivolor.mama.widget.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ReceiveAddressActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView listView;
	/**
	 * Wraps the same list instance, which is why every update mutates list in place and then calls
	 * notifyDataSetChanged instead of replacing it.
	 */
	private BaseListAdapter<ReceiveAddressObj> adapter;
	private List<ReceiveAddressObj> list = new ArrayList<ReceiveAddressObj>();
	/**
	 * Caller mode read from "extra_type" in getData, defaulting to SHOPPING_CAR_TYPE (0) when
	 * absent; returnResult branches on it.
	 */
	private int type;
	public final static int SHOPPING_CAR_TYPE = 0;
	public final static int CENTER_TYPE = 1;
	/**
	 *	地址总数
	 */
	private int addressCount;

	public ReceiveAddressActivity() {
		super(R.layout.mt_ac_receive_address);
	}

	@Override
	protected void getData() {
		type = getIntent().getIntExtra("extra_type", 0);
	}

	@Override
	public void onActionBarItem(int itemid) {
		// The home button returns the current default exactly like the back key, then swaps the
		// exit animation for a fade.
		if(R.id.actionbar_home_btn==itemid){
			//以此为默认地址返回
			backToCar(getSelected());
			//去掉actionbar动画
			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		}else{
			if(R.drawable.mt_ac_receive_address_title_right==itemid){
				// Adding is capped at five: with addressCount 4 the detail screen opens, with 5
				// the limit toast shows instead. addressCount comes from the last non-empty load
				// and drops by one on each delete.
				if (5 > addressCount) {
					IntentUtil.startIntent(this, ReceiveAddressDetailActivity.class);
				} else {
					ToastUtil.showToast(this, R.string.cap_receive_address_limit);
				}
			}
			// The add action still reaches the base handler after its own handling.
			super.onActionBarItem(itemid);
		}
	}
	
	/**
	 * find view
	 */
	@Override
	protected void initView() {
		setTitle(R.string.receive_address);
		noDataTv.setText(R.string.cap_no_receive_address_info);
		noDataIv.setImageDrawable(getResources().getDrawable(
				R.drawable.mt_no_data_address));
		noDataBtn.setText(R.string.cap_add_receive_address);
		noDataBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtil
						.startIntent(ReceiveAddressActivity.this,
								ReceiveAddressDetailActivity.class);
			}
		});
		addAction(R.drawable.mt_ac_receive_address_title_right,R.drawable.mt_ac_receive_address_title_right);
		// Each row shows name, phone and address, and shows the default flag as the selected state
		// of defaultIv ("1" means selected). It wires four per-position actions: the flag icon and
		// the set-default text both ask to toggle the flag, delete asks for confirmation, and edit
		// goes through returnResult with isEdit true.
		adapter = new BaseListAdapter<ReceiveAddressObj>(list, this) {

			@Override
			public View getView(final int position, View convertView,
					ViewGroup viewGroup) {
				// Rows are recycled, so ViewHolder.get looks the child views up on the reused
				// convertView, and every row state is rebound below.
				if (null == convertView) {
					convertView = getLayoutInflater().inflate(
							R.layout.mt_ac_receive_address_item, null);
				}
				final ReceiveAddressObj receiveAddressObj = this.getItem(position);
				TextView nameTv = ViewHolder.get(convertView,
						R.id.mt_ac_receive_item_name);
				TextView phoneTv = ViewHolder.get(convertView,
						R.id.mt_ac_receive_item_phone);
				TextView addressTv = ViewHolder.get(convertView,
						R.id.mt_ac_receive_item_address);
				 final ImageView defaultIv = ViewHolder.get(convertView,
						R.id.mt_ac_receive_item_is_default);
                TextView tv_set_default=ViewHolder.get(convertView,R.id.tv_set_default);
				TextView deleteIv = ViewHolder.get(convertView,
						R.id.mt_ac_receive_item_delete);
				TextView editIv = ViewHolder.get(convertView,
						R.id.mt_ac_receive_item_edit);
				nameTv.setText(receiveAddressObj.getName());
				phoneTv.setText(receiveAddressObj.getTelephone());

				String address = receiveAddressObj.getAddressStr();
				if ("1".equals(receiveAddressObj.getIsdefault())) {//设置默认地址
					defaultIv.setSelected(true);
				}else{
					defaultIv.setSelected(false);
				}
				defaultIv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The requested state is the inverse of what is shown: tapping a selected
						// flag asks to clear the default, tapping an unselected one asks to set
						// it.
						confirmSetDefault(!defaultIv.isSelected(),position);
					}
				});
				tv_set_default.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						confirmSetDefault(!defaultIv.isSelected(),position);
					}
				});
				deleteIv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						comfirmDeleteAddress(position);
					}
				});
				editIv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						returnResult(position,true);// 点按返回结果
					}
				});
				addressTv.setText(address);

				return convertView;
			}
		};
		listView = (ListView) findViewById(R.id.mt_ac_receive_address_lv);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result=false;
		// Returning true consumes the back key so the base class does not handle it too; the
		// screen finishes with the current default.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			//以此为默认地址返回
			backToCar(getSelected());
			result=true;
		}else{
			result=super.onKeyUp(keyCode, event);
		}
		return result;
	}

	/**
	 * Returns the first entry whose isdefault is "1", or null when there is none or the list is
	 * empty; backToCar then puts that null as the result.
	 */
	private ReceiveAddressObj getSelected() {
		//查找默认地址
		ReceiveAddressObj obj = null;
		for (ReceiveAddressObj mobj : list) {
			if ("1".equals(mobj.getIsdefault())) {
				obj = mobj;
				break;
			}
		}
		return obj;
	}

	/**
	 * Resends every field of the address, with isdefault set by the caller. With from_car_set
	 * true, success hands the address back and finishes. Otherwise every local flag is reset to
	 * "0" and the server's result string becomes the flag of the edited entry, so no other entry
	 * keeps a "1".
	 */
	private void postDefaultAddress(final boolean from_car_set,boolean isDefault,ReceiveAddressObj receiveAddressObj) {
		final ReceiveAddressObj addressObj = receiveAddressObj;
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The token is added only when user data exists; the request is sent either way.
		if (DataCenter.getUserData(this) != null) {
			params.put("token", DataCenter.getUserData(this).getToken());
		}
		params.put("num", addressObj.getNum());
		params.put("name", addressObj.getName());
		params.put("telephone", addressObj.getTelephone());
		params.put("addressinfo", addressObj.getAddressinfo());
		params.put("addresscode", addressObj.getAddresscode());
		params.put("isdefault",isDefault?"1":"0");
		CommonRemoteFunction.editReceiveAddress(this, params, new CommonRemoteFunction.CallBack() {
			@Override
			public void successBackWithString(String result) {
				if(from_car_set){//返回默认地址
					backToCar(addressObj);
				}else{//批量设置默认地址
					for(ReceiveAddressObj obj:list){
						obj.setIsdefault("0");
					}
					addressObj.setIsdefault(result);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}


	@Override
	public void onResume() {
		super.onResume();
		// Reloading here picks up addresses added or edited on the detail screen, which finishes
		// back to this one on success.
		getAddressList();
	}

	// 获取地址列表
	private void getAddressList() {
		HashMap<String, String> params = new HashMap<String, String>();
		if (DataCenter.getUserData(this) != null) {
			params.put("token", DataCenter.getUserData(this).getToken());
		}

		FinalHttpFactory.postJson(this,
				"https://m.shop.example/mobile/user/receipt/lists.htm", params,
				new ProjectAjaxCallBack("", this, true) {

					@Override
					public void onSuccess(Object o) {
						super.onSuccess(o);
						JSONObject jsonObject = NetUtil
								.getJsonObject(o.toString());
						// Unparseable responses are ignored, and a false status shows the server's
						// error message. Parse exceptions are caught, leaving the list as it was.
						if (jsonObject != null) {
							try {
								if (NetUtil.getStatus(jsonObject)) {
									Gson gson = new Gson();
									List<ReceiveAddressObj> tempList = gson
											.fromJson(
													jsonObject
															.optString("addresslist"),
													new TypeToken<List<ReceiveAddressObj>>() {
													}.getType());

									// A non-empty result hides the placeholder, stores the count
									// for the five-address cap and replaces the list's contents in
									// place. An empty result only shows the placeholder.
									if (tempList != null
											&& tempList.size() != 0) {
										noDataLy.setVisibility(View.GONE);
										addressCount = tempList.size();
										if (list != null) {
											list.clear();
											list.addAll(tempList);
										}
										if (adapter != null) {
											adapter.notifyDataSetChanged();
										}
									} else {
										noDataLy.setVisibility(View.VISIBLE);
									}
								} else {
									ToastUtil.showToast(
											ReceiveAddressActivity.this,
											NetUtil.getErrorMsg(jsonObject));
								}
							} catch (Exception e) {

							}
						}
					}
				}, NetUtil.getCurrentNetType(this));
	}

	/*
	 * 提示用户确认删除收货地址
	 */
	private void comfirmDeleteAddress(final int position) {
		// Sure closes the dialog and then deletes. Touching outside does not dismiss it, but the
		// back key does because it stays cancelable.
		final MyDialog dialog = new MyDialog(this, R.style.MyDialog,getString(R.string.msg_confirm_delete_address));
		dialog.setHideCancel(false);
		dialog.setOnSureClick(new MyDialog.OnSureClick() {
			@Override
			public void click(Dialog v) {
				dialog.cancel();
				deleteAddress(position);
			}
		});
		dialog.setOnCancelClick(new MyDialog.OnCancelClick() {

			@Override
			public void click(Dialog v) {
				dialog.cancel();
			}
		});
		dialog.setCanceledOnTouchOutside(false);// 不允许点击周围取消dialog
		dialog.setCancelable(true);
		dialog.show();
	}

	private synchronized void deleteAddress(final int position) {
		// The index is checked before building the request and again in the callback, because
		// getAddressList may refill list between request and response.
		if (list == null || position >= list.size()) {
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		if (DataCenter.getUserData(this) != null) {
			params.put("token", DataCenter.getUserData(this).getToken());
		}
		params.put("num", list.get(position).getNum());
		FinalHttpFactory.postJson(this,
				"https://m.shop.example/mobile/user/receipt/del.htm", params,
				new ProjectAjaxCallBack(getString(R.string.msg_is_deleteing),
						this, true) {

					@Override
					public void onSuccess(Object o) {
						super.onSuccess(o);
						JSONObject jsonObject = NetUtil
								.getJsonObject(o.toString());
						try {
							if (NetUtil.getStatus(jsonObject)) {
								if (list == null || position >= list.size()) {
									return;
								}
								// On success the entry is removed locally instead of reloading.
								// The count drops so the add cap reopens, and the placeholder
								// returns when the last entry goes.
								list.remove(position);
								addressCount--;
								adapter.notifyDataSetChanged();
								if (list.size() == 0) {
									noDataLy.setVisibility(View.VISIBLE);
								}
							} else {
								ToastUtil.showToast(
										ReceiveAddressActivity.this,
										NetUtil.getErrorMsg(jsonObject));
							}
						} catch (Exception e) {

						}
					}
				}, NetUtil.getCurrentNetType(this));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {// 点按返回结果
		// A plain row tap goes through returnResult as a non-edit action.
		returnResult(position,false);
	}
	
	/*
	 * 确认设置默认联系人
	 */
	private void confirmSetDefault(final boolean isDefault,final int position) {
		// The dialog text depends on whether the flag is being set or cleared.
		final MyDialog dialog = new MyDialog(this, R.style.MyDialog,isDefault?getString(R.string.msg_confirm_default_receive_person):getString(R.string.msg_confirm_undefault_receive_person));
		dialog.setHideCancel(false);
		dialog.setOnSureClick(new MyDialog.OnSureClick() {
			@Override
			public void click(Dialog v) {
				dialog.cancel();
				setDefault(isDefault,position);
			}
		});
		dialog.setOnCancelClick(new MyDialog.OnCancelClick() {

			@Override
			public void click(Dialog v) {
				dialog.cancel();
			}
		});
		dialog.setCanceledOnTouchOutside(false);// 不允许点击周围取消dialog
		dialog.setCancelable(true);
		dialog.show();
	}
	
	/**
	 * Uses the adapter's item, which is the same list entry, and posts with from_car_set false so
	 * the list is updated in place rather than the screen finishing.
	 */
	private void setDefault(boolean isDefault,final int position){
		ReceiveAddressObj receiveAddressObj=adapter.getItem(position);
		postDefaultAddress(false, isDefault,receiveAddressObj);
	}

	/*
	 * 将收货地址信息返回给购物车
	 */
	private void backToCar(ReceiveAddressObj obj) {
		// Always reports RESULT_OK, even when obj is null because no default exists.
		Intent intent = new Intent();
		intent.putExtra("data", obj);
		setResult(RESULT_OK, intent);
		IntentUtil.finishActivity(this);
	}

	/*
	 * 返回收货信息给前一个页面
	 */
	private void returnResult(int position,boolean isEdit) {
		ReceiveAddressObj obj = adapter.getItem(position);
		// In SHOPPING_CAR_TYPE, edit opens the detail screen in REPAIR_TYPE with the entry as
		// "extra_content", and a plain tap makes the entry default on the server and then returns
		// it. In CENTER_TYPE both actions open the editor. Any other type does nothing.
		switch (type) {
		case SHOPPING_CAR_TYPE:// 设置默认地址
			if(isEdit){
				Intent repairIntent = new Intent(this,
						ReceiveAddressDetailActivity.class);
				repairIntent.putExtra("extra_type",
						ReceiveAddressDetailActivity.REPAIR_TYPE);
				repairIntent.putExtra("extra_content", obj);
				IntentUtil.startIntent(this, repairIntent);
			}else{
				postDefaultAddress(true, true,obj);
			}
			break;
		case CENTER_TYPE:// 修改地址
			Intent repairIntent = new Intent(this,
					ReceiveAddressDetailActivity.class);
			repairIntent.putExtra("extra_type",
					ReceiveAddressDetailActivity.REPAIR_TYPE);
			repairIntent.putExtra("extra_content", obj);
			IntentUtil.startIntent(this, repairIntent);
			break;
		}

	}
}
