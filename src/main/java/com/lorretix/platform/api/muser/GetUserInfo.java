/*
 * Fetches a user's profile by encrypted user id, optionally with the caller's login string, and
 * names the wanted fields in "data_types". parse fills a fresh UserInfoBean from the reply's
 * "data" object. It reads the flat strings first, then the unread-message counts, the photo list,
 * hospital, parent binding and baby avatar. The bean is exposed as the public field userinfobean.
 * Failed replies are logged through HttpErrorUtil, keyed by this endpoint's URL hash.
 */
package com.lorretix.platform.api.muser;

import android.content.Context;
import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.muser.model.PhotoBean;
import com.lorretix.platform.api.muser.model.UserInfoBean;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.util.HttpErrorUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取用户信息
 */
public class GetUserInfo extends ApiBase {

    /**
     * 构造函数
     *
     * @param loginString 登录字串
     * @param uid 用户id
     */
    public GetUserInfo(String loginString,String uid) {
        // Comma-separated field names for the server to return. A field added here still needs a
        // matching read in parse before it reaches the bean.
        String data_types = "nickname,babybirthday,hospital,avatar_url,journal_count," +
                "is_followed,point,location_id,description," +
                "post_count,reply_count,collection_count,konwledge_count,mood_count,journal_count,followed_count,follower_count," +
                "join_group_count,gender,unread_msg,photo_flow,has_change_avatar,registration_active,black_ground_img_lamav2," +
                "friend_count,fruit_total,lama_reply_push,photo_count,can_modify_nickname,level,mom_father_relation,baby_avatar";
        // An empty login string is left out entirely; enc_user_id and data_types are always sent.
        if (!TextUtils.isEmpty(loginString)) {
            addParam("login_string", loginString);
        }
        addParam("enc_user_id", uid);
        addParam("data_types", data_types);
    }

    /**
     * 获取URL
     *
     * @return URL
     */
    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/muser/get_user_info";
    }

    /**
     * Replaced by a new bean on every parse, even when the reply has no "data". After such a
     * reply, readers see defaults rather than the previous values.
     */
    public UserInfoBean userinfobean;

    /**
     * 解析JsonObject
     *
     * @param object 返回的JsonObject
     */
    @Override
    protected void parse(JSONObject object) throws Exception {
        // optJSONObject gives null for a missing or non-object "data", and the null check below
        // then skips every field read.
        JSONObject jsonData = object.optJSONObject("data");
        userinfobean = new UserInfoBean();
        if (jsonData != null) {

            // Each optString here gives an empty string for an absent key. The exceptions are
            // point, follower_count and join_group_count, which fall back to "0".
            userinfobean.nickname = jsonData.optString("nickname");
            userinfobean.journal_count = jsonData.optString("journal_count");
            userinfobean.babybirthday = jsonData.optString("babybirthday");
            userinfobean.hasbaby = jsonData.optString("hasbaby");
            userinfobean.avatar_url = jsonData.optString("avatar_url");
            // Some fields take JSON keys with other names: black_ground_img from
            // black_ground_img_lamav2, user_lv from level_num, and push_switch from
            // lama_reply_push.
            userinfobean.black_ground_img = jsonData.optString("black_ground_img_lamav2");
            userinfobean.friend_count = jsonData.optString("friend_count");
            userinfobean.is_followed = jsonData.optString("is_followed");
            userinfobean.user_lv = jsonData.optString("level_num");
            userinfobean.fruit_total = jsonData.optString("fruit_total");
            userinfobean.push_switch = jsonData.optString("lama_reply_push");
            userinfobean.can_modify_nickname = jsonData.optString("can_modify_nickname");
            userinfobean.point = jsonData.optString("point", "0");
            userinfobean.location_id = jsonData.optString("location_id");
            userinfobean.location_name = jsonData.optString("location_name");
            userinfobean.description = jsonData.optString("description");
            userinfobean.registration_active = jsonData.optString("registration_active");
            userinfobean.has_change_avatar = jsonData.optString("has_change_avatar");
            userinfobean.post_count = jsonData.optString("post_count");
            userinfobean.reply_count = jsonData.optString("reply_count");
            userinfobean.collection_count = jsonData.optString("collection_count");
            // The JSON key is spelled konwledge_count, the same as the name sent in data_types.
            userinfobean.knowledge_count = jsonData.optString("konwledge_count");
            userinfobean.mood_count = jsonData.optString("mood_count");
            userinfobean.photo_count = jsonData.optString("photo_count");
            userinfobean.followed_count = jsonData.optString("followed_count");
            userinfobean.follower_count = jsonData.optString("follower_count", "0");
            userinfobean.join_group_count = jsonData.optString("join_group_count", "0");
            userinfobean.gender = jsonData.optString("gender");

            //消息数统计
            JSONObject json_unread_msg = jsonData.optJSONObject("unread_msg");
            // The nested object is read only when present; a missing "unread_msg" keeps the
            // defaults.
            if (json_unread_msg != null) {
                // Counts are stored as the strings sent, and an absent key gives an empty string.
                userinfobean.unread_msg.contact = json_unread_msg.optString("contact");
                userinfobean.unread_msg.user = json_unread_msg.optString("user");
                userinfobean.unread_msg.system = json_unread_msg.optString("system");
                userinfobean.unread_msg.reply = json_unread_msg.optString("reply");
                userinfobean.unread_msg.friend = json_unread_msg.optString("friend");
            }

            // 图片列表
            JSONArray jsonArray = jsonData.optJSONArray("photo_flow");
            List<PhotoBean> listPhoto = new ArrayList<>();
            // A missing "photo_flow" array gives an empty list. Each photo needs all three keys,
            // because getString throws on any absent one.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                PhotoBean photo = new PhotoBean();
                photo.small_url = jsonArray.getJSONObject(i).getString("small_url");
                photo.big_url = jsonArray.getJSONObject(i).getString("big_url");
                photo.pic_id = jsonArray.getJSONObject(i).getString("pic_id");
                listPhoto.add(photo);
            }
            // Assigned even when empty, so the bean always carries a list after a reply with data.
            userinfobean.photoList = listPhoto;

            JSONObject json_hospital = jsonData.optJSONObject("hospital");
            // "hospital" must be present or parse throws.
            userinfobean.hospital.group_id = json_hospital.optString("group_id");
            userinfobean.hospital.hospital_id = json_hospital.optString("hospital_id");
            userinfobean.hospital.hospital_name = json_hospital.optString("hospital_name");

            // Binding data is optional; without it bind_status and bind_gender keep the bean's
            // values.
            JSONObject bind_obj = jsonData.optJSONObject("mom_father_relation");
            if (bind_obj != null) {
                userinfobean.bind_status = bind_obj.optString("bind_status");
                userinfobean.bind_gender = bind_obj.optString("gender");
            }

            // has checks only the key. If its value is not a JSON object, avatar_obj is null and
            // the next call throws out of parse. Only the "middle_big" size is taken.
            if (jsonData.has("baby_avatar")) {
                JSONObject avatar_obj = jsonData.optJSONObject("baby_avatar");
                if (avatar_obj.has("middle_big")) {
                    userinfobean.baby_avatar_url = avatar_obj.getString("middle_big");
                }
            }
        }
    }

    /**
     * 写入接口返回错误的时候
     */
    @Override
    protected void onSuccessErrorLog(final Context context, int statusCode, String url, Header[] headers, String json) {
        // Every failure of this endpoint is logged under the same key, the hash of its URL.
        HttpErrorUtil.getInstance(context).insertErrorLog(getUrl().hashCode(), statusCode, url, headers, json);
    }
}
