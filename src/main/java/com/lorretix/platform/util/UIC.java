package com.lorretix.platform.util;

import java.net.URLDecoder;

/**
 * 网址处理
 */
public class UIC {

	/**
	 * 还原网址中的百分号编码，例如 "http://a.example/p?u=x%2Fy" 为 "http://a.example/p?u=x/y"；
	 * 编码不合法时原样返回
	 */
	public static String decodeFinal(String url) {
		try {
			return URLDecoder.decode(url, "UTF-8");
		} catch (Exception e) {
			return url;
		}
	}
}
