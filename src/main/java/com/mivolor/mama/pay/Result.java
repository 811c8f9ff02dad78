package com.mivolor.mama.pay;

/**
 * 支付宝支付结果，原始串形如 resultStatus={9000};memo={...};result={...}
 */
public class Result {

	/** 9000 为支付成功 */
	public String resultStatus;

	public Result(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus=")) {
				String value = part.substring("resultStatus=".length());
				if (value.startsWith("{") && value.endsWith("}")) {
					value = value.substring(1, value.length() - 1);
				}
				resultStatus = value;
			}
		}
	}
}
