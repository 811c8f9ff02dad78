/*
 * Lets the user file an after-sales return for one order item: it shows the item, a quantity
 * bounded by the ordered count, a reason picked in ReasonActivity, up to five attached pictures,
 * and consignee name, phone and description, then submits through the model. When the launching
 * intent lacks the item or its subtotal, it fetches the order detail and swaps in the matching
 * item. While a picture uploads, tv_commit's tag is false until onPicLoadSuccess sets it back, and
 * commitWithCheck refuses to submit in that state. Network replies arrive as messages in
 * handleMessage, which routes the apply reply to afterApply and picture replies to afterPicLoaded.
 * The uris list is shared with the grid adapter and survives recreation through the saved state.
 */
package com.mivolor.mama.ui.mine.aftersale;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.adapter.AfterSalesCommitAdapter;
import com.mivolor.mama.adapter.UpImgAdapter;
import com.mivolor.mama.data.OrderDetailObj;
import com.mivolor.mama.data.OrderInfoObj;
import com.mivolor.mama.inject.InjectData;
import com.mivolor.mama.model.AfterSaleCommitModel;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.remote.CommonRemoteFunction;
import com.mivolor.mama.net.http.HttpJsonResponse;
import com.mivolor.mama.ui.common.BaseUpLoadActivity;
import com.mivolor.mama.ui.goods.ReasonActivity;
import com.mivolor.mama.ui.mine.UserDealActivity;
import com.mivolor.mama.util.CarUtils;
import com.mivolor.mama.util.FileUtil;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.util.RegularExpressionUtil;
import com.mivolor.mama.util.StrParseUtil;
import com.mivolor.mama.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AfterSalesCommitActivity extends
        BaseUpLoadActivity<AfterSaleCommitModel> implements View.OnClickListener,
        BaseUpLoadActivity.HandlePicListener,AdapterView.OnItemClickListener,
				CommonRemoteFunction.CallBackWithJSONObject{

	private ListView lv_after;
	private AfterSalesCommitAdapter adapter;
	private GridView gv;
    private UpImgAdapter imgAdapter;
	@InjectData private OrderInfoObj obj;
	@InjectData private String orderNum;
	/**
	 * -1 means no reason chosen yet, and commitWithCheck blocks submission while it stays -1.
	 */
	@InjectData private int reason = -1;
    /**
     * The grid adapter holds this same list object, so it must be changed in place (clear, addAll,
     * add, remove) and never reassigned.
     */
    @InjectData private ArrayList<String> uris = new ArrayList<String>();//需缓存大小(页面销毁可以恢复)
	/**
	 * Request code for the reason picker, matched again in onActivityResult.
	 */
	private static final int SELECT_REASON = 1299;
	private EditText et_info;
	private TextView tv_reason_select;
	private TextView tv_num;
	private TextView tv_price;
	private RelativeLayout rl_return_reason;
	private TextView tv_contract;
	private TextView tv_commit;
	private EditText tv_receiver;
	private EditText tv_phone;

    /**
     * Passes 5 to the base upload activity; onItemClick and the grid height use the same limit of
     * five pictures.
     */
    public AfterSalesCommitActivity() {
        super(5);
    }

	@Override
	public int getLayoutID() {
		return R.layout.mt_act_after_sale;
	}

	@Override
	public void initDataBundle(Bundle data) {
		Intent it = getIntent();
		if (it != null) {
			// The item comes from the "data" extra and the order number from "num"; both feed the
			// detail request below.
			obj = (OrderInfoObj) it.getSerializableExtra("data");
			orderNum = it.getStringExtra("num");
			// The reply lands in successBackWithJSONObject, which only replaces obj when an item
			// was passed in here.
			if (obj == null || TextUtils.isEmpty(obj.getSubtotal())) {//回填订单
				CommonRemoteFunction
				.getOrderDetail(this, orderNum, this);
			}
		}
	}

    @Override
    protected void cmdPic(String uri) {
        getJsonModel().cmdPic(this, uri);
    }

    @Override
	public void initView() {
		setHomeAction(false);
		setTitle(R.string.cap_after_market);
		addAction(R.drawable.mt_shopmy_list6, R.drawable.mt_server);
		lv_after = (ListView) findViewById(R.id.lv_after);
		lv_after.setFocusable(false);
		adapter = new AfterSalesCommitAdapter(new ArrayList<OrderInfoObj>(), this);
		lv_after.setAdapter(adapter);
		adapter.add(obj);
		adapter.notifyDataSetChanged();

		UIUtils.fixListView(lv_after, adapter);// 让ListView实际高度显示出来
		gv = (GridView) findViewById(R.id.gv_pic);
		// The adapter renders directly from uris, so list changes need only notifyDataSetChanged.
		imgAdapter = new UpImgAdapter(uris, this);
        gv.setAdapter(imgAdapter);
		gv.setOnItemClickListener(this);
		UIUtils.fixGridViewHeight(gv, imgAdapter, 5);// 让GridView实际高度显示出来
		tv_receiver = (EditText) findViewById(R.id.tv_receiver);
		tv_receiver.setText("");
		tv_phone = (EditText) findViewById(R.id.tv_phone);
		tv_phone.setText("");
		et_info = (EditText) findViewById(R.id.et_info);
		tv_reason_select = (TextView) findViewById(R.id.tv_reason_select);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_price = (TextView) findViewById(R.id.tv_price);
		// Must run after tv_num and tv_price are found, since it writes the full count and
		// subtotal into them.
		updateReturn();
		rl_return_reason = (RelativeLayout) findViewById(R.id.rl_return_reason);
		rl_return_reason.setOnClickListener(this);
		tv_contract = (TextView) findViewById(R.id.tv_contract);
		tv_contract.setOnClickListener(this);
		findViewById(R.id.iv_add).setOnClickListener(this);
		findViewById(R.id.iv_min).setOnClickListener(this);
		findViewById(R.id.tv_history).setOnClickListener(this);

		tv_commit = (TextView)findViewById(R.id.tv_commit);
		// Attaches the click listener to tv_commit and marks it ready before any upload starts.
		enableCommit(true);
	}

	@Override
	protected AfterSaleCommitModel initJsonModel() {
		return new AfterSaleCommitModel();
	}

	@Override
	public void onActionBarItem(int action) {
		super.onActionBarItem(action);
		// Only this action icon opens customer service; other actions are left to the base class.
		if (R.drawable.mt_shopmy_list6 ==action) {
			ProjectApplication.gotoCustomerService(this);
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores after super.onCreate, filling the list the grid adapter already holds.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("uris")) {
                ArrayList<String> saved = new ArrayList<String>(savedInstanceState.getStringArrayList("uris"));
                uris.clear();
                uris.addAll(saved);
                if (imgAdapter != null) {
                    imgAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "uris" key that onCreate reads back.
        outState.putStringArrayList("uris", uris);
    }

	private void updateReturn(){
		if (obj != null) {
			tv_num.setText(obj.getCount());
			CarUtils.formatPrice(tv_price, obj.getSubtotal());
		}
	}
	private void commitWithCheck(int num){
		// A false tag means an upload is still running; a null tag lets the checks continue.
		if (tv_commit.getTag() != null && !(Boolean)tv_commit.getTag()) {
			showToast(R.string.msg_pic_upload_required);
			return;
		}
		// Each check shows its own toast and returns on the first failure, in the order name,
		// phone, reason, description.
		String name = tv_receiver.getText().toString().trim();
		if (TextUtils.isEmpty(name) || !RegularExpressionUtil.isTrueName(name)) {
			showToast(R.string.msg_commit_consignee_required);
			return;
		}
		String phone = tv_phone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)
				||(!RegularExpressionUtil.isCellphone(phone) && !RegularExpressionUtil.isLocalPhone(phone))) {
			showToast(R.string.msg_commit_phone_required);
			return;
		}
		if (reason == -1) {
			showToast(getString(R.string.msg_select_reason_for_return_goods));
			return;
		}

		// Emoji are stripped before the emptiness check, so a description of only emoji counts as
		// empty.
		String info = RegularExpressionUtil.filterEmoji(et_info.getText().toString().trim());
		if (TextUtils.isEmpty(info)) {
			showToast(getString(R.string.msg_select_info_for_return_goods));
			return;
		}
		// The refund amount is quantity times unit price; for subtotal 30 and count 3, returning 2
		// sends "20.0".
		float price = getReturnUnitPrice();
		try {
			getJsonModel().cmdApply(this, imgUrls, name, phone, orderNum, obj, Integer.toString(reason),
					info, tv_num.getText().toString(),
					Float.toString(num * price));
		} catch (Throwable e) {

		}
	}
	/**
	 * On success the server message is shown, RESULT_OK is set and the screen closes; on failure
	 * only the message is shown and the form stays open.
	 */
	public void afterApply(HttpJsonResponse response){
		if (response.isSucceeed()) {
			showToast(response.getErrorStr());
			setResult(RESULT_OK);
			IntentUtil.finishActivity(this);
		}else{
			showToast(response.getErrorStr());
		}
	}

	@Override
	public void onHttpFailed(int cmd ,HttpJsonResponse response) {
		super.onHttpFailed(cmd, response);
		// Failures are re-posted with the same command id, so handleMessage deals with success and
		// failure replies in one place.
		sendMessage(cmd,response);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Routes by command id: 53 goes to afterApply, 52 hands the reply and the model's image
		// URL to afterPicLoaded.
		switch (msg.what) {
		case 53:
			afterApply((HttpJsonResponse)msg.obj);
			break;
        case 52:
            HttpJsonResponse rsp = (HttpJsonResponse)msg.obj;
            afterPicLoaded(rsp, getJsonModel().getImagUrl());
            break;
		default:
			break;
		}
	}

    @Override
    public void getPic(String uri, int index) {
        // A null uri starts no upload.
        if (uri != null) {
            uploadPic(index);
        }
    }

    private void uploadPic(int index){
        // Commit is marked busy before posting, so a submit tap during the upload is refused.
        enableCommit(false);
        postImg();
    }

    private void enableCommit(boolean enable){
        // Only the tag changes; the listener stays attached and commitWithCheck reads the tag.
        tv_commit.setTag(enable);
        tv_commit.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		// The count is read before branching and updatePrice runs after every click, even when the
		// count did not change.
		int num = StrParseUtil.parseInt(tv_num.getText().toString());
		int id = v.getId();
		if (id == R.id.tv_commit) {
			commitWithCheck(num);
		} else if (id == R.id.iv_add) {
			int maxNum = StrParseUtil.parseInt(obj.getCount());
			// The ordered count is the upper bound; with count 3 and 3 shown, a tap does nothing.
			if(num < maxNum){
				num++;
				tv_num.setText(""+num);
			}
		} else if (id == R.id.iv_min) {
			// The lower bound is 1, so the quantity never reaches 0.
			if(num > 1){
				num--;
				tv_num.setText(""+num);
			}
		} else if (id == R.id.rl_return_reason) {
			Intent intent = new Intent(this, ReasonActivity.class);
			// The current reason id goes to the picker as "extra_id".
			intent.putExtra("extra_id", reason);
			startActivityForResult(intent, SELECT_REASON);
		} else if (id == R.id.tv_history) {
			Intent history_intent = new Intent(this,AfterSaleReturnHistoryActivity.class);
			history_intent.putExtra("ordernum", orderNum);
			history_intent.putExtra("ordersubid", obj.getOrdersubid());
			startActivity(history_intent);
		} else if (id == R.id.tv_contract) {
			UserDealActivity.newInstance(this,1);
		}

		updatePrice(num);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_REASON) {
				// A missing extra resets reason to -1, which blocks commit again.
				reason = data.getIntExtra("data", -1);
				tv_reason_select.setText(data.getStringExtra("detail"));
			}
			
		}
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int size = uris.size();
        // Positions below size are pictures and position size is the add slot, shown only while
        // fewer than five exist; with 3 pictures, tapping 3 opens the picker and tapping 0 to 2
        // asks to delete.
        if (size <= 5) {
            if (position == size && size < 5) {
                showPhotoDialog(position);
            }else{
                deletePhotoDialog(position);
            }
        }

    }
    
	@Override
	public void successBackWithJSONObject(JSONObject response) {

		// A null reply is ignored and obj stays as passed in.
		if (response == null) {
			return;
		}

		try {
			OrderInfoObj newObj = null;
			OrderInfoObj oldObj = obj;
			if (NetUtil.getStatus(response)) {
				String result = response.toString();
				Object data = NetUtil.getRootData(result,OrderDetailObj.class);
				if (data != null &&data instanceof OrderDetailObj) {
					OrderDetailObj detail = (OrderDetailObj) data;
					List<OrderInfoObj> infos = detail.getInfo();
				
					if (infos != null && infos.size() > 0) {
						if (oldObj != null) {
							// The first item equal to the passed-in one becomes obj and refreshes
							// count and price; the list adapter still holds the old object.
							for (OrderInfoObj orderInfoObj : infos) {// 未考虑重复的字段
								if (orderInfoObj.equals(oldObj)) {
									newObj = orderInfoObj;// 找到对象
									break;
								}
							}
							
							if (newObj != null) {//更新数据
								obj = newObj;
								updateReturn();
							}
						}
					}
				}

			} else {
				NetUtil.getErrorMsg(response);
			}
		} catch (Exception e) {}
	
	}
	/**
	 * Returns subtotal divided by count, or 0 when obj is null or the count is empty or "0"; for
	 * "25.50" and "3" it gives 8.5.
	 */
	private float getReturnUnitPrice(){
		float price = 0.00f;
		if (obj != null
                && !"0".equals(obj.getCount())
                && !TextUtils.isEmpty(obj.getCount())) {//非0且非空
            price = (StrParseUtil.parseFloat(obj.getSubtotal()))/StrParseUtil.parseInt(obj.getCount());
        }
		return price;
	}
	private void updatePrice(int num){
		if (num == StrParseUtil.parseInt(obj.getCount())) {
			CarUtils.formatPrice(tv_price, obj.getSubtotal());
		}
		// Rounds to cents: subtotal 10, count 3 gives a unit price of 3.3333, so for 2 items
		// 666.66 rounds to 667 and shows 6.67.
		float f = Math.round((getReturnUnitPrice() * num) * 100) / 100f;//保留两位小数
		CarUtils.formatPrice(tv_price, StrParseUtil.formatOrderPrice(f));
	}

    @Override
    protected void onPicLoadSuccess(String uri) {
        // Re-enables commit, then appends the uploaded file as a uri; an empty path adds nothing
        // to the grid.
        enableCommit(true);
        if (uris != null) {
            String path = getFilePath(index);
            if (!TextUtils.isEmpty(path)) {
                uris.add(FileUtil.getUriFromFile(path));
                if (imgAdapter != null) {
                    imgAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    protected void onPicDeleted(int index) {
        if (uris != null) {
            // Removes by grid position, which matches the list index because the adapter renders
            // uris in order.
            uris.remove(index);
        }
        if (imgAdapter != null) {
            imgAdapter.notifyDataSetChanged();
        }
    }
}
