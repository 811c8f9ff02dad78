/*
 * Builds a group user list from a response object. The caller's own rank and experience come from
 * the nested "userinfo" object. Each element of the "list" array becomes one GroupUserBean through
 * GroupUserBean.parse.
 */
package com.lorretix.platform.api.gang.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 邦官用户列表
 */
public class GroupUserListBean {
    public String myNum;
    public String myExp;
    public String author_enc_user_id;
    public String author_name;
    public String author_avatar;
    public List<GroupUserBean> data;

    public static GroupUserListBean parse(JSONObject jsonObject) {
        GroupUserListBean item = new GroupUserListBean();
        if (jsonObject != null) {
            // If "userinfo" is absent, the five own-user fields stay null.
            JSONObject userinfo = jsonObject.optJSONObject("userinfo");
            if (userinfo != null) {
                item.myNum = userinfo.optString("myNum", "");
                item.myExp = userinfo.optString("myExp", "");
                item.author_enc_user_id = userinfo.optString("author_enc_user_id", "");
                item.author_name = userinfo.optString("author_name", "");
                item.author_avatar = userinfo.optString("author_avatar", "");
            }
            try {
                // getJSONArray throws when "list" is missing or is not an array. The catch then
                // leaves data null, so callers must null-check it.
                JSONArray list = jsonObject.getJSONArray("list");
                if (list != null) {
                    item.data = new ArrayList<GroupUserBean>(list.length());
                    for (int index = 0; index < list.length(); index++) {
                        // If a later element fails, data keeps the entries already added before
                        // the failure.
                        item.data.add(GroupUserBean.parse(list.getJSONObject(index)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return item;
    }
}
