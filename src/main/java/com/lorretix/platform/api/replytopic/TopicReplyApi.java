/*
 * Builds a request that posts a reply to a community discussion to an upload endpoint, with
 * optional images. The constructor fills every parameter through addParam. parse is empty, so
 * nothing from the response body is kept.
 */
package com.lorretix.platform.api.replytopic;

import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class TopicReplyApi extends ApiBase {
    private String with_photo;
    public TopicReplyApi(String loginstring,String discuz_id,String refer_id,String position,String content, ArrayList<String> imgPathList) {
        if(!TextUtils.isEmpty(loginstring)){
            addParam("login_string", loginstring);
        }
        addParam("discuz_id", discuz_id);
        addParam("refer_id", refer_id);
        addParam("position", position);
        addParam("content", content);
        // with_photo is sent as "2" unless at least one image path is given, in which case it
        // becomes "1"; a null or empty list sends no file parameter at all.
        with_photo = "2";
        if (imgPathList != null && !imgPathList.isEmpty()) {
            // One image is sent under "upload_file" as a single File, while two or more are sent
            // as a File array under "upload_file[]"; for example, three paths send a three-element
            // array.
            if (imgPathList.size() == 1) {
                addParam("upload_file", new File(imgPathList.get(0)));
            } else {
                addParam("upload_file[]", getFileArray(imgPathList));
            }
            with_photo = "1";
        }
        addParam("with_photo", with_photo);

    }

    @Override
    protected String getUrl() {
        return Url.UPLOAD_URL + "/api/mobile_community/new_create_photo_reply";
    }

    @Override
    protected void parse(JSONObject obj) throws Exception {

    }

    private File[] getFileArray(ArrayList<String> list) {
        File[] arrFile = new File[list.size()];
        for (int i = 0; i < list.size(); i++) {
            arrFile[i] = new File(list.get(i));
        }
        return arrFile;
    }
}
