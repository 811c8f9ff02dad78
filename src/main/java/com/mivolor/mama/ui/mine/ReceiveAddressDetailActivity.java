/*
 * Form for creating or editing one receive address: the mode and the original address come from
 * the "extra_type" and "extra_content" extras, editing pre-fills the fields, and the submit button
 * runs check before posting. The area is picked on ChooseAreaActivity. When this activity receives
 * a new intent it shows the area text of addressAreaObj, the object exposed through the static
 * instance field and getAddressAreaObj, and that same object is posted as addresscode. Adding
 * posts to the new-address endpoint, editing goes through CommonRemoteFunction.editReceiveAddress,
 * and both finish on success.
 */
package com.mivolor.mama.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.data.AddressAreaObj;
import com.mivolor.mama.data.ReceiveAddressObj;
import com.mivolor.mama.db.ProvinceHelper;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.FinalHttpFactory;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.net.ProjectAjaxCallBack;
import com.mivolor.mama.model.remote.CommonRemoteFunction;
import com.mivolor.mama.ui.common.BaseActivity;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.util.RegularExpressionUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 处理收货地址的新建与修改
 */
public class ReceiveAddressDetailActivity extends BaseActivity implements
		View.OnClickListener, ProvinceHelper.ProvinceCallback {
	/**
	 * 新建收货地址
	 */
	public final static int ADD_TYPE = 0;

	/**
	 * 修改收货地址
	 */
	public final static int REPAIR_TYPE = 1;

	/**
	 * ADD_TYPE or REPAIR_TYPE from "extra_type", defaulting to ADD_TYPE; it selects the button
	 * text, the pre-fill, the validation message and the submit path.
	 */
	private int type;
	/**
	 * Set in findView, so it refers to the most recently created form.
	 */
	public static ReceiveAddressDetailActivity instance;

	private EditText nameEt;
	private EditText phoneEt;
	private EditText addressEt;
	private Button submitBtn;
	private TextView defaultTv;
	private TextView areaTv;
	private ReceiveAddressObj receiveAddressObj;
	private AddressAreaObj addressAreaObj;
	/**
	 * Set once an area is known, either in repair mode or on onNewIntent; check refuses to submit
	 * while it is false.
	 */
	private boolean isChooseAddress = false;

	public ReceiveAddressDetailActivity() {
		super(R.layout.mt_ac_receive_address_detail);
	}

	/**
	 * 获取intent中值
	 */
	@Override
	protected void getData() {
		type = (int) getIntent().getIntExtra("extra_type", ADD_TYPE);
		// Null in add mode. In repair mode it supplies the pre-fill and the num sent on save.
		receiveAddressObj = (ReceiveAddressObj) getIntent()
				.getSerializableExtra("extra_content");// 修改收货地址的原始数据

	}

	@Override
	public void onData(int status, Object obj) {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 选择地区后返回，刷新地区显示
		isChooseAddress = true;
		// Marks the area as chosen and shows it. This relies on findView having already created or
		// assigned addressAreaObj.
		areaTv.setText(addressAreaObj.getAreaDescription());
	}

	/**
	 * findView
	 */
	private void findView() {
		// Reads type and receiveAddressObj, so getData must have run first. A fresh AddressAreaObj
		// serves add mode and is replaced by the original's addresscode in repair mode.
		instance = this;
		addressAreaObj = new AddressAreaObj();
		nameEt = (EditText) findViewById(R.id.mt_ac_receive_address_detail_name);
		phoneEt = (EditText) findViewById(R.id.mt_ac_receive_address_detail_phone);
		areaTv = (TextView) findViewById(R.id.mt_ac_receive_address_detail_area);
		addressEt = (EditText) findViewById(R.id.mt_ac_receive_address_detail_address);
		defaultTv = (TextView) findViewById(R.id.mt_ac_receive_address_detail_default);
		submitBtn = (Button) findViewById(R.id.mt_ac_receive_address_detail_btn);

		areaTv.setOnClickListener(this);
		defaultTv.setOnClickListener(this);
		submitBtn.setOnClickListener(this);

		switch (type) {
		case ADD_TYPE:
			submitBtn.setText(getResources().getString(R.string.addition));
			break;
		case REPAIR_TYPE:
			// An existing address already has an area, so editing needs no new choice to pass
			// check.
			isChooseAddress = true;
			submitBtn.setText(getResources().getString(R.string.repair));
			if (receiveAddressObj != null) {
				nameEt.setText(receiveAddressObj.getName());
				phoneEt.setText(receiveAddressObj
						.getTelephone());
				addressEt.setText(receiveAddressObj.getAddressinfo());
				addressAreaObj = receiveAddressObj.getAddresscode();
				if ("1".equals(receiveAddressObj.getIsdefault())) {
					defaultTv.setSelected(true);
				}
				areaTv.setText(addressAreaObj.getAreaDescription());
			}
			break;
		}
	}

	@Override
	protected void initView() {
		findView();
		setTitle(R.string.add_receive_address);
	}

	/*
	 * 修改收货地址
	 */
	private void repairAddress() {
		// 过滤emoji表情
		String addressStr=RegularExpressionUtil.filterEmoji(addressEt.getText().toString().trim());
		
		// Validates again beyond check. The emoji-filtered address must pass isReceiveAddress, the
		// filtered name must be non-empty, and the phone must be non-empty and a cellphone. The
		// first failure shows a toast and stops.
		if (!RegularExpressionUtil.isReceiveAddress(addressStr)) {// 过滤地址信息
			showToast(getString(R.string.msg_dialog_address_limit));
			return;
		}

		String nameStr=RegularExpressionUtil.filterEmoji(nameEt.getText().toString().trim());
		
		if (TextUtils.isEmpty(nameStr)) {// 名字是否为空
			showToast(getString(R.string.consignee_name_required));
			return;
		}

		String phoneStr=phoneEt.getText().toString().trim();
		
		if (!TextUtils.isEmpty(phoneStr)) {// 电话号码不为空
			if (!RegularExpressionUtil.isCellphone(phoneStr)) {// 电话号码是否合法
				showToast(getString(R.string.phone_required));
				return;
			}
		} else {
			showToast(getString(R.string.phone_required));
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		// num identifies which address to change; "0" is sent when there is no original.
		params.put("num", receiveAddressObj != null ? receiveAddressObj
				.getNum() : "0");
		if (DataCenter.getUserData(this) != null) {
			params.put("token", DataCenter.getUserData(this).getToken());
		}
		params.put("name", nameStr);
		params.put("telephone",phoneStr);
		params.put("addressinfo", addressStr);
		params.put("addresscode", addressAreaObj);
		if (defaultTv.isSelected()) {
			params.put("isdefault", "1");
		} else {
			params.put("isdefault", "0");
		}
		CommonRemoteFunction.editReceiveAddress(this, params, new CommonRemoteFunction.CallBack() {
			@Override
			public void successBackWithString(String result) {
				IntentUtil.finishActivity(ReceiveAddressDetailActivity.this);
			}
		});
	}

	/*
	 * 新建收货地址
	 */
	private void newAddress() {
		// Sends the trimmed field texts as typed, relying on check for validation.
		HashMap<String, Object> params = new HashMap<String, Object>();
		if (DataCenter.getUserData(this) != null) {
			params.put("token", DataCenter.getUserData(this).getToken());
		}
		params.put("name", nameEt.getText().toString().trim());
		params.put("telephone", phoneEt.getText().toString().trim());
		params.put("addressinfo", addressEt.getText().toString().trim());
		params.put("addresscode", addressAreaObj);
		if (defaultTv.isSelected()) {
			params.put("isdefault", "1");
		} else {
			params.put("isdefault", "0");
		}
		FinalHttpFactory.postObjectJson(this,
				"https://m.shop.example/mobile/user/receipt/new.htm", params,
				new ProjectAjaxCallBack("", this, true) {

					@Override
					public void onSuccess(Object o) {
						super.onSuccess(o);
						try {
							JSONObject jsonObject = NetUtil.getJsonObject(o
									.toString());
							// The server message is shown whether or not the status is OK, but the
							// form finishes only on success.
							showToast(NetUtil.getErrorMsg(jsonObject));
							if (NetUtil.getStatus(jsonObject)) {
								IntentUtil
										.finishActivity(ReceiveAddressDetailActivity.this);
							} else {
								NetUtil.getResultInfo(jsonObject);
							}
						} catch (Exception e) {

						}
					}
				}, NetUtil.getCurrentNetType(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mt_ac_receive_address_detail_area:
            Intent intent = new Intent(this, ChooseAreaActivity.class);
            intent.putExtra("extra_type", "add_address_type");
            intent.putExtra("layer_type", "province_type");
            IntentUtil.startIntent(this, intent);
			break;
		case R.id.mt_ac_receive_address_detail_default:
			// Toggles the default mark; its selected state becomes isdefault "1" or "0" when
			// posting.
			defaultTv.setSelected(!defaultTv.isSelected());
			break;
		case R.id.mt_ac_receive_address_detail_btn:
			check();
			break;
		}
	}

	private void check() {
		// The phone format is checked first, so a bad number shows err_phone_rule before any
		// empty-field message.
		if (!RegularExpressionUtil.isCellphone(phoneEt.getText().toString().trim())) {
			showToast(R.string.err_phone_rule);
			return;
		}
		// Any empty field or a missing area shows the message for the current mode and stops. For
		// any other type both switches fall through and nothing is sent.
		if (TextUtils.isEmpty(nameEt.getText().toString().trim())
				|| TextUtils.isEmpty(phoneEt.getText().toString().trim())
				|| !isChooseAddress
				|| TextUtils.isEmpty(addressEt.getText().toString().trim())) {

			switch (type) {
			case ADD_TYPE:
				showToast(R.string.msg_correct_address_for_add);
				return;
			case REPAIR_TYPE:
				showToast(R.string.msg_correct_address_for_save);
				return;
			}
		}
		switch (type) {
		case ADD_TYPE:
			newAddress();
			break;
		case REPAIR_TYPE:
			repairAddress();
			break;
		}
	}

	/**
	 * Returns the live object rather than a copy, so changes made through it are what gets posted
	 * as addresscode.
	 */
	public AddressAreaObj getAddressAreaObj() {
		return addressAreaObj;
	}
}
