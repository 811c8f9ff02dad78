/*
 * Holds a created post's share URL, discussion id and group id, read from a JSON object.
 */
package com.lorretix.platform.api.muser.model;

import com.lorretix.platform.model.ObjectParcelable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PostBean extends ObjectParcelable implements Serializable {

	private static final long serialVersionUID = 1L;
	
		private static final String TAG = PostBean.class.getSimpleName();
		public String id = "";
		public String url = "";
		public String groupId = "";
		/**
		 * A missing share_url leaves both url and id as "" because reading stops at the exception;
		 * group_id is optional.
		 */
		public PostBean(JSONObject json) {
			try {
				url = json.getString("share_url");
				id = json.getString("discuz_id");
				groupId = json.optString("group_id","");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

}
