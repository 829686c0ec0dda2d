/*
 * Serializable company record with only getters, covering profile text, display strings for type,
 * trade and scale, logo, address and contact details.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * Company record; addressX and addressY are the map coordinates.
 */
public class CompanyInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private Integer id;

	private String companyName;

	private String content;

	private String companyType;

	private String tradeCn;

	private String scaleCn;

	private Integer auditStatus;

	private String logo;

	private String address;

	/**
	 * Both coordinates are nullable Double values; a company without a position has null here, and
	 * unboxing it throws NullPointerException.
	 */
	private Double addressX;

	private Double addressY;

	private String contact;

	private String email;

	private String landlineTel;

	public Integer getId() {
		return id;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getContent() {
		return content;
	}

	public String getCompanyType() {
		return companyType;
	}

	public String getTradeCn() {
		return tradeCn;
	}

	public String getScaleCn() {
		return scaleCn;
	}

	public Integer getAuditStatus() {
		return auditStatus;
	}

	public String getLogo() {
		return logo;
	}

	public String getAddress() {
		return address;
	}

	public Double getAddressX() {
		return addressX;
	}

	public Double getAddressY() {
		return addressY;
	}

	public String getContact() {
		return contact;
	}

	public String getEmail() {
		return email;
	}

	public String getLandlineTel() {
		return landlineTel;
	}
}
