/*
 * Holds one knowledge search hit: id, title, type name, and separate highlighted pieces for the
 * title and the content. parse reads the plain fields first, then title_hl, then content_hl, and
 * catches every exception so it always returns a model. Because these steps run in order, a
 * missing title_hl stops parsing before content_hl is read. parse never sets content or from, so
 * they keep their empty defaults.
 */
package com.lorretix.platform.api.mobile_search.model;

import com.lorretix.platform.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索知识
 */
public class SearchKLedgeModel implements Serializable{

	private static final long serialVersionUID = 8032918204002542457L;

	private static final String TAG = SearchKLedgeModel.class.getSimpleName();

	public String knowlegde_id="";
	public String title="";
	public String content="";
	public String from="";
	public String type="";
	public List<SearchTitlelhModel> lhbeanList = new ArrayList<SearchTitlelhModel>();
    public List<SearchContentlh> lhcontentList = new ArrayList<SearchContentlh>();
   
	public static SearchKLedgeModel parse(JSONObject data) {
		SearchKLedgeModel knowLedge = new SearchKLedgeModel();
        try {
        	knowLedge.knowlegde_id = data.optString("id");
        	knowLedge.title = data.optString("title");
        	// "class" is optional: type stays empty unless it is an object containing type_name.
        	JSONObject typeObj = data.optJSONObject("class");
        	if (typeObj != null && typeObj.has("type_name")) {
        		knowLedge.type = typeObj.optString("type_name");
			}
        	
            JSONArray jsontitle_map = data.getJSONArray("title_hl");
            if (jsontitle_map != null) {
            	for (int j = 0; j < jsontitle_map.length(); j++) {
            		SearchTitlelhModel slhbean = new SearchTitlelhModel();
                	JSONObject tmp2 = jsontitle_map.getJSONObject(j);
                	// Title pieces use the same tag-to-key and text-to-value mapping as content
                	// pieces but are stored as SearchTitlelhModel.
                	slhbean.key = tmp2.optString("tag");
                	slhbean.value = tmp2.optString("text");
                	knowLedge.lhbeanList.add(slhbean);
				}
			}
            
            // This runs only if title_hl parsed fully; for example, with two title pieces and no
            // content_hl, lhbeanList gets 2 entries and lhcontentList stays empty.
            JSONArray jsoncontent_map = data.getJSONArray("content_hl");
            if (jsoncontent_map != null) {
            	for (int k = 0; k < jsoncontent_map.length(); k++) {
            		SearchContentlh contentBean = new SearchContentlh();
                	JSONObject tmp2 = jsoncontent_map.getJSONObject(k);
                	String tag = tmp2.optString("tag");
                	String text = tmp2.optString("text");
                	contentBean.key = tag;
                	contentBean.value = text;
                	knowLedge.lhcontentList.add(contentBean);
				}
			}
        } catch (Exception e) {
            LogUtil.e(TAG, "parse e[" + e + "]");
        }
        return knowLedge;
    }

}
