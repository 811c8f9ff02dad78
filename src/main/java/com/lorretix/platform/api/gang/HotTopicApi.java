/*
 * Loads one page of hot discussion topics. The context given to the constructor is kept so that
 * parse can ask TopicListDbManager, for each topic, whether the local database has a record of it.
 * Each parsed NewTopicListBean is appended to mHotList, which getList returns.
 */
package com.lorretix.platform.api.gang;

import android.content.Context;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.topiclist.db.dao.TopicListDbManager;
import com.lorretix.platform.api.topiclist.model.NewTopicListBean;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotTopicApi extends ApiBase{
    private Context mContext;
	private List<NewTopicListBean> mHotList = new ArrayList<NewTopicListBean>();
	
	public HotTopicApi(Context context,String login_string, int pg, String birthday,int client_baby_status) {
	    mContext = context;
		// The login string and birthday are sent only when non-null. Baby status and page are
		// always sent as decimal strings, for example page 2 becomes "2".
		if (login_string != null) {
			addParam("login_string", login_string);
		}
		if(birthday != null) {
	    	addParam("bpreg_brithday", birthday);
	    }
	     addParam("client_baby_status", String.valueOf(client_baby_status));
		addParam("page",String.valueOf(pg));
	}


	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/mobile_community_index/get_discuz_list";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
	    if (jsonObject.has("data")) {
            JSONObject data = jsonObject.getJSONObject("data");
            if (data != null) {
                JSONArray object_list = data.getJSONArray("list");
                if (object_list != null) {
                    for(int i=0;i<object_list.length();i++){
                        JSONObject object = object_list.getJSONObject(i);
                        NewTopicListBean bean = NewTopicListBean.parse(object);
                        // The lookup uses the group id taken from the raw entry and the bean's own
                        // id, both converted with Util.parseInt.
                        bean.isTopicHasRecord = TopicListDbManager.
                                getInstance(mContext).isTopicIdHasRecord(
                                        Util.parseInt(object.optString("group_id")), Util.parseInt(bean.id));
                        // This runs after NewTopicListBean.parse, so the create_ts value is what
                        // the bean keeps here.
                        bean.last_response_ts = object.optString("create_ts");
                        mHotList.add(bean);
                    }
                }
            }
        }
	}
	
	public List<NewTopicListBean> getList() {
		return mHotList;
	}
}
