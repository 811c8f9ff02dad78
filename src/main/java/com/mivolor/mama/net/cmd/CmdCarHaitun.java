/*
 * Loads cart goods from /shopping/fma/haitun.htm. CarUtils.parseCarList converts the whole
 * response into CarGoodsObj items, which are appended to the inherited list.
 */
package com.mivolor.mama.net.cmd;

import com.mivolor.mama.data.CarGoodsObj;
import com.mivolor.mama.net.http.NetArrayData;
import com.mivolor.mama.util.CarUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class CmdCarHaitun extends NetArrayData<CarGoodsObj> {

	public CmdCarHaitun() {
		super(1, 31, "/shopping/fma/haitun.htm");
	}


	/**
	 * Parsing is the same as in CmdCarMivolor and CmdCarDelGoods; only the path and the
	 * constructor arguments differ.
	 */
	@Override
	protected void onResponse(JSONObject data) {
		super.onResponse(data);
		ArrayList<CarGoodsObj> temp = CarUtils.parseCarList(data);
        addAllData(temp);
	}
	

}
