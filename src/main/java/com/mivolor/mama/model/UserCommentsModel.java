/*
 * Wraps one paged comment handler for a product: cmdComments loads paging, product id and Context
 * and commits, and getComments and hasMore read the same handler.
 */
package com.mivolor.mama.model;

import android.content.Context;

import com.mivolor.mama.data.InfoObj;
import com.mivolor.mama.net.cmd.CmdUserComments;
import com.mivolor.mama.net.http.NetHandler;

import java.util.ArrayList;

public class UserCommentsModel extends JsonModel<NetHandler> {
	
	 CmdUserComments comments = new CmdUserComments();
	
	public UserCommentsModel(){
		
		addData(comments);
	}
	
	public void cmdComments(Context context, boolean refresh, int page, String productId){
		
		// The handler takes context last, unlike the other cmd calls, which take it first.
		comments.cmd(refresh, page, productId, context);
		comments.commit(true);
	}
	
	public ArrayList<InfoObj> getComments(){
		return comments.getList();
	}
	
	public boolean hasMore(){
		
		return comments.hasMore();
		
	}

}
