/*
 * Holds the relative REST paths the app requests, to be joined to RESTFUL_ADDRESS, along with DNS
 * settings. Segments starting with a colon, such as :accountId or :pageNum and :pageSize, mark
 * where a caller puts an id or paging value. GET_PHONENUM_ISUSED ends in a question mark, so query
 * text goes straight after it. RESTFUL_ADDRESS copies a compile-time constant and is inlined
 * wherever it is used. IS_USE_DNSPROXY copies BaseConfig's non-final flag once, when this class is
 * initialised, so later changes to that flag are not seen here. DNS_SERVERS reads the recruit.dns
 * system property once and falls back to the literal default when the property is unset.
 */
package com.zentero.cn.recruit.constant;

/**
 * 请求链接常量类
 */
public class AppRequestConst {

    // 1. 获取验证码 get请求 参数如下: 手机号: mobile
    public static final String GET_GET_VERIFYCODE = "/rest/account/v1/getVeriftCode";

    // 2. 注册账号: Post请求  json请求参数: verifyCode, pwd, mobile
    public static final String POST_REGISTER = "/rest/account/v1/register";

    // 3. 登录请求 post  json请求参数: password, mobile
    public static final String POST_LOGIN_STUDENT = "/rest/account/v1/login";

    // 4. 基础数据类目请求 get  返回JSONArray
    public static final String GET_FIND_BASIC_CATEGORYINFO = "/rest/category/findBasicCategory";
    // 5. 专业类目数据 get  返回JSONArray
    public static final String GET_FIND_MAJOR_CATEGORYINFO = "/rest/category/findCategoryMajor";
    // 6. 区域类目 get  返回JSONArray
    public static final String GET_FIND_AREA_CATEGORYINFO = "/rest/category/findCategoryArea";
    // 7. 职位类目请求 返回JSONArray
    public static final String GET_FIND_ALLJOB_CATEGORYINFO = "/rest/category/findCategoryJobs";

    // 8. 根据用户账号id 获取用户详细信息 get
    public static final String GET_USER_DETAILINFO = "/rest/studying/v1/users/:accountId";
    // 9.退出登录  post
    public static final String POST_LOGOUT_STUDENT = "/rest/studying/v1/users/logout";
    // 10. 保存个人信息 post
    public static final String POST_PERSONINFO_EDIT_UPDATE = "/rest/studying/v1/users/:accountId/update";

    // 11. 获取个人的签到信息
    public static final String GET_GET_CLASSLIST = "/rest/studying/v1/users/trip/:studentId";


    // 重置密码 post json参数: verifyCode, pwd, mobile
    public static final String POST_RESET_PASS = "/rest/account/v1/resetPassword";
    // 获取我的作品列表
    public static final String GET_MYLEARN_WORKLIST = "/rest/studying/v1/tutorial/records";

    // 上传我的作品图片
    public static final String POST_MYLEARN_UPLOADIMAGE = "/rest/upload/v1/tutorial/images";

    // 上传我的作品(包括标题, 描述, 图片ID)
    public static final String POST_MYLEARN_WORKINFO = "/rest/upload/v1/tutorial/images/submit";

    // 初始化APK的配置
    public static final String LOGIN_ACCESS = "/rest/access/config";

    // 上传头像
    public static final String POST_HEADIMG_UPLOAD = "/rest/studying/v1/users/headimage/upload";

    // 获取课程详细信息
    public static final String QUERY_CLASS_INFO = "/rest/studying/v1/classes/:classId/students";

    // 获取最新职位
    public static final String POST_GET_LATESTJOB = "/rest/company/getNewJobs/:pageNum/:pageSize";
    // 获取推荐职位
    public static final String RECOMMEND_JOBS = "/rest/company/v1/recommendJobs";
    /**
     * Holds the same path as RECOMMEND_JOBS, so both names reach one endpoint, but editing one
     * string does not change the other.
     */
    public static final String GET_RECOMMAND_JDLIST = "/rest/company/v1/recommendJobs";

    // 查询某公司详细信息
    public static final String FIND_COMPANY = "/rest/company/findCompany/:companyId";
    // 查询公司图片
    public static final String COMPANY_IMAGES = "/rest/company/findCompanyImg/:companyId";
    // 查询公司的所有职位
    public static final String COMPANY_JOBS = "/rest/company/findJobsList/:companyId/:pageNum/:pageSize";
    // 根据id查询 某个职位的详细信息
    public static final String FIND_JOBS = "/rest/company/findJobs/:id";

    //公司职位点赞
    public static final String POST_JOBSFABULOUS = "/rest/company/jobsFabulous";

    // 搜索职位 公司
    public static final String SEARCH_JOBS = "/rest/search/v1/search";
    //上传日志
    public static final String LOG_UPLOAD = "/rest/log/trace/file/:plat/";

    // 职位收藏
    public static final String POST_COLLECTJOB = "/rest/company/jobsCollection";
    //-------------------------------------------- 简历相关--------------------------------------------

    // 上传图片
    public static final String POST_UPLOADIMG = "/rest/file/uploadContentImage";

