/*
 * Incremental sync for the knowledge base: it sends the timestamp of the last sync, and from the
 * reply it collects knowledge items, a flattened category tree and a new timestamp. parse fills
 * mList and mCategory, then puts both in mMap under "knowledge" and "category", which getMap
 * returns. getUpdateTs gives the timestamp for the next sync. A reply without data leaves the map
 * empty and the timestamp null.
 */
package com.lorretix.platform.api.mobile_knowledge;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.mobile_knowledge.model.Knowledge;
import com.lorretix.platform.api.mobile_knowledge.model.KnowledgeCategory;
import com.lorretix.platform.constants.Url;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description : 学习知识库
 */
public class SyncKnowledge extends ApiBase {
    /**
     * Null until a reply with data is parsed; optString turns a missing update_ts into an empty
     * string.
     */
    private String mUpdateTs = null;
    private ArrayList<Knowledge> mList = new ArrayList<Knowledge>();
    private ArrayList<KnowledgeCategory> mCategory = new ArrayList<KnowledgeCategory>();
    /**
     * Raw ArrayList values let one map hold both the Knowledge list and the KnowledgeCategory
     * list, so readers must cast what they fetch by key.
     */
    private HashMap<String, ArrayList> mMap = new HashMap<String, ArrayList>();

    /**
     * @param updateTs 上次获取的更新时间戳
     */
    public SyncKnowledge(String updateTs) {
        addParam("update_ts", updateTs);
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_knowledge2014/sync_knowledge_v3";
    }

    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
        if (jsonObject.has("data")) {
            JSONObject data = jsonObject.getJSONObject("data");
            mUpdateTs = data.optString("update_ts");
            JSONArray array = data.getJSONArray("knowledge_list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Knowledge result = Knowledge.parse(object);
                mList.add(result);
            }
            // Both levels of categories are flattened into mCategory, with each top-level entry
            // followed by its children.
            JSONArray category_list = data.getJSONArray("category_list");
            for (int j = 0; j < category_list.length(); j++) {
                JSONObject category_obj = category_list.getJSONObject(j);
                if (category_obj != null) {
                    KnowledgeCategory category = new KnowledgeCategory();
                    int parent_id = category_obj.optInt(KnowledgeCategory.ID);
                    category.setId(parent_id);
                    category.setCategory(category_obj.optString(KnowledgeCategory.CATEGORY));
                    // Top-level entries get the fixed values parent 0, status 1 and sort 0;
                    // children take sort and status from their JSON.
                    category.setParentID(0);
                    category.setStatus(1);
                    category.setCategorySort(0);
                    mCategory.add(category);

                    // getJSONArray throws if a top-level category has no child key, which ends
                    // parse before the map is filled.
                    JSONArray childArray = category_obj.getJSONArray("child");
                    for (int k = 0; k < childArray.length(); k++) {
                        KnowledgeCategory childCategory = new KnowledgeCategory();
                        JSONObject childInfo = childArray.getJSONObject(k);
                        childCategory.setId(childInfo.optInt(KnowledgeCategory.ID));
                        childCategory.setCategory(childInfo.optString(KnowledgeCategory.CATEGORY));
                        // Links each child to its top-level entry. A top entry with id 5 and
                        // children 8 and 9 gives rows (5, parent 0), (8, parent 5) and (9, parent
                        // 5).
                        childCategory.setParentID(parent_id);
                        childCategory.setCategorySort(childInfo.optInt(KnowledgeCategory.CATEGORY_SORT));
                        childCategory.setStatus(childInfo.optInt(KnowledgeCategory.STATUS));
                        mCategory.add(childCategory);
                    }
                }
            }

            // The map is filled only after both lists parse completely. Any exception above leaves
            // getMap empty even if some items already reached the lists.
            mMap.put("knowledge", mList);
            mMap.put("category", mCategory);
        }
    }

    public String getUpdateTs() {
        return mUpdateTs;
    }

    public HashMap<String, ArrayList> getMap() {
        return mMap;
    }
}
