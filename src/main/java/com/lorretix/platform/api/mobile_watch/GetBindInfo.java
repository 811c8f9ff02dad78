/*
 * Queries the mobile_watch get_bind_info endpoint with an optional device MAC and login string.
 * After parse runs, the getters expose the returned login string, user, bind flag and MAC. If the
 * response has no data object, every field keeps its initial null or false value.
 */
package com.lorretix.platform.api.mobile_watch;

import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.muser.model.User;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

/**
 * 获取绑定信息
 * 检查用户是否绑定手环
 *
 */
public class GetBindInfo extends ApiBase {

    private String mLoginString = null;
    private User mUser = null;
    private boolean mBinded = false;
    private String mBluetoothMac = null;

    /**
     * Each argument is sent only when it is non-empty, because TextUtils.isEmpty treats null and
     * "" alike. Either argument can therefore be left out of the request.
     */
    public GetBindInfo(String deviceMac, String loginString) {
        if (!TextUtils.isEmpty(deviceMac)) {
            addParam("bluetooth_mac", deviceMac);
        }
        if (!TextUtils.isEmpty(loginString)) {
            addParam("login_string", loginString);
        }
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/mobile_watch/get_bind_info";
    }

    @Override
    protected void parse(JSONObject jsonObject) throws Exception {
        if (jsonObject.has("data")) {
            JSONObject dataJson = jsonObject.getJSONObject("data");
            // A missing key becomes "" rather than null, so after a parse that finds data, the
            // login string and the MAC are never null.
            setLoginString(dataJson.optString("login_string", ""));
            // The user stays null when user_info is absent.
            if (dataJson.has("user_info")) {
                setUser(User.parse(dataJson.getJSONObject("user_info")));
            }
            // Only an is_bind value of exactly 1 counts as bound. A missing key gives 0 from
            // optInt, which maps to false.
            setBinded(1 == dataJson.optInt("is_bind") ? true : false);
            setBluetoothMac(dataJson.optString("bluetooth_mac", ""));
        }
    }

    public String getLoginString() {
        return mLoginString;
    }

    public void setLoginString(String loginString) {
        mLoginString = loginString;
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

    public boolean isBinded() {
        return mBinded;
    }

    public void setBinded(boolean binded) {
        mBinded = binded;
    }

    public String getBluetoothMac() {
        return mBluetoothMac;
    }

    public void setBluetoothMac(String bluetoothMac) {
        mBluetoothMac = bluetoothMac;
    }
}
