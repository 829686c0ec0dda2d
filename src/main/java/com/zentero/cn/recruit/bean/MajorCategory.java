/*
 * Carries no fields of its own; it only gives the record a Serializable type.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * One major (field of study) category.
 */
public class MajorCategory implements Serializable{

	private static final long serialVersionUID = 1L;
}
