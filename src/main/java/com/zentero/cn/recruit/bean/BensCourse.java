/*
 * Mutable course record with a copy constructor: grade, time, kind and tag have setters, while
 * count and price have none and change only through the copy.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * One course of the local catalog built by DataUtils.getBeansCourse.
 */
public class BensCourse implements Serializable{

	private static final long serialVersionUID = 1L;

	private String grade;

	private String time;

	private String kind;

	private String tag;

	/**
	 * count and price default to 0 with the no-argument constructor.
	 */
	private int count;

	private int price;

	public BensCourse() {
	}

	/**
	 * Copies every field of vo.
	 */
	public BensCourse(BensCourse vo) {
		// Strings are shared but immutable, so changing one copy through its setters never affects
		// the other.
		this.grade = vo.grade;
		this.time = vo.time;
		this.kind = vo.kind;
		this.tag = vo.tag;
		this.count = vo.count;
		this.price = vo.price;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getCount() {
		return count;
	}

	public int getPrice() {
		return price;
	}
}
