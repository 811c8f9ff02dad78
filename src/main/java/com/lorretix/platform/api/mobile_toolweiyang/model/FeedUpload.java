/*
 * Parses one upload result object from the server into the local id, server id, returned action,
 * success flag and update timestamp. Each key is read only when present, so absent keys leave
 * their fields at zero.
 */
package com.lorretix.platform.api.mobile_toolweiyang.model;

import com.lorretix.platform.util.LogUtil;
import com.lorretix.platform.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedUpload {
    private static final String TAG = FeedUpload.class.getSimpleName();

    public static final String LOCAL_ID = "local_id";

    public static final String SERVER_ID = "server_id";

    public static final String ACTION = "action";

    public static final String SUCCESS = "success";

    public static final String UPDATE_TS = "update_ts";

    public long local_id;

    public long server_id;

    public int old_status;

    public int api_status;

    public long update_ts;

    public static final int UPLOAD_SUCCESS = 1;

    public static final int UPLOAD_FAILURE = 0;

    public static FeedUpload parser(JSONObject jsonObj) {
        FeedUpload uploadinfo = new FeedUpload();
        try {

            if (jsonObj.has(LOCAL_ID)) {
                uploadinfo.local_id = Util.parseLong(jsonObj.getString(LOCAL_ID));
            }
            if (jsonObj.has(SERVER_ID)) {
                uploadinfo.server_id = Util.parseLong(jsonObj.getString(SERVER_ID));
            }
            if (jsonObj.has(ACTION)) {
                // The action key fills old_status; it is the same key that BFeedInfo uploads
                // feed_status under.
                uploadinfo.old_status = Util.parseInt(jsonObj.getString(ACTION));
            }
            if (jsonObj.has(SUCCESS)) {
                uploadinfo.api_status = Util.parseInt(jsonObj.getString(SUCCESS));
            }

            if (jsonObj.has(UPDATE_TS)) {
                uploadinfo.update_ts = Util.parseLong(jsonObj.getString(UPDATE_TS));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "FeedUpload parser [" + e + "]");
        }
        return uploadinfo;
    }
}
