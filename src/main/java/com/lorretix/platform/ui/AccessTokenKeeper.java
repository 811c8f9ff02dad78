/*
 * Saves and restores third-party login credentials in three separate SharedPreferences files, one
 * each for Sina Weibo, QQ and WeChat. The writers take the SDK token object, a QQ JSON response or
 * a WeChat Bundle and commit it synchronously. The readers rebuild an Oauth2AccessToken, a Tencent
 * instance or a Bundle from the stored values, and fall back to empty strings and zero when
 * nothing was saved. clearTokenByType wipes the one provider file that the Type enum selects.
 */
package com.lorretix.platform.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorretix.platform.util.Util;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

public class AccessTokenKeeper {
    /**
     * Sina Weibo token file; the QQ and WeChat files below reuse the same key strings without
     * clashing because each is a separate preferences file.
     */
    private static final String PREFERENCES_NAME = "com_sina_weibo_sdk_android";

    private static final String PREFERENCES_QQ_NAME = "com_qq_sdk_android";

    private static final String PREFERENCES_WECHAT_NAME = "com_wechat_sdk_android";

    private static final String KEY_UID = "uid";

    private static final String KEY_ACCESS_TOKEN = "access_token";

    private static final String KEY_EXPIRES_IN = "expires_in";

    /**
     * openid
     */
    private static final String QQ_KEY_OPENID = "openid";

    private static final String QQ_KEY_ACCESS_TOKEN = "access_token";

    /**
     * 保存 Token 对象到 SharedPreferences。
     * 
     * @param context 应用程序上下文环境
     * @param token Token 对象
     */
    public static void writeAccessToken(Context context,
            Oauth2AccessToken token)
    {
        // A null context or token writes nothing and returns quietly.
        if (null == context || null == token)
        {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME,
                Context.MODE_APPEND);
        Editor editor = pref.edit();
        editor.putString(KEY_UID, token.getUid());
        editor.putString(KEY_ACCESS_TOKEN, token.getToken());
        editor.putLong(KEY_EXPIRES_IN, token.getExpiresTime());
        editor.commit();
    }

    /**
     * 从 SharedPreferences 读取 accessToken 信息。
     * 
     * @param context 应用程序上下文环境
     * 
     * @return Token 对象
     */
    public static Oauth2AccessToken readAccessToken(Context context)
    {
        // null is returned only for a null context; otherwise a token is always built, holding an
        // empty uid, an empty token and expiry 0 when nothing was saved.
        Oauth2AccessToken token = null;

        if (null == context)
        {
            return token;
        }

        token = new Oauth2AccessToken();

        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME,
                Context.MODE_APPEND);
        token.setUid(pref.getString(KEY_UID, ""));
        token.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
        token.setExpiresTime(pref.getLong(KEY_EXPIRES_IN, 0));

