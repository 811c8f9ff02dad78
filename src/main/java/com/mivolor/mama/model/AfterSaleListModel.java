/*
 * Wraps one paged list command. cmdASList sets the context, isShow and page, then commits.
 * getASList and hasMore read back from that same command object.
 */
package com.mivolor.mama.model;

import android.content.Context;

import com.mivolor.mama.data.AfterSalesObj;
import com.mivolor.mama.net.cmd.CmdAfterSaleList;
import com.mivolor.mama.net.http.NetHandler;

import java.util.ArrayList;

public class AfterSaleListModel extends JsonModel<NetHandler>{
	
	CmdAfterSaleList listCmd = new CmdAfterSaleList();
	
	public AfterSaleListModel(){
		addData(listCmd);
	}
	
	public void cmdASList(Context context,boolean isShow,int page){
		listCmd.cmd(context, isShow, page);
		listCmd.commit(true);
	}
	
	public ArrayList<AfterSalesObj> getASList(){
		return listCmd.getList();
	}
	
	public boolean hasMore(){
		return listCmd.hasMore();
	}
}
