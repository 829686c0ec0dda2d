package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * Video of a resume.
 */
public class VideoInfo implements Serializable{

	private static final long serialVersionUID = 1L;
}
