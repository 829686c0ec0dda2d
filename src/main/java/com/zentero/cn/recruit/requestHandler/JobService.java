package com.zentero.cn.recruit.requestHandler;

import com.zentero.cn.recruit.bean.CompanyInfo;
import com.zentero.cn.recruit.bean.JobDetail;
import com.zentero.cn.recruit.bean.JobInfo;
import com.tsinghuabigdata.edu.commons.http.HttpRequestException;

import java.util.List;

import org.json.JSONException;

/**
 * JD相关service获取
 */
public interface JobService {
	/**
	 * 搜索jd
	 * 
	 * @param jobName 职位名称
	 * @param area 地域（市）
	 * @param exper 工作经验
	 * @param edu 学历
	 * @param orderType 排序方式
	 * @param page 页码
	 * @param pageSize 每页显示数量
	 * @throws JSONException 
	 * @throws HttpRequestException 
	 */
	List<JobInfo> findJobs(String jobName, String area, String exper,
			String edu, String orderType, int page,
			int pageSize) throws HttpRequestException, JSONException;

	/**
	 * 获取jd详情
	 * 
	 * @param id 职位id
	 * @return
	 * @throws HttpRequestException 
	 */
	JobDetail getJobById(int id) throws HttpRequestException;

	/**
	 * 获取公司详情
	 * 
	 * @param id 公司id
	 * @return
	 * @throws HttpRequestException 
	 */
	CompanyInfo getCompanyById(int id) throws HttpRequestException;

	/**
	 * 投递简历
	 * 
	 * @param resumeId 简历id
	 * @param userId 用户id
	 * @param companyName 公司名
	 * @throws HttpRequestException 
	 */
	void pullResume(int resumeId, int userId, int jobId, String jobname, int companyId, String companyName) throws HttpRequestException ;

}
