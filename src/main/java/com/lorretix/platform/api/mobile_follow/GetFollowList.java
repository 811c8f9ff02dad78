/*
 * Fetches one page of either the following list or the follower list, chosen by the boolean passed
 * in. The constructor stores that flag and sets the parameters, and getUrl reads the flag to pick
 * the endpoint. parse turns each data.user_list entry into a FollowAndFunsModel appended to the
 * list.
 */
package com.lorretix.platform.api.mobile_follow;

import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_follow.model.FollowAndFunsModel;
import com.lorretix.platform.constants.Url;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFollowList extends ApiBase {
    private ArrayList<FollowAndFunsModel> mList = new ArrayList<FollowAndFunsModel>();
    /**
     * true selects get_following_list and false selects get_followed_list. The constructor sets it
     * before any getUrl call.
     */
    private boolean type = false; // 1-关注 0-粉丝

    public GetFollowList(String login, String uid, int pg, boolean type) {
        this.type = type;
        // TextUtils.isEmpty is true for null or "", so an absent login or uid is left out of the
        // request rather than sent empty.
        if (!TextUtils.isEmpty(login)) {
            addParam("login_string", login);
        }
        if (!TextUtils.isEmpty(uid)) {
            addParam("enc_user_id", uid);
        }
        // The page number is sent as text, so pg 2 goes out as "2". It is added even when zero or
        // negative.
        addParam("pg", String.valueOf(pg));
    }

    @Override
    protected String getUrl() {
        if(type) {
            return Url.HOST_URL + "/api/mobile_follow/get_following_list";
        } else {
            return Url.HOST_URL + "/api/mobile_follow/get_followed_list";
        }
    }

    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
        if(jsonObject.has("data")) {
            JSONObject data = jsonObject.getJSONObject("data");
            if(data.has("user_list")) {
                JSONArray array = data.getJSONArray("user_list");
                // getJSONArray and getJSONObject throw on a wrong type, which aborts parse with
                // the entries added so far still kept in mList.
                for(int i=0; i<array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    FollowAndFunsModel model = FollowAndFunsModel.parse(object);
                    mList.add(model);
                }
            }
        }
    }

    public ArrayList<FollowAndFunsModel> getList() {
        return mList;
    }
}
