package com.mivolor.mama.data;

import java.util.ArrayList;

/**
 * 商品的一个规格组（如颜色、尺码）
 */
public class SpecObj extends FlowEntry {

	private String groupid;
	private String groupname;
	private ArrayList<GroupDetailsObj> groupdetails;

	public String getGroupid() {
		return groupid;
	}

	public String getGroupname() {
		return groupname;
	}

	public ArrayList<GroupDetailsObj> getGroupdetails() {
		return groupdetails;
	}
}
