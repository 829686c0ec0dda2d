package com.zentero.cn.recruit.requestHandler;

import com.zentero.cn.recruit.bean.AchievementInfo;
import com.zentero.cn.recruit.bean.AreaCategory;
import com.zentero.cn.recruit.bean.BasicCategory;
import com.zentero.cn.recruit.bean.CollectedJob;
import com.zentero.cn.recruit.bean.EducationExper;
import com.zentero.cn.recruit.bean.JobCategory;
import com.zentero.cn.recruit.bean.MajorCategory;
import com.zentero.cn.recruit.bean.RecommandJD;
import com.zentero.cn.recruit.bean.ResumeInfo;
import com.zentero.cn.recruit.bean.ResumeStatus;
import com.zentero.cn.recruit.bean.WorkExperience;
import com.tsinghuabigdata.edu.commons.http.HttpRequestException;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public interface MycenterReqService {

	/**
	 * 查询用户基本信息
	 * 
	 * @param userID
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public ResumeInfo queryResumeBaseinfo(int userID) throws HttpRequestException, JSONException;

	/**
	 * 查询教育经历
	 * 
	 * @param userID
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public List<EducationExper> queryEducationExperiences(int userID) throws HttpRequestException, JSONException;

	/**
	 * 查询工作经历
	 * 
	 * @param userID
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public List<WorkExperience> queryWorkexperiences(int userID) throws HttpRequestException, JSONException;

	/**
	 * 查询推荐的工作
	 * 
	 * @param userID
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public List<RecommandJD> queryRecommandJDs(int userID) throws HttpRequestException, JSONException;

	/**
	 * 查询工作求职状态
	 * 
	 * @param userID
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public List<ResumeStatus> getResumeStatusList(String userID, String pageIndex, String pageSize) throws HttpRequestException,
			JSONException;

	/**
	 * 查询一级工作类别
	 * 
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public List<JobCategory> queryJobCategorys() throws HttpRequestException, JSONException;

	/**
	 * 查询专业
	 * 
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public List<MajorCategory> queryMajorCategorys() throws HttpRequestException, JSONException;

	/**
	 * 查询区域
	 * 
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public List<AreaCategory> queryAreaCategorys() throws HttpRequestException, JSONException;

	/**
	 * 查询基础分类代码
	 * 
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public List<BasicCategory> queryBasicCategorys() throws HttpRequestException, JSONException;

	/**
	 * 获取收藏有招聘信息
	 * 
	 * @param stu_id
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public List<CollectedJob> getCollectJobList(String stu_id, String page, String rows) throws HttpRequestException, JSONException;

	/**
	 * 取消收藏招聘信息
	 * 
	 * @param jdId
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object cancelCollectJob(String jdId) throws HttpRequestException, JSONException;

	/**
	 * 收藏招聘信息
	 * 
	 * @param userId
	 * @param jdId
	 * @param jobsName
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object collectJob(String userId, String jdId, String jobsName) throws HttpRequestException, JSONException;

	/**
	 * 点赞招聘信息
	 * 
	 * @param userId
	 * @param jdId
	 * @param jobsName
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object jobFabulou(String userId, String jdId, String jobsName) throws HttpRequestException, JSONException;

	/**
	 * 最新招聘信息推送
	 * 
	 * @param pageNum
	 * @param pageSize
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public List<RecommandJD> getLatestJob(String pageNum, String pageSize) throws HttpRequestException, JSONException;

	/**
	 * 获取用户实习-项目经验
	 * 
	 * @param resumeId
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	
	public Object getProjectexpList(String resumeId, String pageIndex, String pageSize) throws HttpRequestException, JSONException;

	/**
	 * 根据fid 获取用户实习-项目经验
	 * 
	 * @param fid
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object getProjectexpDetail(String fid) throws HttpRequestException, JSONException;

	/**
	 * 删除实习-项目经验
	 * 
	 * @param fid
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object delProjectexp(String fid) throws HttpRequestException, JSONException;

	/**
	 * 根据fid 修改实习-项目经验
	 * 
	 * @param param
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object updateProjectexp(Map<String, String> param) throws HttpRequestException, JSONException;

	/**
	 *保存实习-项目经验
	 * 
	 * @param param
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object saveWorkexp(Map<String, String> param) throws HttpRequestException, JSONException;

	/**
	 * 根据fid 删除工作经历
	 * 
	 * @param fid
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object delWorkexp(String fid) throws HttpRequestException, JSONException;

	/**
	 * 根据fid 删除用户教育经历
	 * 
	 * @param fid
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object delEduexp(String fid) throws HttpRequestException, JSONException;

	/**
	 * 获取求职信息
	 * 
	 * @param resumeId
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object getExpectJobInfo(String resumeId) throws HttpRequestException, JSONException;

	/**
	 * 修改求职信息
	 * 
	 * @param param
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object updateExpectjob(Map<String, String> param) throws HttpRequestException, JSONException;

	/**
	 * 保存简历基本信息
	 * 
	 * @param param
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object saveResumeBaseinfo(Map<String, String> param) throws HttpRequestException, JSONException;

	/**
	 * 获取证书荣誉信息列表
	 * 
	 * @param resumeId
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object getAwards(String resumeId) throws HttpRequestException, JSONException;

	/**
	 * 根据fid 修改证书荣誉信息
	 * 
	 * @param param
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object updateAward(Map<String, String> param) throws HttpRequestException, JSONException;

	/**
	 * 根据fid 修改业余技能信息
	 * 
	 * @param param
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object updateSkill(Map<String, String> param) throws HttpRequestException, JSONException;

	/**
	 * 修改个人信息
	 * 
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public void editPersoninfo(String token,String currentUserid,String realName,String schoolId, String serial, String sex, String nickName) throws HttpRequestException, JSONException;

	/**
	 * 保存用户头像
	 * 
	 * @param token
	 * @param ins
	 * @return
	 * @throws HttpRequestException
	 */
	public boolean uploadHeadImage(String token, InputStream ins) throws HttpRequestException;

	/**
	 * 获取成就信息列表
	 * 
	 * @param resumeId
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public List<AchievementInfo> getAchievement(String resumeId) throws HttpRequestException, JSONException;

	/**
	 * 添加成就信息列表
	 * 
	 * @param param
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object addAchievement(Map<String, String> param) throws HttpRequestException, JSONException;

	/**
	 * 修改成就信息列表
	 * 
	 * @param param
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object updateAchievement(Map<String, String> param) throws HttpRequestException, JSONException;
  
	/**
	 * 根据fid 删除成就信息列表
	 * 
	 * @param fid
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object delAchievement(String fid) throws HttpRequestException, JSONException;
  
	/**
	 * 删除证书荣誉信息列表
	 * @param fid
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object delAward(String fid) throws HttpRequestException, JSONException;

	/**
	 * 获取视频信息
	 * 
	 * @param resumeId
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object getVideoInfo(String resumeId) throws HttpRequestException, JSONException;

	/**
	 * 删除视频信息
	 * 
	 * @param fid
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object delVideoInfo(String fid) throws HttpRequestException, JSONException;

	/**
	 * 保存教育经历
	 * 
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object saveEduexp(String id, String userId, String resumeId, String startYear, String startMonth, String endYear, String endMonth,
			String school, String specialty, String specialty_cn, String education, String education_cn) throws HttpRequestException, JSONException;
  
	/** 
	 * 获取专业技能信息列表
	 * @param resumeId
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object getSkills(String resumeId) throws HttpRequestException, JSONException;

	/** 
	 * 根据fid 删除专业技能信息列表
	 * @param fid
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object delSkill(String fid) throws HttpRequestException, JSONException;

	/** 
	 * 上传图片到服务端
	 * @param dataURL 图片资源
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object uploadImg(InputStream dataURL) throws HttpRequestException, JSONException;
	
	/** 
	 * 保存图片到服务端
	 * @param userId
	 * @param resumeid
	 * @param imgUrl 图片地址
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object saveHeadImg(String userId, String resumeid, String imgUrl) throws HttpRequestException, JSONException;

	/** 
	 * 保存进行中，沟通中，期望等属性的接口
	 * @param resumeId
	 * @param title 求职意向＋城市
	 * @param nature 性格
	 * @param trade 求职意向
	 * @param experience 工作年限
	 * @param education 学历
	 * @param major 专业
	 * @param district 求职意向城市
	 * @param wage 期望工资
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object saveResumeBaseinfo(String resumeId, String title, String nature, String nature_cn, String trade,
			String trade_cn, String experience, String experience_cn, String education, String education_cn, String major,
			String major_cn, String district, String district_cn, String wage, String wage_cn, String jobs, String jobs_cn,
			String current, String current_cn, String specialty, String realName, String sex, String birthday,
			String phone, String email) throws HttpRequestException, JSONException;
}
