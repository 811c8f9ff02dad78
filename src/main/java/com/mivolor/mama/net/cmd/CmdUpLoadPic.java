/*
 * Uploads one image value with the login token, and keeps the returned imagestr from the
 * response's data object in imgUrl. Callers read it with getImgUrl rather than through addData.
 */
package com.mivolor.mama.net.cmd;

import android.content.Context;

import com.mivolor.mama.net.http.EmptyData;
import com.mivolor.mama.net.http.NetData;

import org.json.JSONObject;

/**
 * 上传图片
 * 
 */
public class CmdUpLoadPic extends NetData<EmptyData> {

	private String imgUrl;

	public CmdUpLoadPic() {
		super(1, 52,
				"/system/uploadimage.htm");
	}

	public void cmd(Context gtx, String image) {
		addToken(gtx);
		addStringParameter("image", image);
	}

	@Override
	protected void onResponse(JSONObject response) {
		super.onResponse(response);
		imgUrl = response.optJSONObject("data").optString("imagestr");
	}

	/**
	 * Returns null until onResponse has run.
	 */
	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

}
