/*
 * One activity class is started once per address level, each instance listing one level. With no
 * id it loads provinces, grouped under region header rows; with an id it loads that node's
 * children. In the add-address flow, a tap writes the chosen level into the AddressAreaObj held by
 * ReceiveAddressDetailActivity.instance, clears every deeper level, and starts a new instance for
 * the next layer. When a child list comes back empty, or a street is picked, it returns to the
 * detail screen and clears the stack above it. Outside that flow, a tap returns the row's name as
 * the result.
 */
package com.mivolor.mama.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.adapter.BaseListAdapter;
import com.mivolor.mama.adapter.ViewHolder;
import com.mivolor.mama.data.AddressAreaObj;
import com.mivolor.mama.data.Area;
import com.mivolor.mama.data.ProvinceInfo;
import com.mivolor.mama.data.ProvinceObj;
import com.mivolor.mama.db.AreaObj;
import com.mivolor.mama.db.ProvinceHelper;
import com.mivolor.mama.ui.common.BaseActivity;
import com.mivolor.mama.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于选择收货地址的省、市、区、街道
 * 
 */
public class ChooseAreaActivity extends BaseActivity implements ProvinceHelper.ProvinceCallback {

	private ListView listView;
	private List<AreaObj> areaObjList = new ArrayList<AreaObj>();
	private BaseListAdapter<AreaObj> adapter;
	/**
	 * Id of the node whose children are listed; null or empty means the top level (provinces).
	 */
	private String areaId = "";
	public static final String PROVINCE_TYPE = "province_type";
	public static final String CITY_TYPE = "city_type";
	public static final String AREA_TYPE = "area_type";
	public static final String STREET_TYPE = "street_type";
	public static final String ADD_ADDRESS_TYPE = "add_address_type";
	public static final String LAYER_TYPE = "layer_type";
	private String type = "";

	/**
	 * Names the level this instance shows. The add-address click handler uses it to pick which
	 * fields of the shared address to set and which layer to pass on.
	 */
	private String layerType = "";// 不同的类型调取不同的分类的数据

	/**
	 * When false, getItemViewType reports every row as type 1, so no row is drawn as a header.
	 */
	private boolean hasChild = false;// 是否存在有孩子的标志

	public ChooseAreaActivity() {
		super(R.layout.mt_ac_choose_area);
	}

	@Override
	protected void getData() {
		areaId = getIntent().getStringExtra("extra_id");
		type = getIntent().getStringExtra("extra_type");
		layerType = getIntent().getStringExtra(LAYER_TYPE);
	}

