/*
 * Carries no fields of its own; it only gives the result a Serializable type.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * Result of the phone-number check.
 */
public class ResultInfo implements Serializable{

	private static final long serialVersionUID = 1L;
}
