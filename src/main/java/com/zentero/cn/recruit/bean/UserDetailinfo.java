/*
 * Holds the user-centre profile texts, with getters only.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * User details shown in the user centre; the head image URL is fileAddress + headImage.
 */
public class UserDetailinfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private String nickName;

	private String reallyName;

	private String phone;

	private String sex;

	private String schoolName;

	private String serial;

	/**
	 * A name relative to fileAddress, not a full address: a base ending in / and a name a.jpg join
	 * to base/a.jpg, so showing the image always needs both fields.
	 */
	private String headImage;

	private String fileAddress;

	public String getNickName() {
		return nickName;
	}

	public String getReallyName() {
		return reallyName;
	}

	public String getPhone() {
		return phone;
	}

	public String getSex() {
		return sex;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getSerial() {
		return serial;
	}

	public String getHeadImage() {
		return headImage;
	}

	public String getFileAddress() {
		return fileAddress;
	}
}
