/*
 * Sends a private message to one user and keeps the id that the server returns for it, which
 * getMessageId exposes after the response is parsed.
 */
package com.lorretix.platform.api.session_message;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import org.json.JSONObject;

public class SendUserMessage extends ApiBase {
    /**
     * Holds the empty string until parse finds data.message_id, and optString never yields null,
     * so getMessageId never returns null.
     */
    private String message_id ="";

    public SendUserMessage(String loginstring, String content,String to_user_encode_id) {
        addParam("login_string", loginstring);
        addParam("content", content);
        addParam("to_user_encode_id", to_user_encode_id);
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/session_message/send_user_message";
    }

    @Override
    protected void parse(JSONObject obj) throws Exception {
        // getJSONObject throws when "data" is missing or is not an object, so such a response
        // fails parse rather than leaving message_id empty.
        JSONObject jsobj = obj.getJSONObject("data");
        if(jsobj!=null)
            message_id = jsobj.optString("message_id","");
    }

    public String getMessageId(){
        return message_id;
    }

}
