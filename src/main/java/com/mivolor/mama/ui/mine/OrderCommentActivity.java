/*
 * Lets a user write and post a comment on one ordered product. getData takes the order number and
 * the order object from the launching intent. initView reads that object to show the product name,
 * the joined specs and the image, so it relies on getData having run first. postComment sends the
 * order fields with the user's token and the filtered text. A reply with a successful status sets
 * RESULT_OK and closes the screen.
 */
package com.mivolor.mama.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretix.platform.util.ImageUtil;
import com.mivolor.mama.R;
import com.mivolor.mama.data.OrderInfoObj;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.FinalHttpFactory;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.net.ProjectAjaxCallBack;
import com.mivolor.mama.ui.common.BaseActivity;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.util.RegularExpressionUtil;
import com.mivolor.mama.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 订单评价界面
 */
public class OrderCommentActivity extends BaseActivity {
	
	/**
	 * Endpoint that receives the comment fields built in postComment.
	 */
	private final String USER_COMMENT_URL = "https://m.shop.example/mobile/user/comment.htm";
	private EditText commentEt;
	private Button commentBtn;
	private String orderNum;//订单号 
	private OrderInfoObj orderInfoObj;
	private TextView tv_name;
	private TextView tv_type;
	private ImageView iv_logo;
	
	public OrderCommentActivity() {
		super(R.layout.mt_act_order_comment);
	}
	
	@Override
	protected void getData() {
		Intent intent = getIntent();
		// Both extras are read by fixed keys, so the launching screen must put the order number
		// and the order object under these same keys.
		orderNum = intent.getStringExtra("extra_content");
		orderInfoObj  = (OrderInfoObj)intent.getSerializableExtra("extra_content_two");
	}
	
	@Override
	protected void initView() {
		setHomeAction(false);
		setTitle(R.string.add_order_comment);
		super.findViewById(R.id.tv_total).setVisibility(View.GONE);
		commentEt = (EditText) super.findViewById(R.id.mt_ac_comment_et);
		commentBtn = (Button) super.findViewById(R.id.mt_ac_comment_btn);
		commentBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is trimmed first and emoji are stripped after, so the length and
				// content check runs on the filtered string, which is also what gets posted.
				String commendStr = commentEt.getText().toString().trim();
				commendStr = RegularExpressionUtil.filterEmoji(commendStr);
				if (RegularExpressionUtil.isOrderComment(commendStr)) {
					postComment(commendStr);
				} else {
					ToastUtil.showToast(OrderCommentActivity.this, getString(R.string.msg_dialog_comment_limit));
				}
			}
		});
		
		tv_name = (TextView) super.findViewById(R.id.tv_name);
		tv_type = (TextView) super.findViewById(R.id.tv_type);
		iv_logo = (ImageView) super.findViewById(R.id.iv_logo);
		
		tv_name.setText(orderInfoObj.getProductname());
		// sb is created only on the first spec, so with null or empty specs tv_type keeps its
		// layout text; specs ["Red","XL"] give "Red,XL", with commas only between items.
		StringBuilder sb = null;
		if(orderInfoObj!=null && orderInfoObj.getSpecs() !=null){
			for (int i = 0; i < orderInfoObj.getSpecs().size(); i++) {
				String single = orderInfoObj.getSpecs().get(i);
				if(sb == null){
					sb = new StringBuilder();
				}
				sb.append(single);
				if(i<orderInfoObj.getSpecs().size()-1){
					sb.append(",");
				}
			}
		}
		if(sb !=null){
			tv_type.setText(sb.toString());
		}
		
		// Any error from loading the image falls back to the small default drawable.
		try{
			ImageUtil.displayImage(orderInfoObj.getImageurl(), iv_logo, R.drawable.mt_default_small_bg);
		}catch(Throwable t){
			iv_logo.setImageResource(R.drawable.mt_default_small_bg);
		}
	}

	/**
	 * 发表评论
	 */
	private void postComment(String content){
		
		// Without stored user data nothing is sent and no message is shown.
		UserObj objUser = DataCenter.getUserData(this);
		if(objUser !=null){
			String token = objUser.getToken();
			HashMap<String,String> objMap = new HashMap<String, String>();
			// The progress dialog opened here is hidden only in onSuccess.
			this.showDialogProgress();
			
			String prdId = orderInfoObj.getPrdid();
			
			objMap.put("token", token);
			objMap.put("ordernum", orderNum);
			objMap.put("productid", orderInfoObj.getProductid());
			objMap.put("prdid", prdId);
			objMap.put("text", content);
			
			FinalHttpFactory.postJson(this, USER_COMMENT_URL, objMap, new ProjectAjaxCallBack("上传中", this,false) {
				
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					
					try{
						OrderCommentActivity.this.hideDialogProgress();
						JSONObject jobj = NetUtil.getJsonObject(t.toString());
						// A false status shows the server's error message and keeps the screen
						// open for another try.
						if(NetUtil.getStatus(jobj)){
							ToastUtil.showToast(OrderCommentActivity.this, "已完成评论!");
							// RESULT_OK tells the calling screen that the comment was accepted.
							setResult(RESULT_OK);
							IntentUtil.finishActivity(OrderCommentActivity.this);
						}else {
							String error = NetUtil.getErrorMsg(jobj);
							ToastUtil.showToast(OrderCommentActivity.this, error);
						}
					}catch(Exception e){
						
					}
					
					
				}
				
			}, NetUtil.getCurrentNetType(this));
			
		}
	}
	
}
