/*
 * Holds one job entry of a list as read-only fields; the _cn fields are texts ready to show. There
 * are two id fields because each list source fills a different one, and getIdOrJobId gives callers
 * one key either way.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * One job of a list. Search results carry the job's id as jobId, company job lists as id.
 */
public class JobInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private Integer id;

	private Integer jobId;

	private String jobName;

	private String companyName;

	private String logoPath;

	private String areaName;

	private String experience_cn;

	private String education_cn;

	private String companyType_cn;

	private String scale_cn;

	private String trade_cn;

	private String wage_cn;

	private Long createTime;

	public Integer getId() {
		return id;
	}

	public Integer getJobId() {
		return jobId;
	}

	public String getJobName() {
		return jobName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getLogoPath() {
		return logoPath;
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

	public String getCompanyType_cn() {
		return companyType_cn;
	}

	public String getScale_cn() {
		return scale_cn;
	}

	public String getTrade_cn() {
		return trade_cn;
	}

	public String getWage_cn() {
		return wage_cn;
	}

	public Long getCreateTime() {
		return createTime;
	}

	/**
	 * id when it is set, otherwise jobId.
	 */
	public Integer getIdOrJobId() {
		// If both are set, id wins. A search result with id null and jobId 42 yields 42, and with
		// both null the result is null.
		return id != null ? id : jobId;
	}

}
