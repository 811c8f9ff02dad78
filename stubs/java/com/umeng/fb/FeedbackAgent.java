// Stand-in for the Umeng feedback SDK's FeedbackAgent: keeps the user info for the process (as the
// SDK keeps it locally), talks to no server and records sync / startFeedbackActivity in CALLS.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedbackAgent {

    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());
    private static UserInfo sUserInfo;

    public FeedbackAgent(Context context) {
    }

    public UserInfo getUserInfo() {
        return sUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        sUserInfo = userInfo;
    }

    public void startFeedbackActivity() {
        CALLS.add("startFeedbackActivity()");
    }

    public void sync() {
        CALLS.add("sync()");
    }
}
