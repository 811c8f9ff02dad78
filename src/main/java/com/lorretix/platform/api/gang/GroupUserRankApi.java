/*
 * Requests the member ranking of a group and passes the whole data object to
 * GroupUserListBean.parse. getData returns the result.
 */
package com.lorretix.platform.api.gang;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.gang.model.GroupUserListBean;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class GroupUserRankApi extends ApiBase implements IData<GroupUserListBean> {
    private GroupUserListBean mData;
    public GroupUserRankApi(String loginStr,String groupId) {
        addParam("login_string", loginStr);
        addParam("group_id",groupId);
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_community/get_group_member_rank";
    }

    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
        if(null!=jsonObject) {
            // getJSONObject throws when data is missing or is not an object, so parse fails
            // instead of storing a result, and mData stays null.
            mData = GroupUserListBean.parse(jsonObject.getJSONObject("data"));
        }
    }

    @Override
    public GroupUserListBean getData() {
        return mData;
    }
}
