/*
 * Collects feedback text, checks it, and sends it as the single "text" parameter in a GET request.
 * A success status shows a dialog whose confirm button closes the screen. Any other status shows
 * the server's error message in a toast.
 */
package com.mivolor.mama.ui.mine;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivolor.mama.R;
import com.mivolor.mama.model.net.FinalHttpFactory;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.net.ProjectAjaxCallBack;
import com.mivolor.mama.net.tsz.afinal.http.AjaxParams;
import com.mivolor.mama.ui.common.BaseActivity;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.util.RegularExpressionUtil;
import com.mivolor.mama.util.ToastUtil;
import com.mivolor.mama.util.Utils;
import com.mivolor.mama.widget.MyDialog;

import org.json.JSONObject;

public class CallbackActivity extends BaseActivity{

	private EditText backEt;
	private Button  backBtn;

	
	public CallbackActivity(){
		super(R.layout.mt_ac_callback);
	}
	
	@Override
	protected void getData() {
		
	}

	@Override
	protected void initView() {
		setHomeAction(false);
		setTitle(R.string.user_callback);
		backEt = (EditText) findViewById(R.id.mt_ac_callback_et);
		backBtn = (Button) findViewById(R.id.mt_ac_callback_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The text is trimmed before validation, so leading and trailing spaces never
				// count toward what isFeedBack checks or what is sent.
				String commentStr = backEt.getText().toString().trim();
				// Text that fails the check only shows a hint toast; no request is made.
				if(!RegularExpressionUtil.isFeedBack(commentStr)){
					ToastUtil.showToast(CallbackActivity.this, R.string.mt_feedback_info);
				} else {
					backGet(commentStr);
				}
			}
		});
	}

	
	 //说说你的宝贝，可以是爆料也可以是建议
	 //（参数 text 为反馈内容）
	private void backGet(String commentStr){
		
		AjaxParams params = new AjaxParams();
		params.put("text", commentStr);
		FinalHttpFactory.get(this, "http://m.shop.example/mobile/statistics/comment.htm", params,
                new ProjectAjaxCallBack("反馈中", this, true) {
            @Override
            public void onSuccess(Object o) {
                // The base callback's onSuccess runs before the response is parsed.
                super.onSuccess(o);
                JSONObject jsonObject = NetUtil.getJsonObject(o.toString());
                // Any exception while reading the status or showing the dialog is swallowed, so a
                // malformed response leaves the screen open with no message.
                try{
                	 if (NetUtil.getStatus(jsonObject)){
                		 Utils.showMyDialogMsg(CallbackActivity.this, CallbackActivity.this.getString(R.string.mt_feedback_success), new MyDialog.OnSureClick() {
							
							@Override
							public void click(Dialog dialog) {
								// The activity closes only when the user confirms the success
								// dialog, not as soon as the response arrives.
								IntentUtil.finishActivity(CallbackActivity.this);
							}
						});
                	 } else {
                 		ToastUtil.showToast(CallbackActivity.this,  NetUtil.getErrorMsg(jsonObject));
                 	}
                }catch(Exception e){
                }
               
            }
        },
        NetUtil.getCurrentNetType(this));
		
		
	}

}
