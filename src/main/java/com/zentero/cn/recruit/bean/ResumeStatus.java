/*
 * Holds one resume delivery with the job, the candidate's head image, and the experience,
 * education and status texts, all read-only.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * One resume delivery and its interview status; jobId 0 means no job.
 */
public class ResumeStatus implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int, so an absent job reads as 0, the value that means no job; check for 0
	 * before using it as a job key.
	 */
	private int jobId;

	private String jobName;

	private String headImg;

	private String experienceCn;

	private String educationCn;

	private String statusCn;

	private Long createTime;

	public int getJobId() {
		return jobId;
	}

	public String getJobName() {
		return jobName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getExperienceCn() {
		return experienceCn;
	}

	public String getEducationCn() {
		return educationCn;
	}

	public String getStatusCn() {
		return statusCn;
	}

	public Long getCreateTime() {
		return createTime;
	}
}
