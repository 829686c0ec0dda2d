/*
 * Serializable education record of a resume with only getters, holding the school, display text
 * for major and degree, and the time span.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * One education entry of a resume; specialty_cn and education_cn hold display text.
 */
public class EducationExper implements Serializable{

	private static final long serialVersionUID = 1L;

	private Integer id;

	private Integer userId;

	private Integer resumeId;

	private String school;

	private String specialty_cn;

	private String education_cn;

	/**
	 * Start and end are split into nullable year and month Integers; a span such as 2015/9 to
	 * 2019/6 fills all four fields.
	 */
	private Integer startYear;

	private Integer startMonth;

	private Integer endYear;

	private Integer endMonth;

	public Integer getId() {
		return id;
	}

	public Integer getUserId() {
		return userId;
	}

	public Integer getResumeId() {
		return resumeId;
	}

	public String getSchool() {
		return school;
	}

	public String getSpecialty_cn() {
		return specialty_cn;
	}

	public String getEducation_cn() {
		return education_cn;
	}

	public Integer getStartYear() {
		return startYear;
	}

	public Integer getStartMonth() {
		return startMonth;
	}

	public Integer getEndYear() {
		return endYear;
	}

	public Integer getEndMonth() {
		return endMonth;
	}
}
