/*
 * Opens the feedback screen after attaching the signed-in user's id and nickname as contact
 * details, keeping any contact and remark entries the agent already held.
 */
package com.lorretix.platform.util;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class FeedBackUtil {

    private static final String TAG = FeedBackUtil.class.getSimpleName();

    /**
     * type为2时，反馈的“disableAccount”标记为“禁用”
     *
     * @param context
     * @param type
     */
    public static void goUMengFeedback(Context context, int type) {
        // A new agent is built on each call; its stored user info is read, extended and written
        // back.
        FeedbackAgent agent = new FeedbackAgent(context);
        UserInfo info = agent.getUserInfo();
        if (info == null) {
            info = new UserInfo();
        }
        Map<String, String> contact = info.getContact();
        if (contact == null)
            contact = new HashMap<String, String>();
        String userid = ProfileUtil.getUserId(context);
        // Blank values are skipped so an existing entry for that key is not overwritten with
        // nothing.
        if (!TextUtils.isEmpty(userid))
            contact.put("userId", userid);
        String nickname = ProfileUtil.getNickName(context);
        if (!TextUtils.isEmpty(nickname))
            contact.put("nickname", nickname);
        info.setContact(contact);
        // Any type other than 2 leaves the remark map as the agent had it.
        if (type == 2) {
            Map<String, String> remark = info.getRemark();
            if (remark == null)
                remark = new HashMap<String, String>();
            remark.put("disableAccount", "禁用");
            info.setRemark(remark);
        }
        agent.setUserInfo(info);
        agent.startFeedbackActivity();
    }
}
