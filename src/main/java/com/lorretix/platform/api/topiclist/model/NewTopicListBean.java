/*
 * Builds a topic-list entry from one JSON object. parse first reads scalar fields with optString
 * or optInt defaults, then fills nested beans from the optional photo, fresh-reply and highlight
 * arrays. Fields that parse never touches keep their initializers, for example is_zhiding_first,
 * local_create_ts and isTopicHasRecord. Flag fields are strings and are tested against "1". equals
 * looks only at id.
 */
package com.lorretix.platform.api.topiclist.model;

import com.lorretix.platform.api.mobile_search_gang.model.SummaryHlBean;
import com.lorretix.platform.api.mobile_search_gang.model.TitleHlBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewTopicListBean implements Serializable {
    /**
     * Key strings that match field names. parse does not use them and reads literal keys instead.
     */
    public static String ID = "id";
    public static String NICKNAME = "nickName";
    public static String TITLE = "title";
    public static String LOCAL_CREATE_TS = "local_create_ts";
    public String id;
    public String title;
    //0，1
    public String is_top;
    /**
     * Starts as "", but parse overwrites it with optString("group_id"), which also yields "" when
     * the key is absent.
     */
    public String group_id = "";
    // 头像
    public String photoAvator;
    // 昵称
    public String nickName;
    // 话题内容
    public String topicContent;
    // 回复数
    public String replyCount;
    // 赞的个数
    public String praiseCount;
    // 创建时间
    public String createTime;
    // 最后回复时间
    public String last_response_ts;

    public ArrayList<PhotoBean> photoUrl;

    public String had_praised;

    public String is_elite;
    /**
     * The "0" default lasts only for beans not built by parse. parse assigns
     * optString("has_push"), which gives "" rather than "0" when the key is missing.
     */
    public String has_push = "0";

    public String is_zhiding_first = "";
    public String is_zhiding_last = "";

    //是否是投票话题
    public String is_vote;
    //投票数
    public String voteCount;
    public String author_id;

    public String is_newbie;

    /**
     * has_pic and has_up behave like has_push: parse replaces their "0" with "" when the JSON
     * lacks the key.
     */
    public String has_pic = "0";
    public String has_up = "0";
    public String share_url;
    public String is_question;
    public String lv_lv;

    /**
     * Null unless the JSON has a fresh_reply_list that is an actual array.
     */
    public ArrayList<NewReplyBean> replyBeanList;
    // 活跃用户的头像
    public String active_user_avater;
    // 活跃用户的头衔
    public String active_user_title;
    // 评论id
    public String reply_id = "";
    // 评论楼层
    public int floor = 0;

    /**
     * parse never sets this field, so it stays 0 unless the caller assigns it.
     */
    public long local_create_ts = 0;

    // 是否有查看记录
    public boolean isTopicHasRecord = false;
    public String is_hot;
    public String create_time = "";
    public String enc_user_id = "";
    public String group_name = "";

    /**
     * parse replaces this "0" with "" when new_topic_count is missing, because it calls optString
     * with no fallback.
     */
    public String new_topic_count = "0";

    public String search_nickname = "";

    public String topic_id = "";

    /**
     * Same as new_topic_count: after parse a missing view_count becomes "", not "0".
     */
    public String view_count = "0";

    /**
     * Null when summary_hl is absent. It is an empty list when the key exists but its value is not
     * an array.
     */
    public ArrayList<SummaryHlBean> summary_hl;

    public ArrayList<TitleHlBean> title_hl;

    /**
     * Never returns null. Every step runs inside one try block, so any Throwable is printed and
     * the bean comes back with only the fields assigned before the failure.
     */
    public static NewTopicListBean parse(JSONObject root_data) {
        NewTopicListBean aTopicBean = new NewTopicListBean();

        try {
            String root_data_id = root_data.optString("id");
            aTopicBean.id = root_data_id;
            String root_data_title = root_data.optString("title");
            aTopicBean.title = root_data_title;
            String root_data_topicSummary = root_data.optString("summary");
            aTopicBean.topicContent = root_data_topicSummary;
            String root_data_gid = root_data.optString("group_id");
            aTopicBean.group_id = root_data_gid;
            String root_data_authorId = root_data.optString("author_id");
            aTopicBean.author_id = root_data_authorId;
            String root_data_avater = root_data.optString("author_avatar");
            aTopicBean.photoAvator = root_data_avater;
            String root_data_nickName = root_data.optString("author_name");
            aTopicBean.nickName = root_data_nickName;
            // createTime comes from "create_ts". The separate create_time field is read later from
            // the "create_time" key.
            String root_data_createTime = root_data.optString("create_ts");
            aTopicBean.createTime = root_data_createTime;
            // praise_count, response_count and vote_count fall back to "0", while most other
            // string keys fall back to "".
            String root_data_praiseCount = root_data.optString("praise_count", "0");
            aTopicBean.praiseCount = root_data_praiseCount;
            String root_data_replyCount = root_data.optString("response_count", "0");
            aTopicBean.replyCount = root_data_replyCount;
            String root_data_haved_prised = root_data.optString("had_praised");
            aTopicBean.had_praised = root_data_haved_prised;
            String root_data_last_response_ts = root_data.optString("last_response_ts");
            aTopicBean.last_response_ts = root_data_last_response_ts;
            String root_data_is_elite = root_data.optString("is_elite");
            aTopicBean.is_elite = root_data_is_elite;
            String root_data_has_push = root_data.optString("has_push");
            aTopicBean.has_push = root_data_has_push;
            String root_data_is_vote = root_data.optString("is_vote");
            aTopicBean.is_vote = root_data_is_vote;
            String root_data_vote_count = root_data.optString("vote_count", "0");
            aTopicBean.voteCount = root_data_vote_count;
            String root_data_is_newbie = root_data.optString("is_new");
            aTopicBean.is_newbie = root_data_is_newbie;
            String root_data_has_pic = root_data.optString("has_pic");
            aTopicBean.has_pic = root_data_has_pic;
            // Reads the same "had_praised" key as had_praised above, so both fields end up with
            // the same value.
            String root_data_has_up = root_data.optString("had_praised");
            aTopicBean.has_up = root_data_has_up;
            String share_url_create_time = root_data.optString("share_url");
            aTopicBean.share_url = share_url_create_time;
            String is_question = root_data.optString("is_question");
            aTopicBean.is_question = is_question;
            String lv_lv = root_data.optString("level_num");
            aTopicBean.lv_lv = lv_lv;
            // Defaults to "0", so isTop is false when the key is absent.
            String is_top = root_data.optString("is_top", "0");
            aTopicBean.is_top = is_top;
            int floor = root_data.optInt("floor", 0);
            aTopicBean.floor = floor;
            String active_user_avater = root_data.optString("active_user_avater", "");
            aTopicBean.active_user_avater = active_user_avater;
            // 每张图片可带 small / middle / large 三种尺寸
            if (root_data.has("photo_list")) {
                ArrayList<PhotoBean> photoList = new ArrayList<PhotoBean>();
                JSONArray photolistArray = root_data.optJSONArray("photo_list");
                if (photolistArray != null) {
                    for (int j = 0; j < photolistArray.length(); j++) {
                        // One PhotoBean is added per array element even when the element has none
                        // of the three sizes. photoList therefore matches the array length, and
                        // any missing size leaves its URL null.
                        PhotoBean aPhotoBean = new PhotoBean();
                        JSONObject objPhotoSmall = photolistArray.optJSONObject(j);
                        if (objPhotoSmall.has("small")) {
                            objPhotoSmall = objPhotoSmall.optJSONObject("small");
                            String photo_small_url = objPhotoSmall.optString("url");
                            aPhotoBean.small_url = photo_small_url;

                        }
                        // Element j is fetched again because objPhotoSmall may now point at the
                        // "small" sub-object. That sub-object holds no "middle" or "large" keys.
                        JSONObject objPhotoBig = photolistArray.getJSONObject(j);
                        if (objPhotoBig.has("middle")) {
                            objPhotoBig = objPhotoBig.optJSONObject("middle");
                            String photo_big_url = objPhotoBig.optString("url");
                            aPhotoBean.middle_url = photo_big_url;
                        }
                        JSONObject objPhotoLarge = photolistArray.getJSONObject(j);
                        // The "large" size goes into big_url, while "middle" goes into middle_url
                        // and "small" into small_url.
                        if (objPhotoLarge.has("large")) {
                            objPhotoLarge = objPhotoLarge.optJSONObject("large");
                            String photo_big_url = objPhotoLarge.optString("url");
                            aPhotoBean.big_url = photo_big_url;
                        }
                        photoList.add(aPhotoBean);
                    }
                }
                aTopicBean.photoUrl = photoList;
            }
            // Unlike photoUrl, replyBeanList is assigned only inside the array check. A present
            // but non-array value leaves it null rather than empty.
            if (root_data.has("fresh_reply_list")) {
                ArrayList<NewReplyBean> mFreshReplyBeanList = new ArrayList<NewReplyBean>();
                JSONArray replylistArray = root_data.optJSONArray("fresh_reply_list");
                if (replylistArray != null) {
                    for (int j = 0; j < replylistArray.length(); j++) {
                        NewReplyBean aReplyBean = new NewReplyBean();
                        JSONObject objReply = replylistArray.optJSONObject(j);
                        String reply_id = objReply.optString("reply_id");
                        aReplyBean.reply_id = reply_id;
                        String content = objReply.optString("content");
                        aReplyBean.content = content;
                        // The reply's has_pic comes from the "with_img" key. Its floor stays a
                        // string from optString.
                        String has_pic = objReply.optString("with_img");
                        aReplyBean.has_pic = has_pic;
                        String enc_user_id = objReply.optString("enc_user_id");
                        aReplyBean.enc_user_id = enc_user_id;
                        String username = objReply.optString("user_nickname");
                        aReplyBean.username = username;
                        String floor_str = objReply.optString("floor");
                        aReplyBean.floor = floor_str;
                        mFreshReplyBeanList.add(aReplyBean);
                    }
                    aTopicBean.replyBeanList = mFreshReplyBeanList;
                }
            }
            // These keys are read after the nested lists, so an exception while reading photos or
            // replies leaves them at their initial values.
            String create_time = root_data.optString("create_time");
            aTopicBean.create_time = create_time;
            String enc_user_id = root_data.optString("enc_user_id");
            aTopicBean.enc_user_id = enc_user_id;
            String group_name = root_data.optString("group_name");
            aTopicBean.group_name = group_name;
            String new_topic_count = root_data.optString("new_topic_count");
            aTopicBean.new_topic_count = new_topic_count;
            // search_nickname comes from "nickname" and is separate from nickName, which is read
            // from "author_name".
            String search_nickname = root_data.optString("nickname");
            aTopicBean.search_nickname = search_nickname;
            String topic_id = root_data.optString("topic_id");
            aTopicBean.topic_id = topic_id;
            String view_count = root_data.optString("view_count");
            aTopicBean.view_count = view_count;

            // The list is created as soon as the key exists, and entries are added straight to the
            // field. Each element's tag and text are copied as strings.
            if (root_data.has("summary_hl")) {
                aTopicBean.summary_hl = new ArrayList<SummaryHlBean>();
                JSONArray array = root_data.optJSONArray("summary_hl");
                if (array != null) {
                    for (int j = 0; j < array.length(); j++) {
                        SummaryHlBean aSummaryHlBean = new SummaryHlBean();
                        JSONObject tempObject = array.optJSONObject(j);
                        String tag = tempObject.optString("tag");
                        aSummaryHlBean.tag = tag;
                        String text = tempObject.optString("text");
                        aSummaryHlBean.text = text;
                        aTopicBean.summary_hl.add(aSummaryHlBean);
                    }
                }
            }
            if (root_data.has("title_hl")) {
                aTopicBean.title_hl = new ArrayList<TitleHlBean>();
                JSONArray array = root_data.optJSONArray("title_hl");
                if (array != null) {
                    for (int j = 0; j < array.length(); j++) {
                        TitleHlBean aTitleHlBean = new TitleHlBean();
                        JSONObject tempObject = array.optJSONObject(j);
                        String tag = tempObject.optString("tag");
                        aTitleHlBean.tag = tag;
                        String text = tempObject.optString("text");
                        aTitleHlBean.text = text;
                        aTopicBean.title_hl.add(aTitleHlBean);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return aTopicBean;
    }

    /**
     * True only for exactly "1". An "0", an empty string or null gives false.
     */
    public boolean isTop() {
        return "1".equals(is_top);
    }

    public boolean isVote() {
        return "1".equals(is_vote);
    }

    /**
     * Two beans are equal when they have the same class and the same id string, and every other
     * field is ignored. For example, two beans parsed from different JSON that both carry id "42"
     * compare equal in list lookups.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        NewTopicListBean other = (NewTopicListBean) o;
        if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }
}
