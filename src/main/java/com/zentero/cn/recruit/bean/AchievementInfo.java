/*
 * Serializable achievement record of a resume with only getters; AchievementEditLvAdapter passes
 * it to the next screen inside a Bundle.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * One achievement entry of a resume. Note the owner field is spelled userid here.
 */
public class AchievementInfo implements Serializable{

	/**
	 * Fixed so serialized copies stay readable as long as the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private Integer id;

	private Integer userid;

	private Integer resumeId;

	private String content;

	private Long createTime;

	private Integer status;

	public Integer getId() {
		return id;
	}

	public Integer getUserid() {
		return userid;
	}

	public Integer getResumeId() {
		return resumeId;
	}

	public String getContent() {
		return content;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public Integer getStatus() {
		return status;
	}
}
