/*
 * Holds a photo's big and small image URLs and its id.
 */
package com.lorretix.platform.api.muser.model;

import com.lorretix.platform.model.ObjectParcelable;

public class PhotoBean extends ObjectParcelable {

	public String big_url;
	public String small_url;
	public String pic_id;
}
