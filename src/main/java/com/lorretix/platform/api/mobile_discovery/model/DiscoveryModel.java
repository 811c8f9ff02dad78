/*
 * Field holder for one found_list entry, built by the static parse from a JSONObject. It is
 * Serializable, and its fields start as "" and 0.
 */
package com.lorretix.platform.api.mobile_discovery.model;

import java.io.Serializable;

import org.json.JSONObject;

public class DiscoveryModel implements Serializable {

	public String id = "";
	public String title = "";
	public String found_icon = "";
	public int is_new = 0;
	public String update_ts = "";
	public String ref_url = "";
	
	/**
	 * A missing key yields "" from optString and 0 from optInt, the same values as the field
	 * defaults. An entry with no keys therefore looks like a fresh object.
	 */
	public static DiscoveryModel parse(JSONObject jsonobject) {
		DiscoveryModel model = new DiscoveryModel();
		model.id = jsonobject.optString("id");
		model.title = jsonobject.optString("title");
		model.found_icon = jsonobject.optString("found_icon");
		model.update_ts = jsonobject.optString("update_ts");
		model.ref_url = jsonobject.optString("ref_url");
		model.is_new = jsonobject.optInt("is_new");
		return model;
	}
}
