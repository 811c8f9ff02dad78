package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.Entry;

/**
 * 已提交的实名认证信息：姓名、身份证号和正反面照片地址
 */
public class RealNameIdentifyBean extends Entry {

	private String name;
	private String num;
	private String imageone;
	private String imagetwo;

	@Override
	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}

	public String getImageone() {
		return imageone;
	}

	public String getImagetwo() {
		return imagetwo;
	}
}
