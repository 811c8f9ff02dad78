/*
 * Uploads one image file with the user's login string and reads back the first uploaded photo's id
 * and middle-size thumbnail URL into mPhotoId and mMiddleUrl, which stay "" when the reply lacks
 * them.
 */
package com.lorretix.platform.api.muser;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.util.Md5Util;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadImages extends ApiBase {

	public UploadImages(String loginString, String filePath, int fileLength) {
		addParam("login_string", loginString);
		addParam("description", "");
		addParam("client_type", "android");
		// session_id可以使loginstring表达式生成的md5值
		addParam("session_id", Md5Util.md5(loginString + System.currentTimeMillis() + ""));
		// fileLength picks the field name only: 1 sends upload_file, more than 1 sends the single
		// file as upload_file[], and 0 or less attaches no file.
		if (fileLength == 1) {
			addParam("upload_file", new File(filePath));
		} else if (fileLength > 1) {
			addParam("upload_file[]", new File(filePath));
		}
		
	}

	@Override
	protected String getUrl() {
		return Url.UPLOAD_URL + "/api/mobile_image/upload_images";
	}

	public String mPhotoId = "";
	public String mMiddleUrl = "";
	@Override
	protected void parse(JSONObject data) throws Exception {
		if (data.has("data")) {
			JSONObject result = data.getJSONObject("data");
			if (result.has("photo_list")) {
				JSONArray jArray = result.getJSONArray("photo_list");
				if (jArray.length() > 0) {
					JSONObject js = (JSONObject) jArray.get(0);
					mPhotoId = js.getString("photo_id");
					JSONObject thumb_info = js.optJSONObject("thumb_info");
					if (thumb_info != null) {
						JSONObject middle = thumb_info.optJSONObject("middle");
						if (middle != null) {
							mMiddleUrl = middle.optString("photo_url");
						}
					}
				}

			}
		}
	}

}
