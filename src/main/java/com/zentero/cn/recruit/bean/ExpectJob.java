/*
 * Serializable expected-job record with only getters; every field, salary included, is plain text.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * Expected job of the older expected-post screen, all fields as display text.
 */
public class ExpectJob implements Serializable{

	private static final long serialVersionUID = 1L;

	private String jobName;

	private String jobStatus;

	private String companyProperty;

	private String city;

	/**
	 * The salary is a String, so it is shown as given and not compared as a number.
	 */
	private String expectSalary;

	public String getJobName() {
		return jobName;
	}

	public String getJobStatus() {
		return jobStatus;
	}

	public String getCompanyProperty() {
		return companyProperty;
	}

	public String getCity() {
		return city;
	}

	public String getExpectSalary() {
		return expectSalary;
	}
}
