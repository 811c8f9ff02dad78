/*
 * Fetches the details of one product in a special session. The whole response is parsed by Gson
 * into a single GoodsObj and added with addData.
 */
package com.mivolor.mama.net.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.GoodsObj;
import com.mivolor.mama.net.http.NetData;

import org.json.JSONObject;

public class CmdGoodsDetail extends NetData<GoodsObj>{
	
	public CmdGoodsDetail(){
		super(0, 46, "/product/fma/details.htm");
	}
	
	/**
	 * The special id and product id are sent as parameters, while isFirst is not sent at all; it
	 * is only passed to setValue.
	 */
	public void cmd(String specialId, String productId, boolean isFirst){
		addStringParameter("specialid", specialId);
		addStringParameter("productid", productId);
		setValue(isFirst);
	}

	@Override
	protected void onResponse(JSONObject data) {
		super.onResponse(data);
		Gson g = new Gson();
		// The whole response is parsed as one GoodsObj, so its top-level keys must match that
		// type's fields.
		GoodsObj curObj = g.fromJson(data.toString(), new TypeToken<GoodsObj>(){}.getType());
        addData(curObj);  
	}
	

}
