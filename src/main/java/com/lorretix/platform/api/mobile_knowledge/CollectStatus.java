/*
 * Request that asks whether one knowledge item is among the login's favorites. parse reads the
 * answer, and isFavorite exposes it next to the queried id.
 */
package com.lorretix.platform.api.mobile_knowledge;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * description: 知识库收藏状态查询
 *
 */
public class CollectStatus extends ApiBase {

    /**
     * Stays false until parse finds a data object, so a reply without data reads as not favorite.
     */
    private boolean mIsFavorite = false;
    private int mKnowledgeId = 0;

    public CollectStatus(String loginString, int knowledgeId) {
        addParam("login_string", loginString);
        addParam("knowledge_id", knowledgeId + "");

        mKnowledgeId = knowledgeId;
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_knowledge2014/collect_status";
    }

    @Override
    protected void parse(JSONObject json) throws Exception {
        if (json.has("data")) {
            JSONObject data = json.getJSONObject("data");
            // Only the integer 1 counts as favorite; 0, a missing key (optInt gives 0) or any
            // other number leaves it false.
            mIsFavorite = (1 == data.optInt("is_favorite"));
        }
    }

    public boolean isFavorite() {
        return mIsFavorite;
    }

    public int getKnowledgeId() {
        return mKnowledgeId;
    }
}
