package com.mivolor.mama.data;

import java.io.Serializable;

/**
 * 收货地址的地区：省、市、区、街道（镇）的名称和编码，整体作为 addresscode 提交。
 */
public class AddressAreaObj implements Serializable {

	private String province;
	private String provinceid;
	private String city;
	private String cityid;
	private String district;
	private String districtid;
	private String street;
	private String streetid;

	/**
	 * 显示用：已选的各级名称依次用空格连接，未选（null 或空）的级别跳过。
	 */
	public String getAreaDescription() {
		StringBuilder sb = new StringBuilder();
		for (String s : new String[] { province, city, district, street }) {
			if (s != null && s.length() > 0) {
				if (sb.length() > 0) {
					sb.append(" ");
				}
				sb.append(s);
			}
		}
		return sb.toString();
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setDistrictid(String districtid) {
		this.districtid = districtid;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setStreetid(String streetid) {
		this.streetid = streetid;
	}
}
