package com.mivolor.mama.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号码校验（18 位）
 */
public class IDCard {

	public static final String VALID = "身份证有效";

	/** 前 17 位的加权因子 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	/** 加权和除以 11 的余数对应的校验码 */
	private static final String CHECK_CODES = "10X98765432";

	/** 省级行政区代码 */
	private static final String AREA_CODES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

	/**
	 * 校验身份证号码
	 * @return 有效时为 VALID（"身份证有效"），否则为错误说明
	 */
	public static String IDCardValidate(String idNumber) {
		if (idNumber == null || idNumber.length() != 18) {
			return "身份证号码长度应该为18位";
		}
		if (!idNumber.matches("^\\d{17}[0-9Xx]$")) {
			return "身份证号码前17位应为数字，最后一位为数字或X";
		}
		if (AREA_CODES.indexOf("," + idNumber.substring(0, 2) + ",") < 0) {
			return "身份证地区编码错误";
		}
		if (!isBirthday(idNumber.substring(6, 14))) {
			return "身份证出生日期无效";
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idNumber.charAt(i) - '0') * WEIGHTS[i];
		}
		if (CHECK_CODES.charAt(sum % 11) != Character.toUpperCase(idNumber.charAt(17))) {
			return "身份证校验码错误";
		}
		return VALID;
	}

	/**
	 * yyyyMMdd 是实际存在的日期，在 1900 年及以后且不晚于今天
	 */
	private static boolean isBirthday(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
		format.setLenient(false);
		try {
			Date birthday = format.parse(date);
			return Integer.parseInt(date.substring(0, 4)) >= 1900 && !birthday.after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}
}
