/*
 * Holds one recommendation group: a numeric id, a date stored as received, and its items. The
 * static parse reads id and date from the object, then hands the same object to a helper that
 * removes the "list" array and parses each element into a RecommendItem. Because the helper
 * removes "list", the caller's JSON object is changed, and parsing that object a second time finds
 * no list.
 */
package com.lorretix.platform.api.mobile_recommend.model;

import com.lorretix.platform.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recommend {

	private int id;
	private long dateTime;
	private List<RecommendItem> list;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getDateTime() {
		// The stored value is multiplied by 1000, turning seconds into milliseconds; a stored 1500
		// is returned as 1500000.
		return dateTime * 1000;
	}

	public void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}

	public List<RecommendItem> getList() {
		return list;
	}

	public void setList(List<RecommendItem> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "Recommend [id=" + id + ", dateTime=" + dateTime + ", list="
				+ list + "]";
	}

	public static Recommend parse(JSONObject jsondata) throws Exception {
		Recommend bean = new Recommend();
		
		bean.setId(jsondata.optInt("id", 0));
		
		// The date is read as a string, defaulting to "0", and converted by Util.parseLong.
		bean.setDateTime(Util.parseLong(jsondata.optString("date", "0")));
		
		List<RecommendItem> items = getRecommendItemParse(jsondata);
		bean.setList(items);
		
		return bean;
	}

	// 取出并移除 "list" 数组，逐项解析
	private static List<RecommendItem> getRecommendItemParse(JSONObject json) {
		List<RecommendItem> items = null;
		if (json != null) {
			try {
				// remove both returns the array and deletes it from json, so this call changes the
				// caller's object.
				JSONArray arrayJson = (JSONArray) json.remove("list");
				int count = arrayJson.length();
				items = new ArrayList<RecommendItem>();
				for (int i = 0; i < count; i++) {
					JSONObject tmpJson = arrayJson.getJSONObject(i);
					RecommendItem item = new RecommendItem();
					item.setId(tmpJson.optInt("id", 0));
					// getString throws when img or title is missing; the catch then leaves items
					// holding only the entries parsed before that element.
					item.setImgUrl(tmpJson.getString("img"));
					item.setTitle(tmpJson.getString("title"));
					items.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Returns null when json is null.
		return items;
	}
}
