/*
 * Holds one work entry of a resume, with start and end kept as separate year and month numbers,
 * all read-only.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * One work entry of a resume; todate marks a job held up to now.
 */
public class WorkExperience implements Serializable{

	private static final long serialVersionUID = 1L;

	private Integer id;

	private Integer userId;

	private Integer resumeId;

	private String companyName;

	private String jobs;

	private Integer startYear;

	private Integer startMonth;

	private Integer endYear;

	private Integer endMonth;

	/**
	 * Defaults to false when not set, so an entry counts as ended unless this is true; read it
	 * before endYear and endMonth to choose which end to show.
	 */
	private boolean todate;

	private String achievements;

	private String leaveReason;

	public Integer getId() {
		return id;
	}

	public Integer getUserId() {
		return userId;
	}

	public Integer getResumeId() {
		return resumeId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getJobs() {
		return jobs;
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

	public boolean isTodate() {
		return todate;
	}

	public String getAchievements() {
		return achievements;
	}

	public String getLeaveReason() {
		return leaveReason;
	}
}
