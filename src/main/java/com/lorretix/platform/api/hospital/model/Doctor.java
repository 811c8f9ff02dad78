/*
 * Builds a Doctor from a JSON object: name and title are copied with surrounding whitespace
 * trimmed only when their keys exist, otherwise they stay empty strings.
 */
package com.lorretix.platform.api.hospital.model;

import com.lorretix.platform.model.ObjectParcelable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Doctor extends ObjectParcelable implements Serializable
{
	private static final long serialVersionUID = -200605627528470366L;

	private static final String NAME = "name";
	private static final String TITLE = "title";
	private static final String TOPIC_COUNT = "topic_count";

	public String name = "";
	public String title = "";
	public int topic_count = 0;

	public static Doctor parse(JSONObject jsonObject) throws JSONException
	{
		Doctor bean = new Doctor();
		if (jsonObject.has(NAME))
		{
			bean.name = jsonObject.getString(NAME).trim();
		}

		if (jsonObject.has(TITLE))
		{
			bean.title = jsonObject.getString(TITLE).trim();
		}

		// optInt gives 0 when the key is missing or not numeric, and also parses numeric strings,
		// so "5" yields 5.
		bean.topic_count = jsonObject.optInt(TOPIC_COUNT, 0);

		return bean;
	}
}
