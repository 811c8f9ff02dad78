/*
 * Asks for the user's unread message counts and parses the "data" object into an InOutBox. It also
 * copies any non-empty top-level "message" into the status message. It counts a "user_forbidden"
 * status as success, and it overrides onSuccessErrorLog to write an HttpErrorUtil entry keyed by
 * the hash of getUrl().
 */
package com.lorretix.platform.api.session_message;

import android.content.Context;
import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.session_message.model.InOutBox;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.util.HttpErrorUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class UnReadMessage extends ApiBase {

    private InOutBox io;
    public UnReadMessage(String loginstring) {
        // Starts with an empty InOutBox, so getMessage returns a non-null object even before any
        // response is parsed.
        io = new InOutBox();
        addParam("login_string", loginstring);
    }

    @Override
    protected String getUrl() {
        return Url.HOST_URL + "/api/session_message/get_user_unread_message_count";
    }

    @Override
    protected void parse(JSONObject obj) throws Exception {
        JSONObject jsonbj = obj.getJSONObject("data");

        io = InOutBox.parse(jsonbj);
        if(obj.has("message") && !TextUtils.isEmpty(obj.optString("message")))
        {
            setStatusMessage(obj.optString("message"));
        }
    }

    public InOutBox getMessage() {
        return io;
    }

    @Override
    public boolean isSuccess(){
        // Accepts a "user_forbidden" status, compared without case, in addition to whatever the
        // base class already treats as success.
        return super.isSuccess() || "user_forbidden".equalsIgnoreCase(getStatus());
    }

    @Override
    protected void onSuccessErrorLog(Context context, int statusCode, String reponseUrl, Header[] headers, String responseString) {
        HttpErrorUtil.getInstance(context).insertErrorLog(getUrl().hashCode(), statusCode, reponseUrl, headers, responseString);
    }
}