	@Override
	public void onData(int what, Object obj) {
		switch (what) {
		case 0:// 获取省列表
			// Flattens the result into one list: each ProvinceObj adds a head row followed by its
			// ProvinceInfo rows. For example, regions with 3 and 4 provinces give 9 rows, with
			// heads at positions 0 and 4.
			ArrayList<ProvinceObj> provinceObjList = (ArrayList<ProvinceObj>) obj;
			if (provinceObjList != null) {
				areaObjList.clear();
				for (ProvinceObj province : provinceObjList) {
					AreaObj headArea = new AreaObj();
					headArea.setHead(true);// 头的标志
					headArea.setName(province.getRegion());
					headArea.setId(province.getRegcode());
					areaObjList.add(headArea);
					if (province.getInfo() != null) {
						for (ProvinceInfo info : province.getInfo()) {
							AreaObj infoArea = new AreaObj();
							infoArea.setHead(false);// 头的标志
							infoArea.setId(info.getProvcode());
							infoArea.setName(info.getProvince());
							areaObjList.add(infoArea);
						}
					}

				}
				// True whenever at least one region came back, which turns on header rendering.
				hasChild = provinceObjList.size() > 0 ? true : false;
			}
			adapter.notifyDataSetChanged();
			break;
		case 1:
			// 获取子分类
			ArrayList<Area> areaList = (ArrayList<Area>) obj;
			// A null or empty child list means the previous level was the deepest, so the list is
			// left as it was and the flow returns to the detail screen.
			if (areaList != null && areaList.size() > 0) {
				areaObjList.clear();
				for (Area area : areaList) {
					AreaObj childArea = new AreaObj();
					childArea.setHead(false);// 头的标志
					childArea.setId(area.getCode());
					childArea.setName(area.getName());
					areaObjList.add(childArea);
				}

				hasChild = areaList.size() > 0 ? true : false;
			} else {
				goIntentOVer();// 说明已经跳完了
			}

			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		setHomeAction(false);
		setTitle(R.string.add_receive_address);
		
		listView = (ListView) findViewById(R.id.ac_choose_area_lv);
		if (TextUtils.isEmpty(areaId)) {// 如果是空的查询省
			ProvinceHelper.getProvinceList(this, this);
		} else {// 否则以省的id调取地区列表
			ProvinceHelper.getAreaList(this, areaId, "",
					this);
		}

		adapter = new BaseListAdapter<AreaObj>(areaObjList, this) {

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				View topRootView = null;
				switch (getItemViewType(position)) {
				// Because getViewTypeCount returns 2, ListView only passes back a convertView
				// inflated for the same type, so reusing it here is consistent.
				case 0:
					topRootView = convertView;
					if (topRootView == null) {
						topRootView = ChooseAreaActivity.this
								.getLayoutInflater().inflate(
										R.layout.mt_ac_choose_area_lv_head_item,
										null);
					}
					TextView headNameTv = (TextView) ViewHolder.get(
							topRootView, R.id.tv_name);
					headNameTv.setText(areaObjList.get(position).getName());
					break;
				case 1:
					topRootView = convertView;
					if (topRootView == null) {
						topRootView = ChooseAreaActivity.this
								.getLayoutInflater().inflate(
										R.layout.mt_ac_choose_area_lv_item,
										null);
					}
					TextView nameTv = (TextView) ViewHolder.get(topRootView,
							R.id.tv_name);
					nameTv.setText(areaObjList.get(position).getName());
					if (ADD_ADDRESS_TYPE.equals(type)) {// 新增地址流程

						// A new listener is set on every bind, so a recycled row always acts on
						// its current position rather than the one it was first built for.
						topRootView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								// Requires ReceiveAddressDetailActivity.instance to be set, so
								// add-address mode must be entered from that screen.
								AddressAreaObj mAddressArea = ReceiveAddressDetailActivity.instance
										.getAddressAreaObj();
								if (PROVINCE_TYPE.equals(layerType)) {// 如果是省
									mAddressArea.setProvince(areaObjList.get(
											position).getName());
									mAddressArea.setProvinceid(areaObjList
											.get(position).getId());
									// Picking a new province clears city, district and street, so
									// an earlier lower-level choice cannot stay paired with a
									// different province.
									mAddressArea.setCity(null);
									mAddressArea.setCityid(null);
									mAddressArea.setDistrict(null);
									mAddressArea.setDistrictid(null);
									mAddressArea.setStreet(null);
									mAddressArea.setStreetid(null);

									goIntent(position, CITY_TYPE);
								} else if (CITY_TYPE.equals(layerType)) {// 如果市
									mAddressArea.setCity(areaObjList.get(
											position).getName());
									mAddressArea.setCityid(areaObjList.get(
											position).getId());
									mAddressArea.setDistrict(null);
									mAddressArea.setDistrictid(null);
									mAddressArea.setStreet(null);
									mAddressArea.setStreetid(null);

									goIntent(position, AREA_TYPE);
								} else if (AREA_TYPE.equals(layerType)) {// 如果区
									mAddressArea.setDistrict(areaObjList.get(
											position).getName());
									mAddressArea.setDistrictid(areaObjList.get(
											position).getId());
									mAddressArea.setStreet(null);
									mAddressArea.setStreetid(null);
									goIntent(position, STREET_TYPE);
								} else if (STREET_TYPE.equals(layerType)) {// 如果镇
									mAddressArea.setStreet(areaObjList.get(
											position).getName());
									mAddressArea.setStreetid(areaObjList.get(
											position).getId());
									// Street is the last layer, so no further instance is started.
									goIntentOVer();

								}

							}
						});

					}else{
						topRootView.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Despite the variable name, this is the tapped row's name at
								// whatever level this instance lists.
								String provinceName = areaObjList.get(position).getName();
								Intent intent = new Intent();
								intent.putExtra("extra_content", provinceName);
								setResult(RESULT_OK, intent);
								IntentUtil.finishActivity(ChooseAreaActivity.this);
							}
						});
						
					}

					break;
				default:
					break;
				}
				return topRootView;
			}

			@Override
			public int getViewTypeCount() {
				return 2;
			}

			@Override
			public int getItemViewType(int position) {
				// Example: with hasChild true, a head row maps to type 0 and a province row to
				// type 1. With hasChild false, both map to 1.
				return hasChild ? (areaObjList.get(position).isHead() ? 0 : 1)
						: 1;
			}
		};
		listView.setAdapter(adapter);

	}

	/**
	 * 跳转到下一级地址进行选择
	 */
	private void goIntent(final int position, String type) {
		Intent intent = new Intent(ChooseAreaActivity.this,
				ChooseAreaActivity.class);
		intent.putExtra("extra_type", ADD_ADDRESS_TYPE);
		intent.putExtra(LAYER_TYPE, type);
		// The tapped row's id becomes the next instance's areaId, so that instance loads this
		// row's children.
		intent.putExtra("extra_id", areaObjList.get(position).getId());
		IntentUtil.startIntent(ChooseAreaActivity.this, intent);// 跳到下一层
	}

	/**
	 * 地址选择完成，跳回收货地址详情页
	 */
	private void goIntentOVer() {
		Intent intent = new Intent(ChooseAreaActivity.this,
				ReceiveAddressDetailActivity.class);
		// CLEAR_TOP finishes every activity above an existing detail screen in the task, including
		// each ChooseAreaActivity. SINGLE_TOP then delivers the intent to that detail instance
		// instead of creating a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		IntentUtil.startIntent(ChooseAreaActivity.this, intent);
	}

}
