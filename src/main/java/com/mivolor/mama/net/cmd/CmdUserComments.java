/*
 * Requests one page of a product's comments by POST. It parses the response's reputation array
 * into InfoObj items that are appended to the inherited list. Callers call cmd with the page and
 * product and then commit; a refresh empties the earlier pages first.
 */
package com.mivolor.mama.net.cmd;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.data.InfoObj;
import com.mivolor.mama.net.http.Command;
import com.mivolor.mama.net.http.NetArrayData;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 用户多条评论接口
 */
public class CmdUserComments extends NetArrayData<InfoObj>{
	
	public CmdUserComments(){
		super(1, Command.cmd_user_comments, "/product/comment.htm");
	}
	
	public void cmd(boolean liveRefresh,int curpage, String productId,Context context){
		super.cmd(liveRefresh, curpage);
		addToken(context);
		// A missing product id is sent as an empty string instead of being dropped, because
		// addStringParameter ignores null values.
		addStringParameter("productid", TextUtils.isEmpty(productId)?"":productId);
	}

	@Override
	protected void onResponse(JSONObject data) {
		super.onResponse(data);
		Gson gson = new Gson();
		Type type = new TypeToken<ArrayList<InfoObj>>(){}.getType();
		String dataString = data.optString("reputation");
		ArrayList<InfoObj> list = gson.fromJson(dataString, type);
		addAllData(list);
	}

}
