/*
 * Serializable job record with only getters, holding display text for wage, area, experience,
 * education, nature and tags, the description and requirements, contact handles and the closing
 * date.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * Full job record shown by JobDetailActivity; collection and fabulous tell whether the user
 * collected or liked it.
 */
public class JobDetail implements Serializable{

	private static final long serialVersionUID = 1L;

	private Integer id;

	private Integer companyId;

	private String jobName;

	private String companyName;

	private String wage_cn;

	private String areaName;

	private String experience_cn;

	private String education_cn;

	private String nature_cn;

	private String jobtag_cn;

	/**
	 * Primitive booleans, so a value missing from the record reads as false.
	 */
	private boolean collection;

	private boolean fabulous;

	private String content;

	private String requirements;

	private String age_cn;

	/**
	 * A nullable Integer code; any mapping to display text is not part of this record.
	 */
	private Integer sex;

	private String department;

	private String skill;

	private String achievement;

	private String major;

	/**
	 * The field is named qQ, so its getter is getqQ.
	 */
	private String qQ;

	private String weixin;

	/**
	 * Kept as a String rather than a time value, so it is shown as given.
	 */
	private String closingDate;

	public Integer getId() {
		return id;
	}

	public Integer getCompanyId() {
		return companyId;
	}

	public String getJobName() {
		return jobName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getWage_cn() {
		return wage_cn;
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

	public String getNature_cn() {
		return nature_cn;
	}

	public String getJobtag_cn() {
		return jobtag_cn;
	}

	public boolean isCollection() {
		return collection;
	}

	public boolean isFabulous() {
		return fabulous;
	}

	public String getContent() {
		return content;
	}

	public String getRequirements() {
		return requirements;
	}

	public String getAge_cn() {
		return age_cn;
	}

	public Integer getSex() {
		return sex;
	}

	public String getDepartment() {
		return department;
	}

	public String getSkill() {
		return skill;
	}

	public String getAchievement() {
		return achievement;
	}

	public String getMajor() {
		return major;
	}

	public String getqQ() {
		return qQ;
	}

	public String getWeixin() {
		return weixin;
	}

	public String getClosingDate() {
		return closingDate;
	}
}
