/*
 * Requests one page of an expert group's discussion list, sending pg and limit as parameters. It
 * parses the response into three results: the group model, the scrolling author list with its tip
 * text, and the topic list. Each topic gets the group's id and a local database flag showing
 * whether it has a record. That tagging depends on group_info appearing in the same data object as
 * the topics.
 */
package com.lorretix.platform.api.mobile_sepcialist;

import android.content.Context;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_sepcialist.model.SpecialistModel;
import com.lorretix.platform.api.topiclist.db.dao.TopicListDbManager;
import com.lorretix.platform.api.topiclist.model.NewTopicListBean;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专家群列表
 */
public class SpecialistQuestionApi extends ApiBase implements Serializable {

    public Context mContext;
    public SpecialistModel model;
    public List<NewTopicListBean> mList = new ArrayList<NewTopicListBean>();
    public List<SpecialistModel> scrollList = new ArrayList<SpecialistModel>();
    public String tip="";


    public SpecialistQuestionApi(Context context,int pg,int limit) {
        // Only the application context is stored, so this object does not hold on to an Activity.
        // It is later passed to TopicListDbManager during parse.
        mContext = context.getApplicationContext();
        addParam("pg", String.valueOf(pg));
        addParam("limit", String.valueOf(limit));
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_expert_group/get_discuz_list";
    }

    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
        if (jsonObject.has("data")) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data.has("group_info")) {
                JSONObject groupObject = data.optJSONObject("group_info");
                // model must be set before the topic loop below, because that loop reads
                // model.group_id for every topic.
                model = SpecialistModel.parse(groupObject);
            }
            if (data.has("author_list")) {
                JSONObject authorList = data.optJSONObject("author_list");
                if(authorList.has("tip")){
                    tip = authorList.optString("tip");
                }
                if (authorList.has("list")) {
                    JSONArray listObject = authorList.optJSONArray("list");
                    // If list is missing, is not an array or is empty, scrollList stays as it was.
                    // optJSONArray returns null in those cases.
                    if (listObject != null && listObject.length() > 0) {
                        for (int i = 0; i < listObject.length(); i++) {
                            JSONObject scrollObject = listObject.optJSONObject(i);
                            scrollList.add(SpecialistModel.parse(scrollObject));
                        }
                    }
                }
            }
            // If group_info was absent, model is still null here and topics are added without the
            // group id or record lookup.
            if (data.has("list")) {
                JSONArray listObject = data.optJSONArray("list");
                if (listObject != null && listObject.length() > 0)
                    for (int i = 0; i < listObject.length(); i++) {
                        JSONObject dataObject = listObject.optJSONObject(i);
                        NewTopicListBean bean = NewTopicListBean.parse(dataObject);
                        if (model != null) {
                            bean.group_id = model.group_id;
                            // Both ids pass through Util.parseInt before the database lookup, and
                            // the boolean result is stored on the bean.
                            bean.isTopicHasRecord = TopicListDbManager.getInstance(mContext).isTopicIdHasRecord(Util.parseInt(model.group_id), Util.parseInt(bean.id));
                        }
                        mList.add(bean);
                    }
            }

        }
    }

}
