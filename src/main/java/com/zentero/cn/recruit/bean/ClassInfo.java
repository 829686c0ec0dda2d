package com.zentero.cn.recruit.bean;

import java.io.Serializable;

/**
 * Class information answered by MyLearnService.queryClassInfo.
 */
public class ClassInfo implements Serializable{

	private static final long serialVersionUID = 1L;
}
