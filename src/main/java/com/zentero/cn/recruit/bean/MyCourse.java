/*
 * Holds one course's date text, read back only through getDate; there is no setter.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * One course record; date is yyyy-MM-dd text.
 */
public class MyCourse implements Serializable{

	private static final long serialVersionUID = 1L;

	private String date;

	public String getDate() {
		return date;
	}
}
