/*
 * Sends a tracking request with the given content wrapped in square brackets as the ja parameter.
 * For example, {"a":1} is sent as [{"a":1}]. The response is ignored.
 */
package com.lorretix.platform.api.mobile_statistics;

import com.lorretix.platform.api.ApiBase;

import org.json.JSONObject;

/**
 * @des 点击\浏览量统计
 */
public class MivolorCllick extends ApiBase{

	public MivolorCllick(String content){

		addParam("ja",  "[" + content + "]");
		
	}
		@Override
		protected String getUrl() {
			return "http://tracking.store.example/applog.gif";
		}

		@Override
		protected void parse(JSONObject jsonObject) throws Exception {

		}

}
