/*
 * Sends a praise action on a topic for the logged-in user. parse reads back the resulting praise
 * count and the had_praised value, both kept as raw strings in public fields.
 */
package com.lorretix.platform.api.mobile_community;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class TopicSetPraiseApi extends ApiBase{
	public String praise_count;
	public String had_praised;

	public TopicSetPraiseApi(String login_string,String topic_id){
		addParam("login_string", login_string);
		addParam("topic_id", topic_id);
	}

	@Override
	protected String getUrl(){
		return Url.HOST_URL+"/api/mobile_community/set_praise";
	}
	
	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
			if(jsonObject.has("data")){
				// Both fields stay null when there is no data key; when data is present, optString
				// gives "" for any missing key.
				JSONObject object = jsonObject.optJSONObject("data");
				praise_count = object.optString("praise_count");
				had_praised = object.optString("had_praised");
			}
	}

}
