/*
 * Holds one picture's URLs at three sizes, filled from the small, middle and large entries. A
 * nested inner class wraps a list of these beans.
 */
package com.lorretix.platform.api.topiclist.model;

import com.lorretix.platform.model.ObjectParcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoBean extends ObjectParcelable implements
Serializable {

	public static final long serialVersionUID = 1L;
	public String small_url;
	public String middle_url;
	public String big_url;

	/**
	 * Declared as a non-static inner class, so each instance needs an enclosing PhotoBean.
	 */
	public class DeliverData1 implements Serializable {
		private static final long serialVersionUID = 1L;
		ArrayList<PhotoBean> photolist;

		public ArrayList<PhotoBean> getPhotolist() {
			return photolist;
		}

		public void setPhotoList(ArrayList<PhotoBean> photolist) {
			this.photolist = photolist;
		}

	}
}
