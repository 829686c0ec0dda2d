/*
 * Serializable area record with only getters, linking each area to its parent through parentId.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * One area (province, city or district); parentId is -1 for a province, else the parent's
 * area code.
 */
public class AreaCategory implements Serializable{

	private static final long serialVersionUID = 1L;

	private Integer areaId;

	private String areaCode;

	private String areaName;

	/**
	 * A primitive int, so a missing value reads as 0, unlike the nullable Integer areaId.
	 */
	private int parentId;

	public Integer getAreaId() {
		return areaId;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public int getParentId() {
		return parentId;
	}
}
