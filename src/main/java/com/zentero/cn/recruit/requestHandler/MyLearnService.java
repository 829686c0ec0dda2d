/*
 * Declares the learning-side requests: a paged course list for a user filtered by keyword, a class
 * lookup by id, an image upload from a stream, and a work submission with a mark and image ids;
 * each can fail with HttpRequestException.
 */
package com.zentero.cn.recruit.requestHandler;

import com.zentero.cn.recruit.bean.ClassInfo;
import com.zentero.cn.recruit.bean.MyCourse;
import com.tsinghuabigdata.edu.commons.http.HttpRequestException;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public interface MyLearnService {

	/** 我的课程信息列表
	 * @param auth
	 * @param userId
	 * @param keyword
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws HttpRequestException
	 */
	public List<MyCourse> myCourse(String userId, String auth, String keyword, int pageIndex, int pageSize) throws HttpRequestException, JSONException;

	/**
	 * The token comes after the class id here, while myCourse takes the user id before its auth
	 * string.
	 */
	public ClassInfo queryClassInfo(String classId, String token) throws HttpRequestException, JSONException;

	public String uploadImage(String userId, String name, InputStream is) throws HttpRequestException, UnsupportedEncodingException, JSONException;

	public String submitWorkInfo(String stu_id, String course_id, String work_id, int mark, JSONArray img_ids)
			throws HttpRequestException, JSONException;

}
