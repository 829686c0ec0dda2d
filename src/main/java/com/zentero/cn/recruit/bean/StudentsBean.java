/*
 * Holds one student's id, as text, with a getter and no setter.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * One student of a class.
 */
public class StudentsBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private String studentId;

	public String getStudentId() {
		return studentId;
	}
}
