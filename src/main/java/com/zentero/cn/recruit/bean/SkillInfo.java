/*
 * Holds one skill entry of a resume, tied to its owner by userId and resumeId. All numbers are
 * boxed, so any of them, createTime included, may be null; unbox only after a check.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * One skill entry of a resume.
 */
public class SkillInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private Integer id;

	private Integer userId;

	private Integer resumeId;

	private String skillName;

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

	public String getSkillName() {
		return skillName;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public Integer getStatus() {
		return status;
	}
}
