/*
 * Serializable holder for one set of job expectations linked to a resume by resumeId: up to two
 * city, expected-work and wage choices, a trade, and free text. Numeric codes such as wage and
 * trade sit beside _cn text fields. The setters never derive one from the other, so both must be
 * filled. getIsAcceptBuildcomStr turns the isInnovate flag into display text.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

public class ExpectJobinfo implements Serializable{
	
	/**
	 * A fixed id keeps instances serialized by one build readable by another as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1520588326485339626L;

	private String company;
	
	private String content;
	
	/**
	 * Wrapper types let every field stay null when a value is absent instead of defaulting to
	 * zero.
	 */
	private Long createTime ;
	
	private String firstCity;
	
	private String firstExpectWork;
	
	private Integer firstWage;
	
	private String firstWage_cn;
	
	private Integer id;
	
	private Integer innovate;
	
	private Integer isInnovate;
	
	private Integer resumeId;
	
	private String secondCity;
	
	private String secondExpectWork;
	
	private Integer secondWage;
	
	private String secondWage_cn;
	
	private Integer trade;
	
	private String trade_cn;

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public String getFirstCity() {
		return firstCity;
	}

	public void setFirstCity(String firstCity) {
		this.firstCity = firstCity;
	}

	public String getFirstExpectWork() {
		return firstExpectWork;
	}

	public void setFirstExpectWork(String firstExpectWork) {
		this.firstExpectWork = firstExpectWork;
	}

	public Integer getFirstWage() {
		return firstWage;
	}

	public void setFirstWage(Integer firstWage) {
		this.firstWage = firstWage;
	}

	public String getFirstWage_cn() {
		return firstWage_cn;
	}

	public void setFirstWage_cn(String firstWage_cn) {
		this.firstWage_cn = firstWage_cn;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getInnovate() {
		return innovate;
	}

	public void setInnovate(Integer innovate) {
		this.innovate = innovate;
	}

	public Integer getIsInnovate() {
		return isInnovate;
	}

	public void setIsInnovate(Integer isInnovate) {
		this.isInnovate = isInnovate;
	}

	public Integer getResumeId() {
		return resumeId;
	}

	public void setResumeId(Integer resumeId) {
		this.resumeId = resumeId;
	}

	public String getSecondCity() {
		return secondCity;
	}

	public void setSecondCity(String secondCity) {
		this.secondCity = secondCity;
	}

	public String getSecondExpectWork() {
		return secondExpectWork;
	}

	public void setSecondExpectWork(String secondExpectWork) {
		this.secondExpectWork = secondExpectWork;
	}

	public Integer getSecondWage() {
		return secondWage;
	}

	public void setSecondWage(Integer secondWage) {
		this.secondWage = secondWage;
	}

	public String getSecondWage_cn() {
		return secondWage_cn;
	}

	public void setSecondWage_cn(String secondWage_cn) {
		this.secondWage_cn = secondWage_cn;
	}

	public Integer getTrade() {
		return trade;
	}

	public void setTrade(Integer trade) {
		this.trade = trade;
	}

	public String getTrade_cn() {
		return trade_cn;
	}

	public void setTrade_cn(String trade_cn) {
		this.trade_cn = trade_cn;
	}
	
	/**
	 * Reads isInnovate, not innovate: 0 yields 不接受, and any other value, for example 1 or 2,
	 * yields 接受. A null isInnovate throws NullPointerException when unboxed for the comparison, so
	 * callers must set it first.
	 */
	public  String getIsAcceptBuildcomStr() {
		return isInnovate==0?"不接受":"接受";
	}
	

}
