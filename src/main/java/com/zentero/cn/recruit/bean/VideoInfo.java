/*
 * Holds a resume video's single text field, read through getContent.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * Video of a resume; content is its address.
 */
public class VideoInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private String content;

	public String getContent() {
		return content;
	}
}
