/*
 * Pairs a month label with that month's course list; both are set once in the constructor, which
 * keeps the given list object itself, so later changes to that list show through here.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The courses of one month, labelled like 2016年05月.
 */
public class Records implements Serializable{

	private static final long serialVersionUID = 1L;

	private String month;

	private List<MyCourse> courses;

	public Records(String month, List<MyCourse> courses) {
		this.month = month;
		this.courses = courses;
	}

}
