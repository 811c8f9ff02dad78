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

public class CmdCarOptCartCheckSingle extends NetArrayData<CarGoodsObj> {

	public CmdCarOptCartCheckSingle() {
		// Same path and parsing as the other authprice cart commands; this one is told apart only
		// by its second constructor argument.
		super(1, 35, "/shopping/fma/authprice.htm");
	}

	@Override
	protected void onResponse(JSONObject data) {
		super.onResponse(data);
		ArrayList<CarGoodsObj> temp = CarUtils.parseCarList(data);
        addAllData(temp);
	}
}
