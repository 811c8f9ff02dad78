/*
 * Posts a new community discussion carrying baby details (birthday, weight, height, sex), a title,
 * content and an optional photo id. parse wraps the returned data object in a PostBean, which is
 * readable through getPost or the public bean field.
 */
package com.lorretix.platform.api.mobile_community;

import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.muser.model.PostBean;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.util.LogUtil;

import org.json.JSONObject;

public class PostNewBabyTopic extends ApiBase{
	public PostBean bean;

    public PostNewBabyTopic(String loginString, String birthday,String weight,String height,String gender,String title, String content,String photoId){
        addParam("login_string", loginString);
        addParam("birthday", birthday);
        addParam("baby_weight", weight);
        addParam("baby_height", height);
        addParam("baby_sex", gender);
        addParam("title", title);
        addParam("content", content);
        // The photo id is sent only when non-empty, so a post without a photo leaves the parameter
        // out entirely.
        if(!TextUtils.isEmpty(photoId))
        	addParam("photo_id", photoId);
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL+"/api/mobile_community/create_baoxi_discussion";
    }

    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
        if(jsonObject.has("data")) {
            // getJSONObject throws if data is present but is not an object; the exception leaves
            // parse, and bean stays null.
            JSONObject dataJson = jsonObject.getJSONObject("data");
            LogUtil.d("PostNewBabyTopic",dataJson.toString());
            bean = new PostBean(dataJson);
        }
    }


    public PostBean getPost(){
    	return bean;
    }
}
