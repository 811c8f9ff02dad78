/*
 * Shows a parcel's carrier, tracking number and tracking history inside one inflated layout.
 * showExpressInfo fills the two header labels and makes the number copyable by long press.
 * getExpress posts the order and waybill numbers with the user's token and, on a successful reply,
 * rebuilds detail_ll with one row per history entry through addDetailView. The history panel stays
 * hidden until at least one entry has been rendered.
 */
package com.mivolor.mama.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.R;
import com.mivolor.mama.data.ExpressObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.FinalHttpFactory;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.net.ProjectAjaxCallBack;
import com.mivolor.mama.util.ToastUtil;
import com.mivolor.mama.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ExpressLayout extends LinearLayout {

	private LinearLayout detail_ll;
	
	private TextView tv_company;
	private TextView tv_express_num;
	
	public ExpressLayout(Context context) {
		super(context);
		initView();
	}
	
	public ExpressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView() {
		Context mers = getContext();
		View mView = LayoutInflater.from(mers).inflate(R.layout.mt_act_express, null);
		detail_ll = (LinearLayout) mView.findViewById(R.id.detail_ll);
		
		tv_company = (TextView) mView.findViewById(R.id.tv_company);
		tv_express_num = (TextView) mView.findViewById(R.id.tv_express_num);
		addView(mView);
	}
	
	/**
	 * Does nothing when either argument is empty, so earlier label text is kept; any exception
	 * while setting the text is swallowed.
	 */
	public void showExpressInfo(String express, final String code){
		if(TextUtils.isEmpty(express) || TextUtils.isEmpty(code)){
			return;
		}
		
		try {
			tv_company.setText("\u7269\u6d41\u516c\u53f8\uff1a" + express);
			SpannableString spanString = new SpannableString("\u5feb\u9012\u5355\u53f7\uff1a" + code + "(\u957f\u6309\u53ef\u590d\u5236)");
			// grey out the trailing "(long press to copy)" hint, 7 characters long
			spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), spanString.length() - 7, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_express_num.setText(spanString);
			tv_express_num.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					// Copies only the raw code, not the label prefix or the hint; returning true
					// marks the long press as handled, so no click follows it.
					UIUtils.copy(code, getContext());
					ToastUtil.showToast(getContext(), "\u5df2\u6210\u529f\u590d\u5236\u5feb\u9012\u5355\u53f7");
					return true;
				}
			});
		} catch (Exception e) {
			return;
		}
	}
	/**
	 * Skips the request when either number is null or no user is logged in, because the token is
	 * read from the stored user data.
	 */
	public void getExpress(final String order, final String code){
		if(order == null || code == null || DataCenter.getUserData(getContext()) == null){
			return;
		}
		final Context mContext = getContext();
		// Hidden before the request so rows from an earlier call are not shown if this one fails,
		// returns an error status or returns an empty list.
		detail_ll.setVisibility(View.GONE);
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", DataCenter.getUserData(getContext()).getToken());
		map.put("waybillnum", code);		
		map.put("ordernum", order);
		FinalHttpFactory.postJson(getContext(), "https://m.shop.example/mobile/user/customer/logistics.htm", map, new ProjectAjaxCallBack("", mContext, false){

			@Override
			public void onSuccess(Object object) {
				super.onSuccess(object);
				JSONObject json = NetUtil.getJsonObject(object.toString());
				if(json != null){
					try {
						if(NetUtil.getStatus(json)){
							Gson gson = new Gson();
							// The "loglist" field holds a JSON array string, which Gson maps to
							// ExpressObj items in the order the server sent them.
							ArrayList<ExpressObj> expressAll = (ArrayList<ExpressObj>) gson.fromJson(json.optString("loglist"), 
									new TypeToken<ArrayList<ExpressObj>>() { }.getType());
							if(expressAll != null && !expressAll.isEmpty()){
								// Old rows are cleared only once new ones exist; each item then
								// gets its position so addDetailView can mark the first one.
								detail_ll.removeAllViews();
								for(int i = 0; i < expressAll.size(); i ++){
									ExpressObj obj = expressAll.get(i);
									obj.setIndex(i);
									addDetailView(obj);
								}								
								detail_ll.setVisibility(View.VISIBLE);
							}
						}else{
							// A reply with failed status shows the server's error text, while
							// parse errors are ignored and leave the panel hidden.
							ToastUtil.showToast(mContext, NetUtil.getErrorMsg(json));
						}
					} catch (Exception e) { }
				}
			}
		}, NetUtil.getCurrentNetType(mContext));
	}
	
	private void addDetailView(ExpressObj obj){
		if(obj != null){
			View express_view = LayoutInflater.from(getContext()).inflate(R.layout.mt_lv_express_item, null);
			TextView tv_info = (TextView) express_view.findViewById(R.id.tv_info);		
			ImageView iv_indicator = (ImageView) express_view.findViewById(R.id.iv_indicator);
			TextView tv_time = (TextView) express_view.findViewById(R.id.tv_time);
			tv_info.setText(obj.getTitle());
			tv_time.setText(obj.getTime());
			// Only the item at index 0, the first in the server's list, gets the selected
			// indicator state; every other row is explicitly unselected.
			if(obj.getIndex() == 0){
				iv_indicator.setSelected(true);
			}else{
				iv_indicator.setSelected(false);
			}
			detail_ll.addView(express_view);
		}
	}
}
