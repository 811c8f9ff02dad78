/*
 * Follows the user given by f_uid through follow_user and keeps the follow_status returned in
 * data. The getter is meaningful only after parse has run.
 */
package com.lorretix.platform.api.mobile_follow;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class FollowUser extends ApiBase {
    /**
     * Stays null when the reply has no data key, so callers should handle null as well as "".
     */
    private String mFollowStatus;

    public FollowUser(String login, String uid) {
        addParam("login_string", login);
        addParam("f_uid", uid);
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_follow/follow_user";
    }
    
    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
        // has only checks that the key exists. optJSONObject returns null if data is present but
        // not an object.
        if(jsonObject.has("data")) {
            JSONObject json = jsonObject.optJSONObject("data");
            mFollowStatus = json.optString("follow_status");
        }
    }

    public String getFollowStatus() {
        return mFollowStatus;
    }
}
