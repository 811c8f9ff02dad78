/*
 * Factory whose create() returns a JsonModel subtype inferred at each call.
 */
package com.mivolor.mama.model;

import android.os.Parcelable;

import com.mivolor.mama.net.http.NetData;

public interface IModelBuilder {
	<T extends JsonModel<NetData<? extends Parcelable>>> T create();
}
