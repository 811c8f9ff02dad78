/*
 * Request that adds or removes one knowledge item from the login's favorites. The action string,
 * given as ACTION_ADD or ACTION_DELETE, picks which.
 */
package com.lorretix.platform.api.mobile_knowledge;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * description: 学习知识收藏
 *
 */
public class CollectKnowledge extends ApiBase {
    public static String ACTION_ADD = "add";
    public static String ACTION_DELETE = "delete";

    private int mKnowledgeId = 0;

    public CollectKnowledge(String loginString, String action, int knowledgeId) {
        addParam("login_string", loginString);
        addParam("action", action);
        // The id is sent as its decimal text, so 42 becomes "42".
        addParam("knowledge_id", knowledgeId + "");

        // Kept so the caller can tell which item a finished request was about, because parse reads
        // nothing from the reply.
        mKnowledgeId = knowledgeId;
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_knowledge2014/collect_knowledge";
    }

    @Override
    protected void parse(JSONObject json) throws Exception {
    }

    public int getKnowledgeId() {
        return mKnowledgeId;
    }
}
