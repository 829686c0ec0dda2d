/*
 * Serializable holder for headImage, reallyName and teacherId, all Strings with plain accessors.
 * With no serialVersionUID declared, the JVM derives one from the class shape, so changing members
 * alters it.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

public class TeacherBean implements Serializable{
	
	private String headImage;
	private String reallyName;
	private String teacherId;
	
	public String getHeadImage() {
		return headImage;
	}
	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}
	public String getReallyName() {
		return reallyName;
	}
	public void setReallyName(String reallyName) {
		this.reallyName = reallyName;
	}
	public String getTeacherId() {
		return teacherId;
	}
	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	
}
