/*
 * Holds a hospital's name, id and group id, each defaulting to an empty string.
 */
package com.lorretix.platform.api.muser.model;

import com.lorretix.platform.model.ObjectParcelable;

public class HospitalBean extends ObjectParcelable {

	public String hospital_name = "";
	public String group_id = "";
	public String hospital_id = "";

}
