/*
 * Lists six fixed refund reasons with the previously chosen index highlighted. Tapping one returns
 * its index as "data" and its text as "detail" with RESULT_OK, then closes the page.
 */
package com.mivolor.mama.ui.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivolor.mama.R;
import com.mivolor.mama.adapter.ReasonAdapter;
import com.mivolor.mama.ui.common.BaseActivity;
import com.mivolor.mama.util.IntentUtil;

import java.util.ArrayList;

/**
 * 
 * 退款原因列表
 * 
 */
public class ReasonActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView lv_reason;
	private ReasonAdapter adapter;
	/**
	 * -1 means no reason is highlighted.
	 */
	private int currentSelected = -1;

	public ReasonActivity() {
		super(R.layout.mt_act_reason);
	}

	@Override
	protected void getData() {
		currentSelected = getIntent().getIntExtra("extra_id", -1);
	}


	@Override
	protected void initView() {
		setHomeAction(false);
		setTitle(R.string.cap_as_return_reson_title);

		lv_reason = (ListView) findViewById(R.id.lv_reason);
		adapter = new ReasonAdapter(new ArrayList<>(), this);
		lv_reason.setAdapter(adapter);
		lv_reason.setOnItemClickListener(this);

		ArrayList<String> strings = new ArrayList<String>();
		strings.add(getString(R.string.sta_as_return_reason_0));
		strings.add(getString(R.string.sta_as_return_reason_1));
		strings.add(getString(R.string.sta_as_return_reason_2));
		strings.add(getString(R.string.sta_as_return_reason_3));
		strings.add(getString(R.string.sta_as_return_reason_4));
		strings.add(getString(R.string.sta_as_return_reason_5));
		// The selection is set and the list refilled before a single notify redraws everything.
		adapter.getData().clear();
		adapter.setSelected(currentSelected);
		adapter.getData().addAll(strings);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		adapter.setSelected(i);
		adapter.notifyDataSetChanged();
		Intent intent = new Intent();
		intent.putExtra("data", i);
		// The position matches the order of the strings list, so index 0 maps to the reason_0
		// string.
		intent.putExtra("detail", adapter.getData().get(i).toString());
		setResult(Activity.RESULT_OK, intent);
		IntentUtil.finishActivity(this);
	}
}
