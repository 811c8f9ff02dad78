/*
 * Keeps search history as a JSON array string of {"search_data": keyword} objects in
 * PsPushUserData under TAG_HISTORY_SEARCH_LIST, newest first and without duplicate keywords, and
 * builds the four sort and filter tabs of the search screen. addHistorySearch reads, rebuilds and
 * rewrites the whole array on each call; getHistorySearhList reads the keywords back.
 */
package com.mivolor.mama.util;

import android.content.Context;
import android.text.TextUtils;

import com.mivolor.mama.R;
import com.mivolor.mama.data.SearchData;
import com.mivolor.mama.data.SearchNavData;
import com.mivolor.mama.kituri.app.push.PsPushUserData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索帮助类
 * 
 */
public class SearchUtils {

	public static final String TAG_HISTORY_SEARCH_LIST = "history_search_list";

	public static void clearHistory(Context context) {
		PsPushUserData.setData(context, TAG_HISTORY_SEARCH_LIST, "");
	}

	/**
	 * True when either the keyword or the category id is non-empty; a null searchData gives false.
	 */
	public static Boolean checkSearchTxt(SearchData searchData) {
		if (null == searchData) {
			return false;
		}

		if (!TextUtils.isEmpty(searchData.getKeyWord()) || !TextUtils.isEmpty(searchData.getFcategoryid())) {
			return true;
		}

		return false;
	}

	public static Boolean checkSearchTxt(String searchTxt) {

		if (TextUtils.isEmpty(searchTxt)) {
			return false;
		} else {

			return true;
		}
	}

	/**
	 * Category-only searches pass checkSearchTxt but are not saved, since the keyword is empty.
	 * Stored text that is not valid JSON returns false and leaves the stored value unchanged.
	 */
	public static Boolean addHistorySearch(Context context, SearchData data) {

		if (!checkSearchTxt(data)) {
			return false;
		}

		if (TextUtils.isEmpty(data.getKeyWord())) {
			return false;
		}

		String searchData = PsPushUserData.getData(context, TAG_HISTORY_SEARCH_LIST, "");
		JSONArray jsonArray;
		try {
			if (TextUtils.isEmpty(searchData)) {
				jsonArray = new JSONArray();
			} else {
				jsonArray = new JSONArray(searchData);

			}

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("search_data", data.getKeyWord());

			// 将搜索的关键字存储起来
			if (jsonArray.length() > 0) {
				// Puts the new entry first and drops older entries with the same keyword; e.g.
				// stored [b, a] plus a gives [a, b].
				jsonArray = removeJson(jsonArray, jsonObject, data.getKeyWord());
			} else {
				jsonArray = getJsonArray(jsonArray, jsonObject);
			}
		} catch (JSONException e) {
			return false;
		}

		if (null != jsonArray) {
			PsPushUserData.setData(context, TAG_HISTORY_SEARCH_LIST, jsonArray.toString());
		}

		return true;
	}

	/**
	 * Puts newObject first, then copies oldArray in reverse order: new x with old [a, b] gives [x,
	 * b, a]. Here it is only called with an empty array.
	 */
	private static JSONArray getJsonArray(JSONArray oldArray, JSONObject newObject) {

		JSONArray newArray = new JSONArray();
		newArray.put(newObject);

		for (int i = oldArray.length() - 1; i >= 0; i--) {
			newArray.put(oldArray.optJSONObject(i));
		}

		return newArray;
	}

	/**
	 * Matching is exact and case-sensitive, and nothing caps the length, so each distinct keyword
	 * adds one entry.
	 */
	private static JSONArray removeJson(JSONArray oldArray, JSONObject newObject, String searchTxt) {

		JSONArray newArray = new JSONArray();
		newArray.put(newObject);

		String arrayStr = "";
		for (int i = 0; i < oldArray.length(); i++) {
			arrayStr = oldArray.optJSONObject(i).optString("search_data");

			if (!arrayStr.equals(searchTxt)) {
				newArray.put(oldArray.optJSONObject(i));
			}
		}

		return newArray;

	}

	/**
	 * Returns null, not an empty list, when nothing is stored or the JSON cannot be parsed; an
	 * entry without search_data yields an empty keyword.
	 */
	public static List<SearchData> getHistorySearhList(Context context) {
		List<SearchData> historyList = new ArrayList<SearchData>();
		String searchData = PsPushUserData.getData(context, TAG_HISTORY_SEARCH_LIST, "");
		JSONArray jsonArray = null;
		SearchData searchObj = null;
		try {
			if (!TextUtils.isEmpty(searchData)) {
				jsonArray = new JSONArray(searchData);
			}

			if (null == jsonArray) {
				return null;
			}

			for (int i = 0; i < jsonArray.length(); i++) {

				searchObj = new SearchData();
				searchObj.setKeyWord(jsonArray.optJSONObject(i).optString("search_data"));
				historyList.add(searchObj);
			}
		} catch (JSONException e) {
			return null;
		}

		return historyList;
	}

	/**
	 * Builds four tabs whose index and nav type are both 0 to 3, all sharing the same data
	 * reference, so a change to it shows in every tab. Tab 0 has no sort field; tab 2 starts at
	 * the second price icon, tab 3 gets two filter icons.
	 */
	public static List<SearchNavData> getSearchNavList(Context context, SearchData data) {

		List<SearchNavData> searchNavDatas = new ArrayList<SearchNavData>();

		SearchNavData searchNavData01 = new SearchNavData();
		SearchNavData searchNavData02 = new SearchNavData();
		SearchNavData searchNavData03 = new SearchNavData();
		SearchNavData searchNavData04 = new SearchNavData();

		searchNavData01.setIndex(0);
		searchNavData02.setIndex(1);
		searchNavData03.setIndex(2);
		searchNavData04.setIndex(3);

		searchNavData01.setSearchData(data);
		searchNavData02.setSearchData(data);
		searchNavData03.setSearchData(data);
		searchNavData04.setSearchData(data);

		searchNavData01.setNavName(context.getString(R.string.mt_search_nav_tag01));
		searchNavData02.setNavName(context.getString(R.string.mt_search_nav_tag02));
		searchNavData03.setNavName(context.getString(R.string.mt_search_nav_tag03));
		searchNavData04.setNavName(context.getString(R.string.mt_search_nav_tag04));

		searchNavData01.setNavType(0);
		searchNavData02.setNavType(1);
		searchNavData03.setNavType(2);
		searchNavData04.setNavType(3);

		searchNavData02.setSortField("SALES_COUNT_DESC");
		searchNavData03.setSortField("SALES_PRICE_ASC");
		searchNavData04.setSortField("SALES_COUNT_ASC");

		List<Integer> icons03 = new ArrayList<Integer>();
		List<Integer> icons04 = new ArrayList<Integer>();

		icons03.add(R.drawable.mt_icon_search_nav_pirce_sort_desc);
		icons03.add(R.drawable.mt_icon_search_nav_pirce_sort_asc);

		icons04.add(R.drawable.mt_icon_search_nav_firter_normal);
		icons04.add(R.drawable.mt_icon_search_nav_firter_selected);

		searchNavData03.setIcons(icons03);
		searchNavData03.setIconsIndex(1);

		searchNavData04.setIcons(icons04);

		searchNavDatas.add(searchNavData01);
		searchNavDatas.add(searchNavData02);
		searchNavDatas.add(searchNavData03);
		searchNavDatas.add(searchNavData04);

		return searchNavDatas;
	}

}
