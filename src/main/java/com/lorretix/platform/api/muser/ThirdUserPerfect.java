/*
 * Sends a third-party registration with nickname and baby birthday and, when the reply has a data
 * object, parses it into mUser; otherwise mUser stays null.
 */
package com.lorretix.platform.api.muser;

import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.muser.model.User;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class ThirdUserPerfect extends ApiBase {

    public User mUser = null;

    /**
     * Argument order is openId, type, token, unlike ThirdLogin's openid, token, type; babybirth
     * goes out under babybirthday_ts, and father_login_string only when non-empty.
     */
    public ThirdUserPerfect(String openId, String type, String token, String nickname, String babybirth,
                            String father_login_string) {

        addParam("open_id", openId);
        addParam("token", token);
        addParam("type", type);
        addParam("nickname", nickname);
        addParam("babybirthday_ts", babybirth);
        if (!TextUtils.isEmpty(father_login_string)) {
            addParam("father_login_string", father_login_string);
        }

    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/muser/third_part_reg";
    }

    @Override
    protected void parse(JSONObject data) throws Exception {
        if (data.has("data")) {
            JSONObject result = data.getJSONObject("data");
            mUser = User.parse(result);
        }
    }

}
