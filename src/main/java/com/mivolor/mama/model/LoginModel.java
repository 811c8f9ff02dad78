/*
 * Wraps one login handler: cmdLogin loads telephone, password and code into it and sends the
 * request, and getUser reads the UserObj that the same handler holds.
 */
package com.mivolor.mama.model;

import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.net.cmd.CmdLogin;
import com.mivolor.mama.net.http.NetHandler;

public class LoginModel extends JsonModel<NetHandler> {
	
	private CmdLogin login = new CmdLogin();

	public LoginModel(){
		
		addData(login);
	}
	
	public void cmdLogin(String telephone,String password, String code){
		
		login.cmd(telephone, password, code);
		login.commit(true);
	}
	
	public UserObj getUser(){
		
		return login.getData();
	}
	
}
