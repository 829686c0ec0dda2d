/*
 * Serializable collected-job row carrying display text for wage, education and experience, with
 * only getters.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * One collected (favourite) job; id is the collection's id and jobsId the job's.
 */
public class CollectedJob implements Serializable{

	private static final long serialVersionUID = 1L;

	private Integer id;

	private Integer jobsId;

	private String jobName;

	private String companyName;

	private String areaName;

	private String experience_cn;

	private String education_cn;

	private String wage_cn;

	/**
	 * A nullable Long; unboxing a missing time throws NullPointerException.
	 */
	private Long createTime;

	public Integer getId() {
		return id;
	}

	public Integer getJobsId() {
		return jobsId;
	}

	public String getJobName() {
		return jobName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getExperience_cn() {
		return experience_cn;
	}

	public String getEducation_cn() {
		return education_cn;
	}

	public String getWage_cn() {
		return wage_cn;
	}

	public Long getCreateTime() {
		return createTime;
	}
}