        return token;
    }

    /**
     * 通过JSONObject方式保存qq access token等信息
     * 
     * @param context
     *            Context
     * @param values
     *            qq的响应信息
     */
    public static void setQQtoken(Context context, JSONObject values)
    {
        if (null == context || null == values)
        {
            return;
        }

        // optString yields an empty string for an absent key, and the expiry branch below turns
        // that into 0 seconds.
        String access_token = values.optString(QQ_KEY_ACCESS_TOKEN);
        String openId = values.optString(QQ_KEY_OPENID);
        String expire_in = values.optString(KEY_EXPIRES_IN);// 单位秒

        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_QQ_NAME,
                Context.MODE_APPEND);
        Editor editor = pref.edit();
        editor.putString(QQ_KEY_OPENID, openId);
        editor.putString(QQ_KEY_ACCESS_TOKEN, access_token);

        // Turns the relative lifetime in seconds into an absolute millisecond deadline, e.g.
        // expires_in "7200" at now = 1,000,000 ms stores 1,000,000 + 7,200,000 = 8,200,000.
        long expire_in_long = TextUtils.isEmpty(expire_in) ? 0 : Util.parseLong(expire_in);// 秒
        long mills = System.currentTimeMillis();
        long tokenExpire = mills + expire_in_long * 1000;// 加上的是毫秒数
        editor.putLong(KEY_EXPIRES_IN, tokenExpire);
        editor.commit();
    }

    public static Tencent getQQtoken(Context context)
    {
        if (null == context)
        {
            return null;
        }

        Tencent qq = Tencent.createInstance("YOUR_QQ_APP_ID", context);// 类似新建

        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_QQ_NAME,
                Context.MODE_APPEND);

        // Reverses setQQtoken's conversion: the stored deadline minus now, in whole seconds, e.g.
        // deadline 8,200,000 at now 2,200,000 gives "6000"; with nothing stored, the default 0
        // makes the result negative.
        long expire = pref.getLong(KEY_EXPIRES_IN, 0);
        long mills = System.currentTimeMillis();
        String expire_in = String.valueOf((expire - mills) / 1000);


        qq.setOpenId(pref.getString(QQ_KEY_OPENID, ""));
        qq.setAccessToken(pref.getString(QQ_KEY_ACCESS_TOKEN, ""), expire_in);

        return qq;
    }

    /**
     * 微信授权，存取token
     * @param context
     * @param values
     * @return
     */
    public static boolean setWeChatToken(Context context, Bundle values){
        // Saving is skipped and false returned unless the Bundle carries a non-empty access_token;
        // otherwise the result is commit's success flag.
        if(null == context || null == values || TextUtils.isEmpty(values.getString("access_token"))){
            return false;
        }
        // Absent string entries reach putString as null, which removes that key, and a missing
        // expires_in is stored as 0 by Bundle.getLong.
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_WECHAT_NAME, Context.MODE_APPEND);

        return pref.edit()
                    .putString(WECHAT_ACCESS_TOKEN, values.getString(WECHAT_ACCESS_TOKEN))
                    .putString(WECHAT_REFRESH_TOKEN, values.getString(WECHAT_REFRESH_TOKEN))
                    .putString(WECHAT_OPENID, values.getString(WECHAT_OPENID))
                    .putLong(WECHAT_EXPIRES_IN, values.getLong(WECHAT_EXPIRES_IN))
                    .commit();
    }

    public static Bundle getWeChatToken(Context context) {
        // Missing keys come back as empty strings and an expiry of 0, so callers always get all
        // four entries.
        Bundle param = new Bundle();
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_WECHAT_NAME, Context.MODE_PRIVATE);
        param.putString(WECHAT_ACCESS_TOKEN, sp.getString(WECHAT_ACCESS_TOKEN, ""));
        param.putString(WECHAT_REFRESH_TOKEN, sp.getString(WECHAT_REFRESH_TOKEN, ""));
        param.putString(WECHAT_OPENID, sp.getString(WECHAT_OPENID, ""));
        param.putLong(WECHAT_EXPIRES_IN, sp.getLong(WECHAT_EXPIRES_IN, 0));

        return param;
    }

    /**
     * These keys name both the Bundle entries and the stored preference keys, so setWeChatToken's
     * input and getWeChatToken's output share one layout.
     */
    public static final String WECHAT_ACCESS_TOKEN = "access_token";

    public static final String WECHAT_REFRESH_TOKEN = "refresh_token";

    public static final String WECHAT_EXPIRES_IN = "expires_in";

    public static final String WECHAT_OPENID = "openid";

    /**
     * 登录方式有sina,qq,wechat三种，分别使用1,2,3表示
     * @param context
     * @param type
     */
    public static void clearTokenByType(Context context, Type type){
        if(null == context){
            return;
        }

        // A null type matches no branch and leaves prefsName null, so nothing is cleared; calling
        // equals on the constant keeps a null type from throwing.
        String prefsName = null;
        if(Type.QQ.equals(type)){
            prefsName = PREFERENCES_QQ_NAME;
        }else if(Type.SINA.equals(type)){
            prefsName = PREFERENCES_NAME;
        }else if(Type.WECHAT.equals(type)){
            prefsName = PREFERENCES_WECHAT_NAME;
        }
        if(!TextUtils.isEmpty(prefsName)) {
            SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_APPEND);

            // clear removes every key in the chosen provider's file only; the other two providers'
            // tokens stay.
            pref.edit().clear().commit();
        }
    }

    /**
     * Login provider whose toString gives its numeric code, e.g. Type.QQ.toString() is "2".
     */
    public enum Type{
        SINA("1"),
        QQ("2"),
        WECHAT("3");

        String value;

        Type(String value){
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

    }
}
