/*
 * Holds one school from the name lookup; schoolId is text, not a number, and both fields are
 * read-only.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * One school of the school name lookup.
 */
public class School implements Serializable{

	private static final long serialVersionUID = 1L;

	private String schoolId;

	private String name;

	public String getSchoolId() {
		return schoolId;
	}

	public String getName() {
		return name;
	}
}
