/*
 * Serializable wrapper of a single video content value, read through its one getter.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * Company video; content is what VideoViewActivity shows.
 */
public class CompanyVideoInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private String content;

	public String getContent() {
		return content;
	}
}
