/*
 * Carries no fields of its own; it only gives the answer a Serializable type.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * IM token answer.
 */
public class RongyunToken implements Serializable{

	private static final long serialVersionUID = 1L;
}
