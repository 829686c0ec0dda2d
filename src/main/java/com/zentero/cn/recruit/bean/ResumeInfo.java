/*
 * Serializable record of one resume with contact, personal, education, job-intent and display
 * fields, each reached through a plain getter and setter. Many choices appear twice, as an Integer
 * code and a _cn text field such as education and education_cn, and the two are stored
 * independently. Three static helpers turn the sex, marital and isopen Integer codes into Chinese
 * labels. They return an empty string for any other number.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

public class ResumeInfo implements Serializable{
	
	/**
	 * The fixed id keeps serialized instances readable across builds while the fields stay
	 * compatible; changing it makes older serialized data fail to load.
	 */
	private static final long serialVersionUID = 1322776821671886952L;

	private String nickName;
	
	/**
	 * id and userId are separate Integer fields with no link enforced here, so one must not be
	 * passed where the other is expected.
	 */
	private Integer id;
	
	private String address;
	
	private String atZz;
	
	private String bestAt;
	
	private String birthday;
	
	private String birthplace;
	
	/**
	 * createTime, refreshTime and startTime are Long values, while endTime is a String, so code
	 * comparing start and end has to convert them separately.
	 */
	private Long createTime;
	
	/**
	 * Each Integer code and its _cn text are set by separate setters and never checked against
	 * each other. A caller that changes one must update the other to keep the shown text and the
	 * value in step.
	 */
	private Integer current;
	
	private String current_cn;
	
	private Integer district;
	
	private String district_cn;
	
	private Integer education;
	
	private String education_cn;
	
	private String email;
	
	private String endTime;
	
	private Integer experience;
	
	private String experience_cn;
	
	private String family;
	
	private String firstDegree;
	
	private String firstPproCollege;
	
	/**
	 * headImg, its audit remark and status, and headImgIsOpen are independent fields; nothing here
	 * ties the audit status to the remark.
	 */
	private String headImg;
	
	private String headImgAuditRemark;
	
	private Integer headImgAuditStatus;
	
	private Integer headImgIsOpen;
	
	private String interestZz;
	
	private String invents;
	
	/**
	 * Flags here mix types: isComplete, isOpen and isRecommend are Integer, but isDefault is a
	 * String, so comparing it to a number needs conversion first.
	 */
	private Integer isComplete;
	
	private String isDefault;
	
	private Integer isOpen;
	
	private Integer isRecommend;
	
	private Integer jobs;
	
	private String jobs_cn;
	
	private String keyWord;
	
	private Integer major;
	
	private String major_cn;
	
	private Integer marital;
	
	private String mostInterest;
	
	private Integer nature;
	
	private String nature_cn;
	
	/**
	 * These accessors sit among the field declarations but behave like the others further down:
	 * they store and return the value with no check.
	 */
	public Integer getHeadImgIsOpen() {
		return headImgIsOpen;
	}

	public void setHeadImgIsOpen(Integer headImgIsOpen) {
		this.headImgIsOpen = headImgIsOpen;
	}

	private String phone;
	
	private String politicalAtti;
	
	private String qQ;
	
	private  String realName;
	
	/**
	 * refreshTime and createTime are separate Long stamps; setting one never updates the other.
	 */
	private Long refreshTime;
	
	private Integer sex;
	
	private String showCounts;
	
	private String specialty;
	
	private Long startTime;
	
	/**
	 * status is an Integer with no allowed values defined here, so setStatus accepts any number.
	 */
	private Integer status;
	
	private String tag;
	
	private String tag_cn;
	
	private String title;
	
	/**
	 * trade is a String here, although ExpectJobinfo keeps trade as an Integer, so values do not
	 * move between the two without conversion.
	 */
	private String trade;
	
	private String trade_cn;
	
	private Integer userId;
	
	/**
	 * wage holds the code and wage_cn its text, with the same unsynchronised pairing as the other
	 * _cn fields.
	 */
	private Integer wage;
	
	private String wage_cn;

	/**
	 * Every accessor below only stores or returns its field; none validates, trims or defaults, so
	 * null passes straight through.
	 */
	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public Integer getNature() {
		return nature;
	}

	public void setNature(Integer nature) {
		this.nature = nature;
	}

	public String getNature_cn() {
		return nature_cn;
	}

	public void setNature_cn(String nature_cn) {
		this.nature_cn = nature_cn;
	}

	public String getTrade_cn() {
		return trade_cn;
	}

	public void setTrade_cn(String trade_cn) {
		this.trade_cn = trade_cn;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Long getRefreshTime() {
		return refreshTime;
	}

	public void setRefreshTime(Long refreshTime) {
		this.refreshTime = refreshTime;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getExperience() {
		return experience;
	}

	public void setExperience(Integer experience) {
		this.experience = experience;
	}

	public String getExperience_cn() {
		return experience_cn;
	}

	public void setExperience_cn(String experience_cn) {
		this.experience_cn = experience_cn;
	}

	public Integer getEducation() {
		return education;
	}

	public void setEducation(Integer education) {
		this.education = education;
	}

	public String getEducation_cn() {
		return education_cn;
	}

	public void setEducation_cn(String education_cn) {
		this.education_cn = education_cn;
	}

	public Integer getMajor() {
		return major;
	}

	public void setMajor(Integer major) {
		this.major = major;
	}

	public String getMajor_cn() {
		return major_cn;
	}

	public void setMajor_cn(String major_cn) {
		this.major_cn = major_cn;
	}

	public Integer getDistrict() {
		return district;
	}

	public void setDistrict(Integer district) {
		this.district = district;
	}

	public String getDistrict_cn() {
		return district_cn;
	}

	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
	}

	public Integer getWage() {
		return wage;
	}

	public void setWage(Integer wage) {
		this.wage = wage;
	}

	public String getWage_cn() {
		return wage_cn;
	}

	public void setWage_cn(String wage_cn) {
		this.wage_cn = wage_cn;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public Integer getJobs() {
		return jobs;
	}

	public void setJobs(Integer jobs) {
		this.jobs = jobs;
	}

	public String getJobs_cn() {
		return jobs_cn;
	}

	public void setJobs_cn(String jobs_cn) {
		this.jobs_cn = jobs_cn;
	}

	public String getSpecialty() {
		return specialty;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	public Integer getCurrent() {
		return current;
	}

	public void setCurrent(Integer current) {
		this.current = current;
	}

	public String getCurrent_cn() {
		return current_cn;
	}

	public void setCurrent_cn(String current_cn) {
		this.current_cn = current_cn;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public Long getStartTime() {
		return startTime;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public String getAtZz() {
		return atZz;
	}

	public void setAtZz(String atZz) {
		this.atZz = atZz;
	}

	public String getBestAt() {
		return bestAt;
	}

	public void setBestAt(String bestAt) {
		this.bestAt = bestAt;
	}

	public String getBirthplace() {
		return birthplace;
	}

	public void setBirthplace(String birthplace) {
		this.birthplace = birthplace;
	}

	public String getFamily() {
		return family;
	}

	public void setFamily(String family) {
		this.family = family;
	}

	public String getFirstDegree() {
		return firstDegree;
	}

	public void setFirstDegree(String firstDegree) {
		this.firstDegree = firstDegree;
	}

	public String getFirstPproCollege() {
		return firstPproCollege;
	}

	public void setFirstPproCollege(String firstPproCollege) {
		this.firstPproCollege = firstPproCollege;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getHeadImgAuditRemark() {
		return headImgAuditRemark;
	}

	public void setHeadImgAuditRemark(String headImgAuditRemark) {
		this.headImgAuditRemark = headImgAuditRemark;
	}

	public Integer getHeadImgAuditStatus() {
		return headImgAuditStatus;
	}

	public void setHeadImgAuditStatus(Integer headImgAuditStatus) {
		this.headImgAuditStatus = headImgAuditStatus;
	}

	public String getInterestZz() {
		return interestZz;
	}

	public void setInterestZz(String interestZz) {
		this.interestZz = interestZz;
	}

	public String getInvents() {
		return invents;
	}

	public void setInvents(String invents) {
		this.invents = invents;
	}

	public Integer getIsComplete() {
		return isComplete;
	}

	public void setIsComplete(Integer isComplete) {
		this.isComplete = isComplete;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public Integer getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(Integer isOpen) {
		this.isOpen = isOpen;
	}

	public Integer getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(Integer isRecommend) {
		this.isRecommend = isRecommend;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public Integer getMarital() {
		return marital;
	}

	public void setMarital(Integer marital) {
		this.marital = marital;
	}

	public String getMostInterest() {
		return mostInterest;
	}

	public void setMostInterest(String mostInterest) {
		this.mostInterest = mostInterest;
	}

	public String getPoliticalAtti() {
		return politicalAtti;
	}

	public void setPoliticalAtti(String politicalAtti) {
		this.politicalAtti = politicalAtti;
	}

	public String getqQ() {
		return qQ;
	}

	public void setqQ(String qQ) {
		this.qQ = qQ;
	}

	public String getShowCounts() {
		return showCounts;
	}

	public void setShowCounts(String showCounts) {
		this.showCounts = showCounts;
	}

	public String getTag_cn() {
		return tag_cn;
	}

	public void setTag_cn(String tag_cn) {
		this.tag_cn = tag_cn;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTrade() {
		return trade;
	}

	public void setTrade(String trade) {
		this.trade = trade;
	}
	
	/**
	 * Comparing the Integer with 1 and 2 unboxes it, so a null argument throws
	 * NullPointerException. 1 gives 男, 2 gives 女, and any other number, such as 0 or 3, gives an
	 * empty string.
	 */
	public static  String sex2str(Integer sexi) {
		return sexi==1?"男":sexi==2?"女":"";
	}
	
	/**
	 * Same pattern for marital status: 1 gives 已婚, 2 gives 未婚, other numbers give an empty string,
	 * and null throws NullPointerException on unboxing.
	 */
	public static  String marital2str(Integer marital) {
		return marital==1?"已婚":marital==2?"未婚":"";
	}
	
	/**
	 * Unlike the two helpers above, 0 is a valid input here: 1 gives 公开 and 0 gives 不公开.
	 */
	public static String isopen2str(Integer isopen) {
		// The empty default is what the method returns for any other value, for example 2 or -1.
		String isopens="";
		// The first comparison unboxes the argument, so passing a null isOpen throws
		// NullPointerException before either branch runs.
		if(isopen==1){
    		isopens="公开";
    	}else if(isopen==0){
    		isopens="不公开";
    	}
		return isopens;
	}
}
