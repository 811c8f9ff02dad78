package com.mivolor.mama.util;

import java.util.regex.Pattern;

/**
 * 输入校验。各方法对 null 返回 false（filterEmoji、hideTelnum 原样返回 null）。
 */
public class RegularExpressionUtil {

	/** 手机号：1 开头、第二位 3-9 的 11 位数字 */
	private static final Pattern CELLPHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 固定电话：0 开头的 3-4 位区号，可带 "-"，再接 7-8 位号码 */
	private static final Pattern LOCAL_PHONE = Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");

	/** 密码：6-16 位字母、数字或下划线 */
	private static final Pattern PASSWORD = Pattern.compile("^\\w{6,16}$");

	/** 运单号：6-30 位字母或数字 */
	private static final Pattern SHIP_NUM = Pattern.compile("^[A-Za-z0-9]{6,30}$");

	/** 姓名：2-15 个汉字（可含间隔号 ·），或 2-30 个英文字母和空格 */
	private static final Pattern TRUE_NAME = Pattern.compile("^([\\u4e00-\\u9fa5·]{2,15}|[A-Za-z ]{2,30})$");

	/** 发票抬头：1-50 个汉字、字母、数字或括号 */
	private static final Pattern INVOICE_TITLE = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9()（）]{1,50}$");

	public static boolean isCellphone(String str) {
		return str != null && CELLPHONE.matcher(str).matches();
	}

	public static boolean isLocalPhone(String str) {
		return str != null && LOCAL_PHONE.matcher(str).matches();
	}

	public static boolean isPassword(String str) {
		return str != null && PASSWORD.matcher(str).matches();
	}

	public static boolean isShipNum(String str) {
		return str != null && SHIP_NUM.matcher(str).matches();
	}

	public static boolean isTrueName(String str) {
		return str != null && TRUE_NAME.matcher(str).matches();
	}

	public static boolean isValidInvoiceTitle(String str) {
		return str != null && INVOICE_TITLE.matcher(str).matches();
	}

	/** 意见反馈：1-200 个字 */
	public static boolean isFeedBack(String str) {
		return isLength(str, 1, 200);
	}

	/** 订单评价：1-200 个字 */
	public static boolean isOrderComment(String str) {
		return isLength(str, 1, 200);
	}

	/** 详细地址：5-60 个字 */
	public static boolean isReceiveAddress(String str) {
		return isLength(str, 5, 60);
	}

	/**
	 * 去掉表情符号：基本平面以外的字符（代理对），以及 U+2600-U+27BF 符号、变体选择符 U+FE0F、零宽连接符 U+200D
	 */
	public static String filterEmoji(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F || c == 0x200D) {
				continue;
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * 手机号中间四位显示为 *，例如 13812345678 为 138****5678；不是手机号时原样返回
	 */
	public static String hideTelnum(String str) {
		if (!isCellphone(str)) {
			return str;
		}
		return str.substring(0, 3) + "****" + str.substring(7);
	}

	private static boolean isLength(String str, int min, int max) {
		return str != null && str.length() >= min && str.length() <= max;
	}
}
