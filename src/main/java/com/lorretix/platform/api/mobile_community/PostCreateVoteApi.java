/*
 * Submits a user's vote result for a vote in a discussion, authenticated by a login string. When
 * the response has a data key, parse builds mVoteNode from it through VoteNode.parseResult.
 */
package com.lorretix.platform.api.mobile_community;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.topicdetail.model.VoteNode;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class PostCreateVoteApi extends ApiBase{
	/**
	 * Stays null until parse sees a data key; callers read the field directly.
	 */
	public VoteNode mVoteNode;
	public PostCreateVoteApi(String loginString,String discussion_id,String vote_id,String vote_result){
		addParam("login_string", loginString);
		addParam("vote_id", vote_id);
		addParam("discussion_id", discussion_id);
		addParam("vote_result", vote_result);
	}

	@Override
	protected String getUrl(){
		return Url.HOST_URL+"/api/mobile_community/create_vote";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
			if(jsonObject.has("data")){
				mVoteNode = VoteNode.parseResult(jsonObject.optJSONObject("data"));
			}
	}
}
