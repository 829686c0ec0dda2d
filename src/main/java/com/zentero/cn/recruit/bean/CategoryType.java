/*
 * Enumerates category kinds, each pairing a string key with an integer cache id read through the
 * two getters.
 */
package com.zentero.cn.recruit.bean;

public enum CategoryType {
	/**
	 * Cache ids run consecutively from 320 through 332 in declaration order, one per constant.
	 */
	QS_TRADE("QS_trade",320),
	QS_COMPANY_TYPE("QS_company_type",321),
	QS_WAGE("QS_wage",322),
	QS_JOBSNATURE("QS_jobs_nature",323),
	QS_EDU("QS_education",324),
	QS_EXPER("QS_experience",325),
	QS_SCALE("QS_scale",326),
	QS_JOBTAG("QS_jobtag",327),
	QS_RESUMETAG("QS_resumetag", 328),QS_lang("QS_language", 329),QS_CURRENT("QS_current", 330),QS_LANGLEVEL("QS_language_level",331),QS_AGE("QS_age",332);
	
	private String type;
	private int cacheId;

	private CategoryType(String type,int cacheId) {
		this.type=type;
		this.cacheId=cacheId;
	}
	
	public String getType() {
		return type;
	}
	
	public int getCacheId() {
		return cacheId;
	}

}
