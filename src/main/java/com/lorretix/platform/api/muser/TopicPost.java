/*
 * Builds a create-discussion request for a group, with title, content, optional photos and vote
 * settings, and parses the returned data object into a PostBean read through getPost(). Error logs
 * reported through onSuccessErrorLog are written to HttpErrorUtil under a key taken from this
 * endpoint's URL hash.
 */
package com.lorretix.platform.api.muser;

import android.content.Context;
import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.muser.model.PostBean;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.util.HttpErrorUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class TopicPost extends ApiBase {

    public static final String ASK_EXPERT = "is_ask_expert";

    public TopicPost(String loginString, String groupid, String title, String content, String photoId, String ishelp, String voteTitle, String voteDuration, String voteMaxselect, String voteOption) {
        addParam("login_string", loginString);
        addParam("group_id", groupid);
        addParam("title", title);
        addParam("content", content);
        addParam("is_question", ishelp);
        addParam("vote_title", voteTitle);
        addParam("vote_duration", voteDuration);
        addParam("vote_maxselect", voteMaxselect);
        addParam("vote_option", voteOption);

        // photoId must be non-null; the value "0" in any letter case means no photo, otherwise
        // brackets are stripped, so "[12,34]" is sent as "12,34".
        if (!photoId.equalsIgnoreCase("0")) {
            String pid1 = photoId.replace("[", "");
            String pid2 = pid1.replace("]", "");
            addParam("photo_id", pid2);
        }
        // The flag is "1" only when the group id text contains "is_ask_expert"; a null or empty
        // group id sends "0".
        if (!TextUtils.isEmpty(groupid) && groupid.contains(ASK_EXPERT)) {
            addParam(ASK_EXPERT, "1");
        } else {
            addParam(ASK_EXPERT, "0");
        }
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_community/create_discussion";
    }

    public PostBean bean;

    @Override
    protected void parse(JSONObject data) throws Exception {
        if (data.has("data")) {
            JSONObject bean_ = data.getJSONObject("data");
            this.bean = new PostBean(bean_);
        }
    }

    @Override
    protected void onSuccessErrorLog(Context cxt, int statusCode, String url, Header[] headers, String errorResponse) {
        // The key comes from getUrl().hashCode(), so every error from this request shares one key
        // regardless of the url argument.
        HttpErrorUtil.getInstance(cxt).insertErrorLog(getUrl().hashCode(), statusCode, url, headers, errorResponse);
    }

    public PostBean getPost() {
        return bean;
    }

}
