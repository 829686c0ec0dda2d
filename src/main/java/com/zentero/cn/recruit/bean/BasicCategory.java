/*
 * Serializable entry of a basic category list; MainActivity stores these lists in CategoryUtils at
 * startup.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * One basic category entry; alias is the category type key of CategoryType.
 */
public class BasicCategory implements Serializable{

	private static final long serialVersionUID = 1L;

	private Integer id;

	private String name;

	private String alias;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAlias() {
		return alias;
	}
}
