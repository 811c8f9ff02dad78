/*
 * Photo entry as a Node with three image url strings; the inner DeliverData2 holds a list of these
 * beans.
 */
package com.lorretix.platform.api.topicdetail.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SeePhotoBean extends Node implements Serializable{
	private static final long serialVersionUID = 1L;
	public String big_url;
	public String small_url;
	public String b_src;
	
	/**
	 * Non-static inner class, so each instance is created from a SeePhotoBean and is serialized
	 * together with it.
	 */
	public class DeliverData2 implements Serializable {
		private static final long serialVersionUID = 1L;
		ArrayList<SeePhotoBean> photolist;
	   public ArrayList<SeePhotoBean> getPhotolist() {
	        return photolist;
	    }
	    public void setPhotoList(ArrayList<SeePhotoBean> list) {
	        photolist=list;
	    }
	}
	
}
