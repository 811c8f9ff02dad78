/*
 * Adds identity checking to the picture upload model: one handler queries existing auth info,
 * another submits real name, id number and two image strings, and the inherited handler still
 * uploads pictures.
 */
package com.mivolor.mama.model;

import android.content.Context;

import com.mivolor.mama.data.RealNameIdentifyBean;
import com.mivolor.mama.net.cmd.CmdIDCheckAuth;
import com.mivolor.mama.net.cmd.CmdIdAuth;

public class RealNameIdentifyModel extends UpLoadPicModel {

	private CmdIDCheckAuth checkAuth = new CmdIDCheckAuth();
	
	private CmdIdAuth auth = new CmdIdAuth();
	
	public RealNameIdentifyModel(){
		
		// The superclass constructor registers the picture handler first, so the list order is
		// pic, checkAuth, auth.
		super();
		addData(checkAuth);
		addData(auth);
	}
	
	public void cmdCheckAuth(Context context){

		checkAuth.cmd(context);
		checkAuth.commit(true);
	}
	
	public RealNameIdentifyBean getAuthInfo(){
		
		return checkAuth.getData();
	}

	/**
	 * imageA and imageB are handed to the auth handler as given; the model does no upload for
	 * them.
	 */
	public void cmdAuth(Context context, String realname, String identify, String imageA, String imageB){
		
		auth.cmd(context, realname, identify, imageA, imageB);
		auth.commit(true);
		
	}
}
