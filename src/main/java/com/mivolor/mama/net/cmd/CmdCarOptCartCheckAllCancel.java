/*
 * Calls /shopping/fma/authprice.htm and rebuilds the returned cart through CarUtils.parseCarList.
 * The result is appended as CarGoodsObj items.
 */
package com.mivolor.mama.net.cmd;

import com.mivolor.mama.data.CarGoodsObj;
import com.mivolor.mama.net.http.NetArrayData;
import com.mivolor.mama.util.CarUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class CmdCarOptCartCheckAllCancel extends NetArrayData<CarGoodsObj> {

	public CmdCarOptCartCheckAllCancel() {
		// Shares its path and response parsing with CmdCarOptCartCheckAll; only the second
		// constructor argument, 34 instead of 33, tells them apart.
		super(1, 34, "/shopping/fma/authprice.htm");
	}

	@Override
	protected void onResponse(JSONObject data) {
		super.onResponse(data);
        ArrayList<CarGoodsObj> temp = CarUtils.parseCarList(data);
        addAllData(temp);
	}
}
