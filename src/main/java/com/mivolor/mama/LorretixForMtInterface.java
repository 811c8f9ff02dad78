package com.mivolor.mama;

import android.app.Activity;
import android.content.Context;

/**
 * Callbacks the host app supplies to this SDK. MivolorManager stores it through ProjectApplication
 * and asks it for the login string after a sign-in response.
 */
public interface LorretixForMtInterface {

    void backPregnancy(Context context, int parseInt);

    String getLoginStr(Context sContext);

    void login(Context context, String sessionId);

    void register(Context context, String eventCode);

    void logout(Context context, String eventCode);

    void gotoWebView(Activity activity, String url, boolean needShare);

    String getCommandUrl();

    Context getContext();

    void share(Activity act, String shareUrl, String title, String infoShare, String bbtReg, String string);
}
