/*
 * Reads how many goods are in the user's cart. The whole response is parsed by Gson into a single
 * GoodsCountData and added with addData.
 */
package com.mivolor.mama.net.cmd;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.GoodsCountData;
import com.mivolor.mama.net.http.NetData;

import org.json.JSONObject;

public class CmdGoodsCountInCart extends NetData<GoodsCountData>{
	
	public CmdGoodsCountInCart(){
		super(1, 47, "/shopping/fma/getshopcount.htm");
	}
	
	/**
	 * The token read from the context is the only parameter.
	 */
	public void cmd(Context context){
		addToken(context);
	}

	@Override
	protected void onResponse(JSONObject data) {
		super.onResponse(data);
		
		Gson g = new Gson();
		// The full response object, not a nested field, is serialized to text and parsed into one
		// GoodsCountData.
		GoodsCountData curObj = g.fromJson(data.toString(), new TypeToken<GoodsCountData>(){}.getType());
        addData(curObj);  
	}
	

}
