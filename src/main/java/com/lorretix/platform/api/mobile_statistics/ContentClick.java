/*
 * Builds a click or view statistics request to the content_click endpoint. The device model and
 * login string are added only when non-empty, while content is always added. parse is empty, so
 * nothing is read back from the response.
 */
package com.lorretix.platform.api.mobile_statistics;

import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.util.Util;

import org.json.JSONObject;

/**
 * @see 功能：点击\浏览量
 * */
public class ContentClick extends ApiBase{

	public ContentClick(String loginString,String content){

		String  phoneModel = Util.getPhoneModel();
		if(! TextUtils.isEmpty(phoneModel)){
			addParam("device_model", phoneModel);
		}		
		if(!TextUtils.isEmpty(loginString)){
			addParam("login_string", loginString);
		}
		addParam("content", content);
		
	}
		@Override
		protected String getUrl() {
			return Url.HOST_URL+"/api/mobile_statistics/content_click";
		}

		@Override
		protected void parse(JSONObject jsonObject) throws Exception {

		}

}
