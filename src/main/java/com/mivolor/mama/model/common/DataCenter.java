/*
 * Static helpers that read and write user, login and app state through PreferencesUtil, keyed by
 * the PREFERENCE_ names plus a literal "frontcategory" key. Most accessors check the Context for
 * null: setters then skip the write, and getters return a fixed fallback such as "", null, true or
 * -1000. setUserName and getNeedLogin build on getUserData. getNeedLogin may pass a login string
 * from ProjectApplication's LorretixForMtInterface to MivolorManager so the stored token is
 * refreshed.
 */
package com.mivolor.mama.model.common;

import android.content.Context;
import android.text.TextUtils;

import com.mivolor.mama.LorretixForMtInterface;
import com.mivolor.mama.MivolorManager;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.util.PreferencesUtil;

public class DataCenter {

    public static final String EXTRA_ID = "extra_id";
    
    public static final String EXTRA_CONTENT = "extra_content";
    
    public static final String EXTRA_CONTENT_TWO = "extra_content_two";
    
    public static final String EXTRA_CONTENT_THREE = "extra_content_three";
    
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_GOODS_TYPE = "extra_goods_type";

    public static final String PHONE_CODE_REPAIR_TYPE = "0";
    public static final String PHONE_CODE_REGISTER_TYPE = "1";
    public static final String PHONE_CODE_BIND_TYPE = "2";

    private static String PREFERENCE_PUSH = "PREFERENCE_PUSH";
    private static String PREFERENCE_USER_DATA = "PREFERENCE_USER_DATA";
    private static String PREFERENCE_LOGIN_STR = "PREFERENCE_LOGIN_STR";
    private static String PREFERENCE_LOGIN_NAME = "PREFERENCE_LOGIN_NAME";
    private static String PREFERENCE_LAST_CHECK_VERSION_TIME = "PREFERENCE_LAST_CHECK_VERSION_TIME";
    private static String PREFERENCE_BACK_LORRETIX_INDEX = "PREFERENCE_BACK_LORRETIX_INDEX";
    public static String PREFERENCE_PAGE_VERSION = "page_version";
    public static String PREFERENCE_PAGE_DATA_UPDATE = "page_data_update";

    /**
     * 获取返回育儿版主页tabIndex
     */
    public static int getLorretixIndex(Context from) {
        // -1 comes back when nothing has been stored, so callers can tell an unset index from tab
        // 0; unlike most accessors here, the Context is not checked for null.
        return PreferencesUtil.getIntPreferences(from, PREFERENCE_BACK_LORRETIX_INDEX, -1);
    }

    /**
     * 存储返回育儿版主页tabIndex
     */
    public static void setLorretixIndex(Context from, int index) {
        PreferencesUtil.setPreferences(from, PREFERENCE_BACK_LORRETIX_INDEX, index);
    }

    /**
     * 是否快速进入分类页
     */
    public static boolean isFrontCategory(Context from) {
        // Stored as an int under the literal key "frontcategory": only 1 reads as true, while the
        // default 0 and any other value read as false.
        return PreferencesUtil.getIntPreferences(from, "frontcategory", 0) == 1;
    }

    public static void setFrontCategory(Context from, int value) {
        PreferencesUtil.setPreferences(from, "frontcategory", value);
    }

    /**
     * 取得登录的唯一的str
     */
    public static String getLoginStr(Context from) {
        return from == null ? "" : PreferencesUtil.getStringPreferences(from, PREFERENCE_LOGIN_STR);
    }

    /**
     * 设置登录的唯一的str
     */
    public static void setLoginStr(Context from, String loginStr) {
        if (from != null) {
            PreferencesUtil.setPreferences(from, PREFERENCE_LOGIN_STR, loginStr);
        }
    }

    /**
     * 取得用户数据
     */
    public static UserObj getUserData(Context from) {
        // The stored object is cast to UserObj, so anything else saved under this key would throw
        // ClassCastException; a null Context yields null without touching preferences.
        return from == null ? null : (UserObj) PreferencesUtil.getPreferences(from, PREFERENCE_USER_DATA);
    }

    /**
     * 设置用户数据
     */
    public static void setUserData(Context from, UserObj userObj) {
        if (from != null) {
            PreferencesUtil.setPreferences(from, PREFERENCE_USER_DATA, userObj);
        }
    }

    /**
     * Read-modify-write: loads the stored UserObj, changes its name and saves it back; with no
     * stored user or a null Context, nothing is written.
     */
    public static void setUserName(Context from, String nickName) {
        UserObj userData = getUserData(from);
        if (null != userData) {
            userData.setName(nickName);
            setUserData(from, userData);
        }
    }

    /**
     * 是否需要登录
     */
    public static int getNeedLogin(Context from, String key) {
        // Returns 1 when a stored user has a non-empty token. Otherwise, if the application's
        // LorretixForMtInterface gives a non-empty login string, it passes that string and key to
        // MivolorManager.UpdateUserDataToken and returns -1. With no interface or an empty string
        // it returns 0.
        UserObj userData = DataCenter.getUserData(from);
        if (userData != null && !TextUtils.isEmpty(userData.getToken())) {
            return 1;
        } else {
            LorretixForMtInterface btfmt = ProjectApplication.getLorretixForMtInterface();
            if (btfmt != null) {
                String loginstr = btfmt.getLoginStr(from);
                if (!TextUtils.isEmpty(loginstr)) {
                    // -1 tells the caller that a token update was requested rather than a token
                    // already being present; the stored UserObj is not checked again here.
                    MivolorManager.UpdateUserDataToken(from, loginstr, key);
                    return -1;
                }
            }
        }
        return 0;
    }

    public static boolean getPushType(Context from) {
        // Push defaults to true both when nothing is stored and when the Context is null.
        return from != null ? PreferencesUtil.getBooleanPreferences(from, PREFERENCE_PUSH, true) : true;
    }

    public static void setPushType(Context from, boolean b) {
        if (from != null) {
            PreferencesUtil.setPreferences(from, PREFERENCE_PUSH, b);
        }
    }

    public static String getLoginName(Context from) {
        return from == null ? "" : PreferencesUtil.getStringPreferences(from, PREFERENCE_LOGIN_NAME);
    }

    public static void setLoginName(Context from, String loginName) {
        if (from != null) {
            PreferencesUtil.setPreferences(from, PREFERENCE_LOGIN_NAME, loginName);
        }
    }

    public static void setLastCheckVersionTime(Context from, long lastCheckVersionTime) {
        if (from != null) {
            PreferencesUtil.setPreferences(from, PREFERENCE_LAST_CHECK_VERSION_TIME, lastCheckVersionTime);
        }
    }

    public static long getLastCheckVersionTime(Context from) {
        // The fallback -1000L is used both for a null Context and when no time has been stored
        // yet.
        return from != null ? PreferencesUtil.getLongPreferences(from, PREFERENCE_LAST_CHECK_VERSION_TIME, -1000L)
                : -1000L;
    }
}
