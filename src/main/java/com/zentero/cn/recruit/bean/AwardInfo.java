/*
 * Serializable award record of a resume with only getters; every number is a nullable wrapper, so
 * unset fields read as null.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * One award of a resume: name plus the year and month it was won.
 */
public class AwardInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private Integer id;

	private Integer userId;

	private Integer resumeId;

	private String name;

	private Integer year;

	private Integer month;

	/**
	 * A nullable Long; unboxing a missing time throws NullPointerException.
	 */
	private Long createTime;

	private Integer status;

	public Integer getId() {
		return id;
	}

	public Integer getUserId() {
		return userId;
	}

	public Integer getResumeId() {
		return resumeId;
	}

	public String getName() {
		return name;
	}

	public Integer getYear() {
		return year;
	}

	public Integer getMonth() {
		return month;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public Integer getStatus() {
		return status;
	}
}
