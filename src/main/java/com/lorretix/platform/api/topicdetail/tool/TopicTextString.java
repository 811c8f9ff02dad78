/*
 * Static helpers that return main with a fragment appended: plain text, an img tag whose src is an
 * int id, an anchor tag, or text plus an optional newline.
 */
package com.lorretix.platform.api.topicdetail.tool;

import android.text.TextUtils;

public class TopicTextString {
	
	/**
	 * main must be non-null, because StringBuffer's constructor copies its content.
	 */
	public static String addString(String main, String str) {
		StringBuffer buffer = new StringBuffer(main);
		buffer.append(str);
		return buffer.toString();
	}
	

	public static String addStringId(String main, int id) {
		StringBuffer buffer = new StringBuffer(main);
		buffer.append("<img src=\""+ id +"\">");
		return buffer.toString();
	}
	

	/**
	 * Returns main unchanged when url or text is null or empty, so no empty anchor is added.
	 */
	public static String addStringHref(String main, String url, String text ) {
		//容错处理
		if(TextUtils.isEmpty(url) || TextUtils.isEmpty(text)){
			
			return main;
		}
		
		StringBuffer buffer = new StringBuffer(main);
		buffer.append("<a href=\""+ url +"\">"+text+"</a>");  
		return buffer.toString();
	}
	
	/**
	 * Adds the newline only when i is 0; for example, addString1("a", "b", 0) gives "ab\n" and any
	 * other i gives "ab".
	 */
	public static String addString1(String main, String str,int i) {
		StringBuffer buffer = new StringBuffer(main);
		buffer.append(str);
		if (i == 0) {
			buffer.append("\n");
		}

		return buffer.toString();
	}
	

}
