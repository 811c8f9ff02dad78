package com.lorretix.platform.api.session_message.model;

import com.lorretix.platform.api.muser.model.UnreadMsgBean;

import org.json.JSONObject;

/**
 * 各类未读消息数
 */
public class InOutBox extends UnreadMsgBean {

    public static InOutBox parse(JSONObject jsonObject) {
        InOutBox box = new InOutBox();
        box.user = jsonObject.optString("user");
        box.system = jsonObject.optString("system");
        box.reply = jsonObject.optString("reply");
        box.friend = jsonObject.optString("friend");
        box.contact = jsonObject.optString("contact");
        return box;
    }
}
