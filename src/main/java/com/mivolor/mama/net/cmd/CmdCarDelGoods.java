/*
 * Calls the cart delete endpoint. The whole response is turned into CarGoodsObj items by
 * CarUtils.parseCarList and then appended through addAllData.
 */
package com.mivolor.mama.net.cmd;

import com.mivolor.mama.data.CarGoodsObj;
import com.mivolor.mama.net.http.NetArrayData;
import com.mivolor.mama.util.CarUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class CmdCarDelGoods extends NetArrayData<CarGoodsObj> {

	public CmdCarDelGoods() {
		super(1, 32, "/shopping/fma/delete.htm");
	}


	/**
	 * The full response object goes to CarUtils.parseCarList; no key is picked out here.
	 */
	@Override
	protected void onResponse(JSONObject data) {
		super.onResponse(data);
		ArrayList<CarGoodsObj> temp = CarUtils.parseCarList(data);
        addAllData(temp);
	}
}