    // 获取技能特长
    public static final String POST_GET_SKILLS = "/rest/resume/showResumeSkill/:id";
    // 获取作品的标题和描述信息
    public static final String GET_GETACHIEVEMENT = "/rest/resume/getAchievement/:resumeId";
    // 新增作品信息
    public static final String POST_ADD_ACHIEVEMENT = "/rest/resume/saveAchievement";
    // 删除我的作品信息
    public static final String POST_DEL_ACHIEVEMENT = "/rest/resume/deleteAchievement/:id";
    // 获取获奖情况信息
    public static final String POST_GET_AWARDS = "/rest/resume/showResumeCredent/:id";
    // 删除获奖情况信息
    public static final String POST_DEL_AWARD = "/rest/resume/deleteCredent/:id";
    // 编辑获奖情况
    public static final String POST_UPDATE_AWARDINFO = "/rest/resume/updateResumeCredent";

    // 保存-简历基本信息
    public static final String POST_SAVE_BASIC_RESUMEINFO = "/rest/resume/updateResumeInfo";
    // 获取-基础简历信息
    public static final String GET_RESUME_BASEINFO = "/rest/resume/v1/baseinfo";

    // 获取教育经历 get
    public static final String GET_EDUCATION_EXPERLIST = "/rest/resume/v1/educationExperience";
    // 获取工作经历 get
    public static final String GET_WORKEXPERLIST = "/rest/resume/v1/workEperience";
    // 添加技能信息 post
    public static final String POST_UPDATE_SKILLINFO = "/rest/resume/updateResumeSkill";
    // 获取工作意向
    public static final String GET_GET_EXPECTJOB = "/rest/resume/getWorkExpect/:id";

    // 保存头像
    public static final String POST_SAVE_HEADIMG = "/rest/personal/updatePersonHead/:userId/:resumeId";

    // 获取个人视频
    public static final String GET_GET_VIDELINFO = "/rest/resume/showResumeVideo/:id";
    // 删除个人视频
    public static final String GET_DEL_VIDEOINFO = "/rest/resume/updateResumeVideo/:id";
    // 查询User信息
    public static final String GET_FIND_USER_BYID = "/rest/personal/getUserInfo/:userId";
    // 更新工作意向
    public static final String POST_UPDATE_EXPECTJOB = "/rest/resume/updateWorkExpect";
    // 添加教育经历
    public static final String POST_SAVE_EDUEXP = "/rest/resume/updateResumeEducation";
    //删除教育经历
    public static final String POST_DEL_EDUEXPER = "/rest/resume/deleteEducation/:id";
    // 更新工作经历
    public static final String POST_SAVE_RESUMEWOREXP = "/rest/resume/updateResumeWork";
    //删除工作经历
    public static final String POST_DEL_WORKEXPER = "/rest/resume/deleteWork/:id";
    // 删除技能
    public static final String POST_DEL_SKILL = "/rest/resume/deleteSkill/:id";
    // 查询简历状态(包括未查看简历,已查看简历等)
    public static final String GET_RESUME_STATUS = "/rest/personal/interViewList/:userId/:pageNum/:pageSize";
    // 获取当前已收藏的职位信息
    public static final String GET_COLLECT_JOBLIST = "/rest/company/jobsCollectionList/:userId/:pageNum/:pageSize";
    // 取消收藏的职业
    public static final String GET_CANCEL_COLLECTINJOB = "/rest/company/deleteCollection/:collectionId";
    //获取公司视频
    public static final String GET_GET_COMPANY_VIDEO = "/rest/company/findCompanyVideo/:companyId";

    // 获取项目经验 列表
    public static final String POST_GET_PROJECTINFO_LIST = "/rest/resume/queryAllProject/:pageNum/:pageSize";
    // 根据id获取项目详细经验
    public static final String POST_GET_PROJECTINFO = "/rest/resume/showProjectInfo/:id";
    // 新增或更新项目经验
    public static final String POST_UPDATE_PROJECTEXP = "/rest/resume/updateProject";
    // 删除某条项目经验
    public static final String POST_DEL_PROJECTEXP = "/rest/resume/deleteProject/:id";

    // 推送简历 给后台
    public static final String PULL_RESUME = "/rest/resume/companyInterview";
    // APK升级接口
    public static final String POST_APK_UPDGRADE = "/rest/account/v1/getNewVersion";
    // 完善个人信息
    public static final String POST_UPDATE_EXTRA_PERSONINFO = "/rest/studying/personal/supplement";
    // 服务器地址
    public static final String RESTFUL_ADDRESS = BaseConfig.RESTFUL_ADDRESS;
    //DNS服务器
    public final static String[] DNS_SERVERS = new String[] { System.getProperty("recruit.dns", "114.114.114.114") };
    //检查手机号的URL
    public static final String GET_PHONENUM_ISUSED = "/rest/studying/verify?";
    // 搜索学校
    public static final String GET_QUERY_BLURSCHOOL = "/rest/studying/schools";
    // 我的课程
    public static final String GET_MY_COURSE = "/rest/studying/v1/tutorial/records-day";
    //是否使用DNSPROXY功能
    public static final boolean IS_USE_DNSPROXY = BaseConfig.IS_USE_DNSPROXY;

}
