/*
 * Wraps one picture-upload handler: cmdPic gives it the Context and file path and commits, and
 * getImagUrl reads the URL string it holds.
 */
package com.mivolor.mama.model;

import android.content.Context;

import com.mivolor.mama.net.cmd.CmdUpLoadPic;
import com.mivolor.mama.net.http.NetHandler;

public class UpLoadPicModel extends JsonModel<NetHandler> {

	CmdUpLoadPic pic = new CmdUpLoadPic();
	
	public UpLoadPicModel(){
		addData(pic);
	}
	
	/**
	 * filePath goes unchanged to the handler; the model does no check that the file exists.
	 */
	public void cmdPic(Context context, String filePath){
		
		pic.cmd(context, filePath);
		pic.commit(true);
		
	}
	
	public String getImagUrl(){
		
		return pic.getImgUrl();
	}
	
}
