/*
 * Describes one share target: a platform id and name, resource ids and strings for the focused and
 * normal states, and a text size.
 */
package com.lorretix.platform.api.signin.model;

import com.lorretix.platform.model.ObjectParcelable;

public class ShareAction extends ObjectParcelable {

	private static final long serialVersionUID = 1L;
	
	public int platformID;
	public String platformName;
	public int focusResId;
	public int normalResId;
	public String focus;
	public String normal;
	public float textSize = 17; 
}
