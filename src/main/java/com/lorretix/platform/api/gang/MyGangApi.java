/*
 * Loads one page of all groups the user belongs to, along with navigation tabs and a
 * recommendation slot, into a single MoreGroupListBean that getGroupBeanList returns. The
 * constructor derives is_prepare from the stored pregnancy state, and parse fills the bean from
 * the reply's data object. onSuccessErrorLog records failing replies through HttpErrorUtil under a
 * key derived from the endpoint URL.
 */
package com.lorretix.platform.api.gang;

import android.content.Context;
import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.gang.model.MoreGroupBean;
import com.lorretix.platform.api.gang.model.MoreGroupListBean;
import com.lorretix.platform.api.gang.model.MoreGroupListTopicBean;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.sys.BaseApplication;
import com.lorretix.platform.util.HttpErrorUtil;
import com.lorretix.platform.util.ProfileUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取用户的全部圈子列表（含导航、推荐栏）
 */
public class MyGangApi extends ApiBase {

	private MoreGroupListBean mGroupBeanList = new MoreGroupListBean();

	public MyGangApi(String loginStr, String classId, String pg) {
	    // is_prepare is "1" only when getPregnancyState returns 1; any other state, such as 0 or
	    // 2, sends "0".
	    String is_prepare = ProfileUtil.getPregnancyState(BaseApplication.getContext()) == 1 ? "1" : "0";
		if (!TextUtils.isEmpty(loginStr)) {
			addParam("login_string", loginStr);
		}	
		addParam("class_id", classId);
		// The same page value is sent under both page and pg, together with a fixed limit of 20.
		addParam("page", pg);
		addParam("pg", pg);
		addParam("is_prepare", is_prepare);
		addParam("limit", "20");
	}
	@Override
	protected String getUrl() {	
		return Url.HOST_URL + "/api/mobile_community/user_group_list_all";
	}
	
	@Override
    protected void onSuccessErrorLog(Context context, int statusCode, String url, Header[] headers, String content) {
        // 记录错误日志
        HttpErrorUtil.getInstance(context).insertErrorLog(getUrl().hashCode(),
                statusCode, url, headers, content);
    }

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
		if (jsonObject.has("data")) {
			JSONObject jsobj = jsonObject.getJSONObject("data");
			mGroupBeanList.page_count = jsobj.optString("page_count");
			mGroupBeanList.current = jsobj.optString("current_page");
			
			{/*navigation*/
				// beanName and beanId are filled in step, so index i in both lists refers to the
				// same navigation entry.
				if(jsobj.has("navigation")) {
					JSONArray arrayName = jsobj.optJSONArray("navigation");
					for(int i = 0; i < arrayName.length(); i++) {
						JSONObject navigation = arrayName.getJSONObject(i);
						mGroupBeanList.beanName.add(navigation.optString("type_name"));
						mGroupBeanList.beanId.add(navigation.optString("id"));
					}
				}
			}
			{/*推荐栏*/
			   if(jsobj.has("recommend")) {
                JSONObject jsonRe = jsobj.optJSONObject("recommend");
                
                // optJSONObject yields null when recommend is not an object, and in that case the
                // recommend fields are left untouched.
                if(jsonRe != null) {
                    mGroupBeanList.recommend.recommend_type = jsonRe.optString("recommend_type");
                    mGroupBeanList.recommend.description = jsonRe.optString("description");
                    mGroupBeanList.recommend.topic_id = jsonRe.optString("topic_id");
                    mGroupBeanList.recommend.group_id = jsonRe.optString("group_id");
                    mGroupBeanList.recommend.url = jsonRe.optString("url");
                    mGroupBeanList.recommend.user_id = jsonRe.optString("user_id");
                    mGroupBeanList.recommend.nick_name = jsonRe.optString("nickname");
                    mGroupBeanList.recommend.user_icon = jsonRe.optString("avatar");
                    mGroupBeanList.recommend.user_level = jsonRe.optString("level");
                }
			   }
                
			}
			JSONArray array = jsobj.optJSONArray("group_list");
			for (int i = 0; i < array.length(); i++) {
			   // Each group entry is parsed inside its own try block, so a malformed entry is
			   // printed and skipped. The bean is added only at the end, so no half-filled bean
			   // reaches the list.
			   try {
				   JSONObject o = array.getJSONObject(i);
				   MoreGroupBean bean = new MoreGroupBean();
				   //赋值
				   bean.id = o.optString("id");
				   bean.title = o.optString("title");
				   bean.desc = o.optString("desc");
				   bean.img_src = o.optString("img_src");
				   bean.is_joined = o.optString("is_joined");
				   bean.topic_count = o.optString("topic_count");
				   bean.user_count = o.optString("user_count");
				   bean.owner_id = o.optString("owner_id");
				   bean.new_topic_count = o.optString("new_topic_count");
				   // Absent flags default to "0" for the string fields and to 0 for the int
				   // fields.
				   bean.is_myhospital = o.optString("is_myhospital", "0");
				   bean.is_default_joined = o.optString("is_default_joined", "0");
				   bean.has_mybirthclub = o.optInt("has_mybirthclub",0);
				   bean.is_mycity = o.optInt("is_mycity",0);
				   bean.hospital_id = o.optString("hospital_id", "");
				   bean.type = o.optInt("type",0);
				   bean.recommend_status = o.optString("recommend_status");
				   // The reason text is read from the key recommand_reason and stored in context.
				   bean.context = o.optString("recommand_reason");
				   
				   JSONArray jsontopicList = array.getJSONObject(i).optJSONArray("topic_list");
				   // When topic_list is missing or is not an array, no preview topics are added to
				   // the bean.
				   if (jsontopicList != null) {
					   for(int j=0;j<jsontopicList.length();j++){
						   MoreGroupListTopicBean moreGroupListTopicBean = new MoreGroupListTopicBean();
						   JSONObject tmp2 = jsontopicList.getJSONObject(j);
						   moreGroupListTopicBean.id = tmp2.optString("id");
						   moreGroupListTopicBean.title = tmp2.optString("title");
						   // icon_url holds the author's avatar, and hasPic is 0 when is_pic is
						   // absent.
						   moreGroupListTopicBean.icon_url = tmp2.optString("author_avatar");
						   moreGroupListTopicBean.hasPic = tmp2.optInt("is_pic",0);
						   bean.topicBean.add(moreGroupListTopicBean);
					   }
				   }
				   mGroupBeanList.bean.add(bean);
			}catch (Exception e) {
				e.printStackTrace();
			   }
		}
	}
}
	public MoreGroupListBean getGroupBeanList()
	{
		return mGroupBeanList;
	}
}
