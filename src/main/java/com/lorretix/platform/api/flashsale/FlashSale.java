/*
 * Asks the sale mall whether there are new items since a given timestamp. Parse copies new_ts and
 * has_new_item from the reply's data object into public fields that callers read afterwards.
 */
package com.lorretix.platform.api.flashsale;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class FlashSale extends ApiBase{
	public String new_ts = "";
	public String has_new_item = "";
	
	public FlashSale(String login_string, String last_ts) {
		addParam("login_string", login_string);
		addParam("last_ts", last_ts);
	}
	
	@Override
	protected String getUrl() {
		return Url.SALE_MALL_URL + "theme/get_new_count";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
		JSONObject result = jsonObject.optJSONObject("data");
		// Without a data object, both fields keep their empty-string defaults.
		if (result != null) {
			new_ts = result.optString("new_ts");
			has_new_item = result.optString("has_new_item");
		}
	}

}
