/*
 * Holds the signed-in account's ids, names, images and tokens; only id, resumeId, access_token and
 * logout can change after creation. It is stored with Java serialization under a fixed
 * serialVersionUID, so an incompatible field change makes the stored copy unreadable, and
 * AppSessionCache then deletes that slot's file and returns null.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * Logged-in account, cached in AppSessionCache slot 1. logout flags a user who signed out but
 * stays stored.
 */
public class LoginInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private Integer id;

	private Integer resumeId;

	private String userName;

	private String realName;

	private String userType;

	private String headImg;

	private String companyName;

	private String companyLogo;

	private String ryIm_token;

	private String access_token;

	/**
	 * Defaults to false, so a newly built object is not marked as logged out until setLogout(true)
	 * is called.
	 */
	private boolean logout;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getResumeId() {
		return resumeId;
	}

	public void setResumeId(Integer resumeId) {
		this.resumeId = resumeId;
	}

	public String getUserName() {
		return userName;
	}

	public String getRealName() {
		return realName;
	}

	public String getUserType() {
		return userType;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyLogo() {
		return companyLogo;
	}

	public String getRyIm_token() {
		return ryIm_token;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public boolean isLogout() {
		return logout;
	}

	public void setLogout(boolean logout) {
		this.logout = logout;
	}
}
