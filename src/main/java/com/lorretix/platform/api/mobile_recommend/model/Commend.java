/*
 * Turns a recommendation response into a list of display entries, each holding an id, image,
 * title, a date shared from its enclosing group, and view, reply and vote figures kept as strings.
 * The static parse method reads only the first group in "recommend_list" and walks that group's
 * "list" array, building one entry per element. Entries with an empty title are dropped. A
 * JSONException ends parsing early, and the entries collected before it are still returned.
 */
package com.lorretix.platform.api.mobile_recommend.model;

import com.lorretix.platform.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐数据
 */
public class Commend implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final String TAG = Commend.class.getSimpleName();
	private String id;
	private String img;
	private String title;
	private long date;
	/**
	 * These "0" defaults hold only for objects built outside parse; parse overwrites them with
	 * optString results, which are empty strings when the key is absent.
	 */
	private String topicScanCount="0"; //浏览量
	private String topicReplyCount="0"; //回复量
	private String voteCount; //投票量
	private String is_vote; //是否投票

	public String getIsVote() {
		return is_vote;
	}

	public void setIsVote(String is_vote) {
		this.is_vote = is_vote;
	}

	public String getVoteCount() {
		return voteCount;
	}

	public void setVoteCount(String voteCount) {
		this.voteCount = voteCount;
	}

	/**
	 * True only when the stored flag is exactly "1"; null or any other string counts as not voted.
	 */
	public boolean isVote() {
		return "1".equals(getIsVote());
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String iconUrl) {
		this.img = iconUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

    public String getTopicReplyCount() {
        return topicReplyCount;
    }

    public void setTopicReplyCount(String topicReplyCount) {
        this.topicReplyCount = topicReplyCount;
    }

    public String getTopicScanCount() {
        return topicScanCount;
    }

    public void setTopicScanCount(String topicScanCount) {
        this.topicScanCount = topicScanCount;
    }

    public static ArrayList<Commend> parse(JSONObject dataJson) {
		ArrayList<Commend> commends = new ArrayList<Commend>();
			try {
				JSONArray recommend_list_array = dataJson.getJSONArray("recommend_list");
				// Only index 0 of recommend_list is read and later groups are ignored; an empty
				// array throws JSONException, which yields an empty result.
				JSONObject jsonObj = recommend_list_array.getJSONObject(0);
				JSONArray listArray = jsonObj.getJSONArray("list");
				for (int i = 0; i < listArray.length(); i++) {
					Commend commend = new Commend();
					// The date is read from the group object, not the item, so every entry from
					// one call carries the same value, 0 when absent.
					commend.setDate(jsonObj.optLong("date",0));
					JSONObject jsonObjCommend = listArray.optJSONObject(i);
					String id = jsonObjCommend.optString("id");
					String img;
					// The first item takes "img_small" while every later item takes "img", so
					// position 0 gets a different picture field.
					if(i==0){
						img = jsonObjCommend.optString("img_small");
					}else{
						img = jsonObjCommend.optString("img");
					}
					String title = jsonObjCommend.optString("title");
					String scanCount =jsonObjCommend.optString("view_count");
					String replyCount =jsonObjCommend.optString("reply_count");
					commend.setId(id);
					commend.setImg(img);
					commend.setTitle(title);
					// The vote count defaults to "0" when missing, unlike the view and reply
					// counts, which become empty strings.
					commend.setVoteCount(jsonObjCommend.optString("vote_count", "0"));
					commend.setIsVote(jsonObjCommend.optString("is_vote"));
					commend.setTopicScanCount(scanCount);
					commend.setTopicReplyCount(replyCount);

					// Items with a missing or empty title are skipped, so the result can be
					// shorter than listArray and its indexes need not match.
					if(!"".equals(title)){
						commends.add(commend);
					}
				}

			} catch (JSONException e) {
                // The error is logged and swallowed; entries already added stay in the returned
                // list.
                LogUtil.e(TAG, "parserCommend e[" + e.getMessage() + "]");
			}

		return commends;
	}
}
