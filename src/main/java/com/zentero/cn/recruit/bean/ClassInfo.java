/*
 * Serializable holder of a class's student list, read through a single getter.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Class information answered by MyLearnService.queryClassInfo.
 */
public class ClassInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private List<StudentsBean> students;

	public List<StudentsBean> getStudents() {
		return students;
	}
}
