/*
 * Holds one page floor's template id, height, module type, type and item list; only the height is
 * converted, from string to int.
 */
package com.mivolor.mama.data;

import android.text.TextUtils;

import com.mivolor.mama.util.StrParseUtil;

import java.util.ArrayList;

public class PageFloor {
    private String templateId;
    private String templateH;
    private String moduleType;
    private String type;
    private ArrayList<PageItem> items;
	public String getTemplateId() {
		return templateId;
	}
	
	/**
	 * An empty or null templateH is overwritten with "0" in the field itself before parsing, so
	 * later calls see "0" as well.
	 */
	public int getTemplateH() {
	    if(TextUtils.isEmpty(templateH)) {
	        templateH = "0";
	    }
	    return StrParseUtil.parseInt(templateH);
	}

	public String getModuleType() {
		return moduleType;
	}

	public String getType() {
		return type;
	}

	public ArrayList<PageItem> getItems() {
		return items;
	}
}
