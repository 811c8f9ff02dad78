/*
 * Fetches the admin list of one group by posting the login string and group id. Parse turns each
 * entry of data.list into a GroupUserBean through GroupUserBean.parse, and getData, from IData,
 * returns that list.
 */
package com.lorretix.platform.api.gang;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.gang.model.GroupUserBean;
import com.lorretix.platform.constants.Url;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupAdminApi extends ApiBase implements IData<List<GroupUserBean>> {
    List<GroupUserBean> mData;

    public GroupAdminApi(String loginStr, String groupId) {
        addParam("login_string", loginStr);
        addParam("group_id", groupId);
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_community/get_group_admin_list";
    }

    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
        // If the reply has no data key, mData is left as it was, so getData returns null before
        // any parse that finds data.
        if(null!=jsonObject && jsonObject.has("data")) {
            JSONObject data = jsonObject.getJSONObject("data");
            if (data.has("list")) {
                JSONArray list = data.getJSONArray("list");
                if (null != list) {
                    // The list is sized to the array length, and entries keep the server's order.
                    mData = new ArrayList<GroupUserBean>(list.length());
                    for (int i = 0; i < list.length(); i++) {
                        mData.add(GroupUserBean.parse(list.getJSONObject(i)));
                    }
                }
            } else {
                // A data object without a list yields an empty list rather than null.
                mData = new ArrayList<>(0);
            }
        }
    }

    @Override
    public List<GroupUserBean> getData() {
        return mData;
    }
}
