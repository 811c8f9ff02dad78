/*
 * Drives two network commands on top of UpLoadPicModel: an after-sale application and a
 * return-address lookup. Both are registered with the parent model at construction. Each cmd
 * method loads its command's parameters and then commits it. getReturnAdr returns whatever data
 * the return-address command currently holds.
 */
package com.mivolor.mama.model;

import android.content.Context;

import com.mivolor.mama.data.OrderInfoObj;
import com.mivolor.mama.data.ReturnAddressObj;
import com.mivolor.mama.net.cmd.CmdAfterSaleCommit;
import com.mivolor.mama.net.cmd.CmdReturnAddress;

public class AfterSaleCommitModel extends UpLoadPicModel{
	
	CmdAfterSaleCommit apply = new CmdAfterSaleCommit();
	CmdReturnAddress returnAdr = new CmdReturnAddress();
	
	public AfterSaleCommitModel(){
		addData(apply);
		addData(returnAdr);
	}
	
	public void cmdApply(Context context,String [] filepath,
			String linkname,String phone,String remarks,
			OrderInfoObj info,String reason,String tuntype,
			String returncount,String productid){
		apply.cmd(context, filepath, linkname, phone, remarks, info, reason, tuntype, returncount, productid);
		apply.commit(true);
	}
	
	public void cmdReturnAdr(Context context,String tuntype,String productid){
		returnAdr.cmd(context, tuntype, productid);
		returnAdr.commit(true);
	}
	
	public ReturnAddressObj getReturnAdr(){
		return returnAdr.getData();
	}
	
}
