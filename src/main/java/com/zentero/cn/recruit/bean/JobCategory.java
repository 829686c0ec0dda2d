/*
 * Serializable job category record forming a tree through parentid; id is the only field with a
 * setter.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * One job category; parentid is 0 for a first-level category.
 */
public class JobCategory implements Serializable{

	private static final long serialVersionUID = 1L;

	private int id;

	/**
	 * A primitive int, so an absent parent also reads as 0, the same value a first-level category
	 * has.
	 */
	private int parentid;

	private String categoryname;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParentid() {
		return parentid;
	}

	public String getCategoryname() {
		return categoryname;
	}
}
