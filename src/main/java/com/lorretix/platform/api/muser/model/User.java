/*
 * Holds a user account and builds one from a server JSON object. parse reads top-level keys
 * (cookie, login string, third-party type, token and open id, registration time, permission flags,
 * level, father and mother links) and then the nested user_info object for profile fields,
 * deriving is_bind from the watch Bluetooth MAC. Absent keys leave a field at its default. A
 * nested mother_user_info is parsed by the same method into mMotherUser. The private constants are
 * the JSON key names.
 */
package com.lorretix.platform.api.muser.model;

import android.text.TextUtils;

import com.lorretix.platform.model.ObjectParcelable;
import com.lorretix.platform.util.LogUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class User extends ObjectParcelable implements Serializable {
    private static final String TAG = User.class.getSimpleName();
    private static final long serialVersionUID = -551511416441548547L;

    private static final String NICKNAME = "nickname";
    private static final String EMAIL = "email";
    private static final String LOCATION = "location";
    private static final String GENDER = "gender";
    private static final String STATUS = "status";
    private static final String EMAIL_STATUS = "email_status";
    private static final String AVATAR_URL = "avatar_url";
    private static final String USER_INFO = "user_info";
    private static final String COOKIE = "cookie";
    private static final String LOGIN_STRING = "login_string";
    private static final String ENC_USER_ID = "enc_user_id";
    private static final String BABY_BIRTHDAY_TS = "baby_birthday_ts";
    private static final String GROUP_ID = "group_id";
    private static final String HOSPITAL_ID = "hospital_id";
    private static final String HOSPITAL_NAME = "hospital_name";

    private static final String REG_TS = "reg_ts";
    private static final String CAN_MODIFY_NICKNAME = "can_modify_nickname";
    private static final String CAN_WRITE_INVITATION_CODE = "can_write_invitation_code";

    private static final String THIRD_TYPE = "type";
    private static final String THIRD_TOKEN = "token";
    private static final String THIRD_OPENID = "open_id";
    private static final String LEVEL_NUM = "sum_level";

    private static final String WATCH_BLUETOOTH_MAC = "watch_bluetooth_mac";

    private static final String LOCATION_NAME = "location_name";
    /**
     * cookie and login_string hold session values read from the top level of the response, not
     * from user_info.
     */
    public String cookie = "";
    public String login_string = "";
    public String third_type = "";
    public String third_token = "";
    public String third_openid = "";
    /**
     * Stays 0 when sum_level is absent.
     */
    public int level_num;

    /**
     * In parse, nickname through watch_bluetooth_mac are read only from user_info, except reg_ts,
     * which may also come from the top level.
     */
    public String nickname = "";
    public String email = "";
    public String location = "";
    public String gender = "";
    public String status = "";
    public String email_status = "";
    public String avatar_url = "";
    public String enc_user_id = "";
    /**
     * baby_birthday_ts, hospital_id, hospital_name, group_id, location_name and
     * watch_bluetooth_mac have no default and stay null when user_info or their key is missing,
     * unlike the other strings, which start as "".
     */
    public String baby_birthday_ts;
    public String hospital_id;
    public String hospital_name;
    public String group_id;
    public String reg_ts = "";
    public String location_name;
    public String watch_bluetooth_mac;

    public String can_modify_nickname = "";
    public String can_write_invitation_code = "";

    /**
     * Set by parse only when user_info is present; otherwise false.
     */
    public boolean is_bind = false;
    /**
     * These "0" defaults survive only if mom_father_relation is absent from the response.
     */
    public String bind_status = "0";
    public String f_gender = "0";

    /**
     * 是否进行了父亲绑定
     */
    public boolean mFatherBinded = false;

    /**
     * 当前用户是否是爸爸（is_father为1时）
     */
    public boolean mIsFather = false;

    /**
     * 妈妈用户信息
     */
    public User mMotherUser = null;

    /**
     * Each key is copied only if present, so a partial response gives a partial User; a present
     * key of the wrong type, such as user_info that is not an object or sum_level that is not
     * numeric, makes getJSONObject or getInt throw out of parse.
     */
    public static User parse(JSONObject data) throws Exception {
        User user = new User();

        // mom_father_relation
        if (data.has("mom_father_relation")) {
            // optString gives "" for a missing key, so {"mom_father_relation":{"gender":"1"}} sets
            // bind_status to "" rather than keeping "0", and f_gender to "1".
            JSONObject relatition = data.optJSONObject("mom_father_relation");
            user.bind_status = relatition.optString("bind_status");
            user.f_gender = relatition.optString("gender");
        }

        if (data.has(COOKIE)) {
            user.cookie = data.getString(COOKIE);
        }

        if (data.has(LOGIN_STRING)) {
            user.login_string = data.getString(LOGIN_STRING);
        }

        if (data.has(THIRD_TYPE)) {
            user.third_type = data.getString(THIRD_TYPE);
        }

        if (data.has(THIRD_TOKEN)) {
            user.third_token = data.getString(THIRD_TOKEN);
        }

        if (data.has(THIRD_OPENID)) {
            user.third_openid = data.getString(THIRD_OPENID);
        }

        if (data.has(REG_TS)) {
            user.reg_ts = data.getString(REG_TS);
        }

        if (data.has(CAN_MODIFY_NICKNAME)) {
            user.can_modify_nickname = data.getString(CAN_MODIFY_NICKNAME);
        }

        if (data.has(CAN_WRITE_INVITATION_CODE)) {
            user.can_write_invitation_code = data.getString(CAN_WRITE_INVITATION_CODE);
        }

        if (data.has(LEVEL_NUM)) {
            user.level_num = data.getInt(LEVEL_NUM);
        }

        // optInt yields 0 for a missing or non-numeric value, so each flag is true only for the
        // value 1.
        user.mFatherBinded = (1 == data.optInt("father_bind_status"));
        user.mIsFather = (1 == data.optInt("is_father"));
        if (data.has("mother_user_info")) {
            try {
                // A failure inside the nested parse is logged and leaves mMotherUser null, so a
                // bad mother block does not fail the outer user.
                user.mMotherUser = User.parse(data.optJSONObject("mother_user_info"));

            }catch (Exception e){
                LogUtil.e(TAG,"parse mMotherUser e["+e+"]");
            }
        }


        if (data.has(USER_INFO)) {
            JSONObject userInfo = data.getJSONObject(USER_INFO);
            if (userInfo.has(NICKNAME)) {
                user.nickname = userInfo.getString(NICKNAME);
            }
            // reg_ts in user_info overrides the top-level one read earlier: top-level "100" with
            // user_info "200" ends as "200".
            if (userInfo.has(REG_TS)) {
                user.reg_ts = userInfo.getString(REG_TS);
            }
            if (userInfo.has(EMAIL)) {
                user.email = userInfo.getString(EMAIL);
            }
            if (userInfo.has(GENDER)) {
                user.gender = userInfo.getString(GENDER);
            }
            if (userInfo.has(LOCATION)) {
                user.location = userInfo.getString(LOCATION);
            }
            if (userInfo.has(STATUS)) {
                user.status = userInfo.getString(STATUS);
            }
            if (userInfo.has(EMAIL_STATUS)) {
                user.email_status = userInfo.getString(EMAIL_STATUS);
            }
            if (userInfo.has(AVATAR_URL)) {
                user.avatar_url = userInfo.getString(AVATAR_URL);
            }
            if (userInfo.has(ENC_USER_ID)) {
                user.enc_user_id = userInfo.getString(ENC_USER_ID);
            }
            if (userInfo.has(HOSPITAL_ID)) {
                user.hospital_id = userInfo.getString(HOSPITAL_ID);
            }
            if (userInfo.has(HOSPITAL_NAME)) {
                user.hospital_name = userInfo.getString(HOSPITAL_NAME);
            }
            if (userInfo.has(BABY_BIRTHDAY_TS)) {
                user.baby_birthday_ts = userInfo.getString(BABY_BIRTHDAY_TS);
            }
            if (userInfo.has(GROUP_ID)) {
                user.group_id = userInfo.getString(GROUP_ID);
            }
            if (userInfo.has(REG_TS)) {
                user.reg_ts = userInfo.getString(REG_TS);
            }
            if (userInfo.has(LOCATION_NAME)) {
                user.location_name = userInfo.getString(LOCATION_NAME);
            }
            if (userInfo.has(WATCH_BLUETOOTH_MAC)) {
                user.watch_bluetooth_mac = userInfo.getString(WATCH_BLUETOOTH_MAC);
            }

            // is_bind is true exactly when a non-empty watch Bluetooth MAC came in user_info.
            if (TextUtils.isEmpty(user.watch_bluetooth_mac)) {
                user.is_bind = false;
            } else {
                user.is_bind = true;
            }

        }

        return user;
    }

}
