/*
 * Base for classes that turn one JSON object into a model instance of type T.
 */
package com.lorretix.platform.api.yunqi_mobile.model;

import com.lorretix.platform.model.ObjectSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSONBuilder<T> extends ObjectSerializable {

    public abstract T build(JSONObject jsonObject) throws JSONException;
}
