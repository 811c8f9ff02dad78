/*
 * Wraps one product-list command: cmdFma forwards its arguments and commits, and the command
 * itself is exposed so callers read its results directly.
 */
package com.mivolor.mama.model;

import com.mivolor.mama.net.cmd.CmdFmaProductList;
import com.mivolor.mama.net.http.NetHandler;

public class FmaProductListModel extends JsonModel<NetHandler> {
	
	private CmdFmaProductList fma = new CmdFmaProductList();
	
	public FmaProductListModel(){
		addData(fma);
	}
	
	public void cmdFma(boolean isShow,int curpage,String childid,int sort,String tuntype){
		fma.cmdFma(isShow, curpage, childid, sort, tuntype);
		fma.commit(true);
	}
	
	public CmdFmaProductList getCmdFmaProductList(){
		return fma;
	}
}
