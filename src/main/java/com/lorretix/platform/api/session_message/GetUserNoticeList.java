/*
 * Requests one page of the user's notices and turns each entry into a typed model wrapped in
 * Notify, keyed by its numeric type. The constructor derives the paging parameters from the page
 * number at a fixed size of 20. parse fills the public totalSize and list fields, which callers
 * read after the request completes. Nothing is parsed unless the response status equals "success",
 * ignoring case.
 */
package com.lorretix.platform.api.session_message;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.session_message.model.Notify;
import com.lorretix.platform.api.session_message.model.TopicComment;
import com.lorretix.platform.api.session_message.model.TopicFriend;
import com.lorretix.platform.api.session_message.model.TopicPraise;
import com.lorretix.platform.api.session_message.model.TopicReply;
import com.lorretix.platform.api.session_message.model.TopicSpecialistReply;
import com.lorretix.platform.api.session_message.model.VoteReply;
import com.lorretix.platform.constants.Url;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUserNoticeList extends ApiBase {

    /**
     * Set from data.total, or Integer.MAX_VALUE when the response has no total, and forced to 0
     * when the notice array is empty.
     */
    public int totalSize;
    /**
     * Starts empty and is only ever appended to by parse, never cleared.
     */
    public ArrayList<Notify> list = new ArrayList<Notify>();
    public GetUserNoticeList(String loginstring, int pageNo) {
        addParam("login_string", loginstring);
        addParam("page", String.valueOf(pageNo));
        // start is pageNo times 20, so page 0 begins at 0 and page 3 at 60; page and start are
        // both sent.
        addParam("start", String.valueOf(pageNo * 20));
        addParam("limit", String.valueOf(20));
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/session_message/get_user_notice_list";
    }

    @Override
    protected void parse(JSONObject obj) throws Exception {
        if (obj.has("status")) {
            String rStatus = obj.optString("status");
            if ("success".equalsIgnoreCase(rStatus)) {
                JSONObject dataObj = obj.optJSONObject("data");

                if (dataObj.has("total")) {
                    totalSize = dataObj.optInt("total");
                } else {
                    totalSize = Integer.MAX_VALUE;
                }

                if (dataObj.has("notice_list")) {
                    JSONArray arrObj = dataObj.optJSONArray("notice_list");
                    // An empty notice_list sets totalSize to 0 even when the response gave a
                    // different total.
                    if (arrObj.length() == 0)
                        totalSize = 0;
                    else
                        for (int i = 0; i < arrObj.length(); i++) {
                            JSONObject jsobj = arrObj.optJSONObject(i);
                            // Types map to models as follows: 1 to TopicReply, 2 to TopicComment,
                            // 3 to TopicPraise, 4 to 6 all to TopicSpecialistReply, 7 to
                            // TopicFriend and 8 to VoteReply. Any other type is skipped without
                            // notice. getInt throws when type is missing or not numeric, which
                            // stops parsing of the rest of the page.
                            if(jsobj.getInt("type")==1){
                                TopicReply topicReply = TopicReply.parse(jsobj);
                                list.add(new Notify(1, topicReply));
                            }else if(jsobj.getInt("type")==2){
                                TopicComment topicComment = TopicComment.parse(jsobj);
                                list.add(new Notify(2, topicComment));
                            }else if(jsobj.getInt("type")==3) {
                                TopicPraise topicPraise = TopicPraise.parse(jsobj);
                                list.add(new Notify(3, topicPraise));
                            }else if(jsobj.getInt("type")==4) {
                                TopicSpecialistReply topicSpecialReply = TopicSpecialistReply.parse(jsobj);
                                list.add(new Notify(4, topicSpecialReply));
                            }else if(jsobj.getInt("type")==5){
                                // Types 5 and 6 reuse the specialist reply model, so only the
                                // number stored in Notify tells them apart from type 4.
                                TopicSpecialistReply topicSpecialReply = TopicSpecialistReply.parse(jsobj);
                                list.add(new Notify(5, topicSpecialReply));
                            }else if(jsobj.getInt("type")==6){
                                TopicSpecialistReply topicSpecialReply = TopicSpecialistReply.parse(jsobj);
                                list.add(new Notify(6, topicSpecialReply));
                            }else if(jsobj.getInt("type")==7) {
                                TopicFriend topicFriend = TopicFriend.parse(jsobj);
                                list.add(new Notify(7, topicFriend));
                            }else if(jsobj.getInt("type")==8){
                                VoteReply voteReply = VoteReply.parse(jsobj);
                                list.add(new Notify(8, voteReply));
                            }
                        }
                }
            }
        }
    }

}
