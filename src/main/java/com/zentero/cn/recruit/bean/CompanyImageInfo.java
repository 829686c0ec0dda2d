/*
 * Serializable wrapper of a single image path, read through its one getter.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * One image of a company, shown in the company banner.
 */
public class CompanyImageInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private String imgPath;

	public String getImgPath() {
		return imgPath;
	}
}
