/*
 * Queries the server for the user's real-name verification status. cmd only attaches the login
 * token. onResponse parses the whole response body as a RealNameIdentifyBean and hands it to
 * addData.
 */
package com.mivolor.mama.net.cmd;

import android.content.Context;

import com.mivolor.mama.data.RealNameIdentifyBean;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.net.http.NetData;

import org.json.JSONObject;

/**
 * 实名认证查询接口
 * 
 */
public class CmdIDCheckAuth extends NetData<RealNameIdentifyBean> {

	public CmdIDCheckAuth() {
		super(1, 20,
				"/user/auth_query.htm");
	}

	public void cmd(Context context) {
		addToken(context);
	}

	@Override
	protected void onResponse(JSONObject response) {
		super.onResponse(response);
		RealNameIdentifyBean object = NetUtil.getRootData(response.toString(),
				RealNameIdentifyBean.class);
		addData(object);
	}

}
