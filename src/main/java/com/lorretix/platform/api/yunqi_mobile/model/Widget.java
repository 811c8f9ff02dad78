/*
 * Holds the baby picture, mom picture and message strings of a widget and fills them from JSON in
 * parse.
 */
package com.lorretix.platform.api.yunqi_mobile.model;

import com.lorretix.platform.model.ObjectSerializable;
import com.lorretix.platform.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Widget extends ObjectSerializable {

	private static final long serialVersionUID = -1253599183310799439L;
	private static final String TAG = Widget.class.getSimpleName();
	private static final String BABY_PICTURE = "baby_picture";
	private static final String MOM_PICTURE = "mom_picture";
	private static final String MESSAGE = "message";

	public String baby_picture;
	public String mom_picture;
	public String message;

	public static Widget parse(JSONObject jsonObject) {
		Widget widget = new Widget();
		try {
			// getString throws on the first missing key, so fields read before it keep their
			// values and later ones stay null; the error is logged and the partly filled widget is
			// still returned.
			widget.baby_picture = jsonObject.getString(BABY_PICTURE);
			widget.mom_picture = jsonObject.getString(MOM_PICTURE);
			widget.message = jsonObject.getString(MESSAGE);
		} catch (JSONException e) {
			LogUtil.e(TAG, "parse e[" + e + "]");
		}
		return widget;
	}
}
