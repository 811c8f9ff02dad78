/*
 * Groups three account commands: password reset, mobile binding and code verification. Each method
 * loads its command with the arguments and then commits it.
 */
package com.mivolor.mama.model;

import android.content.Context;

import com.mivolor.mama.net.cmd.CmdBindMobile;
import com.mivolor.mama.net.cmd.CmdForgetPwd;
import com.mivolor.mama.net.cmd.CmdVerifyCode;
import com.mivolor.mama.net.http.NetHandler;

public class ForgetPwdModel extends JsonModel<NetHandler> {
	private CmdForgetPwd forgetPwd = new CmdForgetPwd();
	private CmdBindMobile bindMobile = new CmdBindMobile();
	private CmdVerifyCode verifyCode = new CmdVerifyCode();
	
	public ForgetPwdModel(){
		addData(forgetPwd);
		addData(bindMobile);
		addData(verifyCode);
	}
	
	public void cmdForgetPwd(String mobile, String pwd, String smsCode) {
		forgetPwd.cmd(mobile,pwd,smsCode);
		forgetPwd.commit(true);
	}
	
	public void cmdBindMobile(Context context,String mobile,String smsCode){
		// CmdBindMobile takes the context last, unlike the parameter order of this method.
		bindMobile.cmd(mobile, smsCode, context);
		bindMobile.commit(true);
	}
	
	public void cmdVerifyCode(String mobile,String code,String verifyCode){
		// this. is needed because the verifyCode parameter shadows the field of the same name.
		this.verifyCode.cmd(mobile, code, verifyCode);
		this.verifyCode.commit(true);
	}
}
