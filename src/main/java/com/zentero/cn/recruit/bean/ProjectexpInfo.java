/*
 * Holds one project entry of a resume, linked to its owner by userId and resumeId, with getters
 * only. The period is split into year and month numbers, each a nullable Integer, so a missing end
 * year or month comes back as null rather than 0, and code that builds text from them must handle
 * that.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * One project entry of a resume.
 */
public class ProjectexpInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private Integer id;

	private Integer userId;

	private Integer resumeId;

	private String projectName;

	private String duty;

	private String description;

	private Integer startYear;

	private Integer startMonth;

	private Integer endYear;

	private Integer endMonth;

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

	public String getProjectName() {
		return projectName;
	}

	public String getDuty() {
		return duty;
	}

	public String getDescription() {
		return description;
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

	public Integer getStatus() {
		return status;
	}
}
