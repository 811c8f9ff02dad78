/*
 * Loads the message-session user list in one request, asking for up to 200 entries starting at 0.
 * parse builds a UserMessageListBean per entry and adds each entry's unread count into the public
 * messageNum.
 */
package com.lorretix.platform.api.session_message;

import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.session_message.model.UserMessageListBean;
import com.lorretix.platform.constants.Url;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserList extends ApiBase {
    private ArrayList<UserMessageListBean> dataList=new ArrayList<UserMessageListBean>();
    public int messageNum = 0;
    
    public UserList(String loginstring) {
        // When the login string is null or empty it is left out entirely rather than sent blank.
        if(!TextUtils.isEmpty(loginstring)){
            addParam("login_string", loginstring);
        }
        addParam("start", String.valueOf(0));
        addParam("limit", String.valueOf(200));
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/session_message/user_list";
    }

    @Override
    protected void parse(JSONObject jsonObj) throws Exception {
        JSONArray arrObj=jsonObj.optJSONObject("data").optJSONArray("list");
        // A missing "list" leaves dataList empty and messageNum at 0.
        if(arrObj!=null){
            for(int i=0;i<arrObj.length();i++){
                JSONObject jsobj=arrObj.getJSONObject(i);
                UserMessageListBean bean=new UserMessageListBean();
                bean.user_encode_id=jsobj.optString("user_encode_id");
                bean.nickname=jsobj.optString("nickname");
                // Missing last_ts and unread_count default to 0, while the string fields become
                // the empty string through optString.
                bean.last_ts = jsobj.optLong("last_ts",0);
                bean.content = jsobj.optString("content");
                bean.user_avatar=jsobj.optString("user_avatar");
                bean.unread_count=jsobj.optInt("unread_count",0);
                dataList.add(bean);
                // messageNum is the total unread count across all entries; for example, counts of
                // 2, 0 and 5 give 7.
                messageNum += bean.unread_count;
            }
        }
    }

    public ArrayList<UserMessageListBean> getDataList() {
        return dataList;
    }

}
