/*
 * Sends résumé, job and category requests for the user's personal center to a backend, off the
 * calling thread, and reports each outcome through a callback. Each public method packs its
 * arguments into a String array, or passes one Map, and starts a new task of a matching inner
 * AppAsyncTask subclass. It then records the task in runningTasks. Each task's doExecute reads
 * those arguments by position and calls one method of the shared MycenterReqService. Results and
 * failures reach the caller only through the RequestListener given to that call. stopRunningTasks
 * hands the whole recorded list to AsyncTaskCancel.
 */
package com.zentero.cn.recruit.module.mycenter;

import android.os.AsyncTask;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.bean.AchievementInfo;
import com.zentero.cn.recruit.bean.EducationExper;
import com.zentero.cn.recruit.bean.RecommandJD;
import com.zentero.cn.recruit.bean.ResumeInfo;
import com.zentero.cn.recruit.bean.WorkExperience;
import com.zentero.cn.recruit.commons.http.AppAsyncTask;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.requestHandler.MycenterReqService;
import com.zentero.cn.recruit.requestHandler.requestImpl.MycenterReqImpl;
import com.zentero.cn.recruit.util.AsyncTaskCancel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One instance owns one request service and the list of tasks it has started. The inner task
 * classes are non-static, so each one reads mycenterReqService from the enclosing model when
 * doExecute runs. Tasks are appended to runningTasks right after they start, and nothing in this
 * class removes them. The list therefore holds every task started since construction, and
 * stopRunningTasks acts on all of them.
 */
public class MycenterModel {

    /**
     * Created once per model and shared by every inner task. All network work in this file goes
     * through its methods, so replacing the implementation here changes the backend for every
     * request below.
     */
    private MycenterReqService mycenterReqService = new MycenterReqImpl();

    //运行的异步任务
    private List<AsyncTask> runningTasks = new ArrayList<AsyncTask>();

    /**
     * 编辑个人简历
     *
     * @param access_token 令牌
     * @param account_id   用户id
     * @param reallyname   姓名
     * @param school_id    学校
     * @param serial       用户号
     * @param sex          性别
     * @param nickName     昵称
     *
     * @param reqListener
     */
    public void editPersonalinfo(String access_token, String account_id, String reallyname, String school_id,
                                 String serial, String sex, String nickName, RequestListener
                                         reqListener) {
        // Each call builds a fresh task, because an Android AsyncTask instance can be executed
        // only once. The listener is held by the task, not by the model, so overlapping calls keep
        // their callbacks apart.
        EditPersonalinfoTask editPersonalinfo = new EditPersonalinfoTask(reqListener);
        // The array order is the contract with EditPersonalinfoTask.doExecute, which reads
        // params[0] through params[6] by position. The trailing comma adds no element, so the
        // array has exactly seven entries. Swapping two arguments here would send, for example,
        // the nickname into the sex slot without any error.
        editPersonalinfo.execute(new String[] {
                access_token, account_id, reallyname, school_id, serial, sex, nickName,

        });
        // Recorded only after execute has started the task, so the task is listed whether or not
        // it has already finished by the time stopRunningTasks runs.
        runningTasks.add(editPersonalinfo);
    }

    /**
     * 查询推介职位
     *
     * @param userid      用户编号
     * @param reqListener
     */
    public void queryRecommandJd(String userid, RequestListener reqListener) {
        // The userid string is parsed to an int later, inside QueryRecommandJDTask.doExecute. A
        // null or non-numeric id therefore fails in the background work, not in this method.
        QueryRecommandJDTask queryRecommandJDTask = new QueryRecommandJDTask(reqListener);
        queryRecommandJDTask.execute(new String[] {
                userid,
        });
        runningTasks.add(queryRecommandJDTask);
    }

    /**
     * 查询简历基础信息
     *
     * @param userid
     * @param reqListener
     */
    public void queryResumeinfo(String userid, RequestListener reqListener) {
        QueryResumeTask queryResumeTask = new QueryResumeTask(reqListener);
        // Started through AppAsyncTask.executeMulti instead of execute. Recording in runningTasks
        // and wiring the listener work the same way whichever start method is used.
        queryResumeTask.executeMulti(new String[] {
                userid,
        });
        runningTasks.add(queryResumeTask);
    }

    /**
     * 查询工作经历
     */
    public void queryWorkexperList(String userid, RequestListener reqListener) {
        QueryWorkExperListTask queryWorkExperListTask = new QueryWorkExperListTask(reqListener);
        // Single-element array. QueryWorkExperListTask parses params[0] with Integer.parseInt, so
        // "17" becomes 17, while an empty string throws NumberFormatException.
        queryWorkExperListTask.executeMulti(new String[] {
                userid
        });
        runningTasks.add(queryWorkExperListTask);
    }

    /**
     * 保存工作经历基本信息
     */
    public void saveWorkexper(Map<String, String> map, RequestListener reqListener) {
        SaveWorkExperTask saveWorkExperTask = new SaveWorkExperTask(reqListener);
        // The map goes in as the single varargs element, so SaveWorkExperTask reads it as
        // params[0]. Its keys are forwarded untouched to saveWorkexp, so the caller chooses the
        // field names.
        saveWorkExperTask.execute(map);
        runningTasks.add(saveWorkExperTask);
    }

    /**
     * 保存教育经历
     */
    public void saveEduexper(String id, String account_id, String cv_id, String start, String start_m, String end, String end_m, String name, String required, String required_m, String sess, String sess_m, RequestListener reqListener) {
        SaveEduExperTask saveEduExperTask = new SaveEduExperTask(reqListener);
        // Twelve values in fixed order. SaveEduExperTask maps index 0 to id through index 11 to
        // sess_m, so adding a field means changing this array and that task together. The trailing
        // comma adds no element.
        saveEduExperTask.execute(new String[] {
                id, account_id, cv_id, start, start_m, end, end_m, name, required, required_m, sess, sess_m,
        });
        runningTasks.add(saveEduExperTask);
    }

    /**
     * 删除教育经历
     */
    public void delEduexper(String id, RequestListener reqListener) {
        DelEduExperTask delEduExperTask = new DelEduExperTask(reqListener);
        // The id to delete is the only element, and DelEduExperTask forwards it unchanged to
        // delEduexp.
        delEduExperTask.execute(new String[] {
                id,
        });
        runningTasks.add(delEduExperTask);
    }

    /**
     * 删除工作经历
     */
    public void delWorkexper(String id, RequestListener reqListener) {
        DelWorkExperTask delWorkExperTask = new DelWorkExperTask(reqListener);
        // Same single-id layout as delEduexper. DelWorkExperTask passes params[0] on to
        // delWorkexp.
        delWorkExperTask.execute(new String[] {
                id,
        });
        runningTasks.add(delWorkExperTask);
    }

    /**
     * 收藏职位
     */
    public void collectJob(String userid, String jobsid, String jobs_title, RequestListener reqListener) {
        CollectJobTask collectJobTask = new CollectJobTask(reqListener);
        // Positions 0 to 2 are read by CollectJobTask as accountId, jobsId and title, so the
        // userid argument here arrives there as accountId.
        collectJobTask.execute(new String[] {
                userid, jobsid, jobs_title
        });
        runningTasks.add(collectJobTask);
    }

    /**
     * 取消职位收藏
     */
    public void cancelCollectJob(String collectId, RequestListener reqListener) {
        CancelCollectJobTask cancelCollectJobTask = new CancelCollectJobTask(reqListener);
        // Only the collection record's id is sent. CancelCollectJobTask passes it alone to
        // cancelCollectJob, with no user or job id.
        cancelCollectJobTask.execute(new String[] {
                collectId
        });
        runningTasks.add(cancelCollectJobTask);
    }

    /**
     * 职位点赞
     */
    public void thumbnailJob(String userid, String jobsid, String jobs_title, RequestListener reqListener) {
        ThumbnailJobTask thumbnailJobTask = new ThumbnailJobTask(reqListener);
        // Same three-value layout as collectJob: userid, jobsid and jobs_title in that order.
        // ThumbnailJobTask forwards them to jobFabulou.
        thumbnailJobTask.execute(new String[] {
                userid, jobsid, jobs_title
        });
        runningTasks.add(thumbnailJobTask);
    }

    /**
     * 获取收藏的职位列表
     */
    public void queryCollectJobs(String AccountId, String page, String number, RequestListener reqListener) {
        QueryCollectJobsTask queryCollectJobsTask = new QueryCollectJobsTask(reqListener);
        // Paging values stay strings all the way through. For example, ("42", "1", "10") reaches
        // getCollectJobList as accountId "42", page "1" and number "10", with no parsing in
        // between.
        queryCollectJobsTask.execute(new String[] {
                AccountId, page, number
        });
        runningTasks.add(queryCollectJobsTask);
    }

    /**
     * 获取应聘简历状态列表
     */
    public void queryResumeStatus(String userid, String page, String number, RequestListener reqListener) {
        QueryResumeStatusTask queryResumeStatusTask = new QueryResumeStatusTask(reqListener);
        // userid fills position 0, which QueryResumeStatusTask names accountId before passing it,
        // with page and number, to getResumeStatusList.
        queryResumeStatusTask.execute(new String[] {
                userid, page, number
        });
        runningTasks.add(queryResumeStatusTask);
    }

    /**
     * 保存简历基础信息
     */
    public void saveBaseResumeinfo(Map<String, String> map, RequestListener reqListener) {
        SaveBasicResumeinfoTask saveResumeinfoTask = new SaveBasicResumeinfoTask(reqListener);
        // The map is handed over whole as params[0]. SaveBasicResumeinfoTask forwards it to
        // saveResumeBaseinfo without reading any key.
        saveResumeinfoTask.execute(map);
        runningTasks.add(saveResumeinfoTask);
    }

    /**
     * 查询教育经历列表
     */

    public void queryEdecationexperList(String userid, RequestListener reqListener) {
        QueryEducationExperListTask queryEducationExperListTask = new QueryEducationExperListTask(reqListener);
        // The id is parsed with Integer.parseInt inside QueryEducationExperListTask, so it must
        // hold a plain decimal integer within int range.
        queryEducationExperListTask.executeMulti(new String[] {
                userid
        });
        runningTasks.add(queryEducationExperListTask);
    }

    /**
     * 获取专业类型
     */
    public void queryMajorCategory(RequestListener reqListener) {
        QueryMajorCategoryTask queryMajorCategoryTask = new QueryMajorCategoryTask(reqListener);
        // An empty array is enough here, because QueryMajorCategoryTask.doExecute never reads its
        // params. The same holds for the basic, area and job category queries below.
        queryMajorCategoryTask.execute(new String[] {
        });
        runningTasks.add(queryMajorCategoryTask);
    }

    /**
     * 获取基本类型
     */
    public void queryBasicCategory(RequestListener reqListener) {
        QueryBasicCategoryTask queryBasicCategoryTask = new QueryBasicCategoryTask(reqListener);
        // The task ignores params and calls queryBasicCategorys with no arguments.
        queryBasicCategoryTask.execute(new String[] {
        });
        runningTasks.add(queryBasicCategoryTask);
    }

    /**
     * 获取地点类型
     */
    public void queryAreaCategory(RequestListener reqListener) {
        QueryAreaCategoryTask queryAreaCategoryTask = new QueryAreaCategoryTask(reqListener);
        queryAreaCategoryTask.execute(new String[] {
        });
        runningTasks.add(queryAreaCategoryTask);
    }

    /**
     * 获取职位类型
     */
    public void queryJobCategory(RequestListener reqListener) {
        QueryJobCategoryTask queryJobCategoryTask = new QueryJobCategoryTask(reqListener);
        queryJobCategoryTask.execute(new String[] {
        });
        runningTasks.add(queryJobCategoryTask);
    }

    /**
     * 获取新开的职位
     */
    public void getLatestJobs(String pageNum, String pageSize, RequestListener reqListener) {
        GetLatestJobTask getLatestJobTask = new GetLatestJobTask(reqListener);
        // pageNum and pageSize pass through GetLatestJobTask unparsed to getLatestJob. The task's
        // result is typed as a List of RecommandJD.
        getLatestJobTask.execute(new String[] {
                pageNum, pageSize
        });
        runningTasks.add(getLatestJobTask);
    }

    /**
     * 获取获奖经历
     */
    public void getAchievement(String cvId, RequestListener reqListener) {
        QueryAchievementTask queryAchievementTask = new QueryAchievementTask(reqListener);
        // cvId travels as params[0] to getAchievement. This task's result type is a List of
        // AchievementInfo rather than Object.
        queryAchievementTask.executeMulti(new String[] {
                cvId
        });
        runningTasks.add(queryAchievementTask);
    }

    /**
     * 添加获奖经历
     */
    public void addAchievement(Map<String, String> params, RequestListener reqListener) {
        AddAchievementTask addAchievementTask = new AddAchievementTask(reqListener);
        // The parameter map is passed whole, and AddAchievementTask gives it to addAchievement as
        // params[0].
        addAchievementTask.execute(params);
        runningTasks.add(addAchievementTask);
    }

    /**
     * 删除获奖经历
     */
    public void delAchievement(String id, RequestListener reqListener) {
        DelAchievementTask delAchievementTask = new DelAchievementTask(reqListener);
        // The single id goes to delAchievement through DelAchievementTask.
        delAchievementTask.execute(new String[] {
                id
        });
        runningTasks.add(delAchievementTask);
    }

    /**
     * 获取项目经歴 详情
     */
    public void getProjectDetail(String id, RequestListener reqListener) {
        QueryProjectexpDetailTask queryProjectexpTask = new QueryProjectexpDetailTask
                (reqListener);
        // The one id selects a single project entry. QueryProjectexpDetailTask forwards it to
        // getProjectexpDetail.
        queryProjectexpTask.executeMulti(new String[] {
                id
        });
        runningTasks.add(queryProjectexpTask);
    }

    /**
     * 获取项目经历列表
     */
    public void getProjectexpList(String cv_id, String pagenum, String pagesize, RequestListener reqListener) {
        QueryProjectexpListTask queryProjectexpListTask = new QueryProjectexpListTask(reqListener);
        // The order cv_id, pagenum, pagesize must match QueryProjectexpListTask, which reads
        // params[0], params[1] and params[2] into those names.
        queryProjectexpListTask.executeMulti(new String[] {
                cv_id, pagenum, pagesize
        });
        runningTasks.add(queryProjectexpListTask);
    }

    /**
     * 添加或者更新项目经
     */
    public void updateProjectexp(Map<String, String> params, RequestListener reqListener) {
        UpdateProjectexpTask updateProjectexpTask = new UpdateProjectexpTask(reqListener);
        // The whole map reaches updateProjectexp as params[0]. This class does not split adding
        // from updating; that choice is left to the map's contents and the service.
        updateProjectexpTask.execute(params);
        runningTasks.add(updateProjectexpTask);
    }

    /**
     * 删除项目经
     */
    public void delProjectexp(String id, RequestListener reqListener) {
        DelProjectexpTask delProjectexpTask = new DelProjectexpTask(reqListener);
        // The id is forwarded alone to delProjectexp through DelProjectexpTask.
        delProjectexpTask.execute(new String[] {
                id
        });
        runningTasks.add(delProjectexpTask);
    }

    /**
     * 获取技能专长
     *
     * @param cv_id
     * @param reqListener
     */
    public void getSkills(String cv_id, RequestListener reqListener) {
        QuerySkillsTask querySkillsTask = new QuerySkillsTask(reqListener);
        // cv_id is the only element and goes to getSkills unchanged.
        querySkillsTask.executeMulti(new String[] {
                cv_id
        });
        runningTasks.add(querySkillsTask);
    }

    /**
     * 添加/更改技能
     *
     * @param map
     * @param reqListener
     */
    public void updateSkill(Map<String, String> map, RequestListener reqListener) {
        UpdateSkillTask updateSkillTask = new UpdateSkillTask(reqListener);
        // The map is passed as params[0] to updateSkill. It uses executeMulti, like updateAward
        // and updateExpectjob.
        updateSkillTask.executeMulti(map);
        runningTasks.add(updateSkillTask);
    }

    /**
     * 删除技能
     *
     * @param id
     * @param reqListener
     */
    public void delSkill(String id, RequestListener reqListener) {
        DelSkillTask delSkillTask = new DelSkillTask(reqListener);
        delSkillTask.execute(new String[] {
                id
        });
        runningTasks.add(delSkillTask);
    }

    /**
     * 获取奖项
     *
     * @param cv_id
     * @param reqListener
     */
    public void getAwards(String cv_id, RequestListener reqListener) {
        QueryAwardsTask queryAwardsTask = new QueryAwardsTask(reqListener);
        // Loads awards by cv_id through QueryAwardsTask, which calls getAwards.
        queryAwardsTask.executeMulti(new String[] {
                cv_id
        });
        runningTasks.add(queryAwardsTask);
    }

    /**
     * 添加/更改奖项
     *
     * @param map
     * @param reqListener
     */
    public void updateAward(Map<String, String> map, RequestListener reqListener) {
        UpdateAwardTask updateAwardTask = new UpdateAwardTask(reqListener);
        // The map is given whole to updateAward through UpdateAwardTask.
        updateAwardTask.executeMulti(map);
        runningTasks.add(updateAwardTask);
    }

    /**
     * 删除奖项
     *
     * @param id
     * @param reqListener
     */
    public void delAward(String id, RequestListener reqListener) {
        DelAwardTask delAwardTask = new DelAwardTask(reqListener);
        // Only the award id is sent. DelAwardTask forwards it to delAward.
        delAwardTask.execute(new String[] {
                id
        });
        runningTasks.add(delAwardTask);
    }

    /**
     * 获取视频简历
     *
     * @param cv_id
     * @param reqListener
     */
    public void getVideoInfo(String cv_id, RequestListener reqListener) {
        QueryVideoTask queryVideoTask = new QueryVideoTask(reqListener);
        // Video lookup is keyed by cv_id, not by a separate video id.
        queryVideoTask.executeMulti(new String[] {
                cv_id
        });
        runningTasks.add(queryVideoTask);
    }

    /**
     * 删除视频简历
     *
     * @param cv_id
     * @param reqListener
     */
    public void delVideoInfo(String cv_id, RequestListener reqListener) {
        DelVideoTask delVideoTask = new DelVideoTask(reqListener);
        // Deletion is also keyed by cv_id. DelVideoTask passes it straight to delVideoInfo.
        delVideoTask.executeMulti(new String[] {
                cv_id
        });
        runningTasks.add(delVideoTask);
    }

    /**
     * 获取取意向职位
     */
    public void getExpjobInfo(String id, RequestListener reqListener) {
        QueryExpjobTask queryExpjobTask = new QueryExpjobTask(reqListener);
        // The id goes to getExpectJobInfo through QueryExpjobTask.
        queryExpjobTask.executeMulti(new String[] {
                id
        });
        runningTasks.add(queryExpjobTask);
    }

    /**
     * 更新意向职位
     */
    public void updateExpectjob(Map<String, String> map, RequestListener reqListener) {
        UpdateExpectjobTask task = new UpdateExpectjobTask(reqListener);
        // The map reaches updateExpectjob as params[0] of UpdateExpectjobTask.
        task.executeMulti(map);
        runningTasks.add(task);
    }

    // 更新意向职位
    class UpdateExpectjobTask extends AppAsyncTask<Map<String, String>, Void, Object> {

        /**
         * Set once in the constructor. It is the task's only state, used by onResult for success
         * and by onFailure for errors.
         */
        private RequestListener reqListener;

        public UpdateExpectjobTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        /**
         * Runs the request through the enclosing model's service. params[0] is the map that
         * updateExpectjob received, and the returned object has the Result type that onResult
         * receives.
         */
        @Override
        protected Object doExecute(Map<String, String>... params)
                throws Exception {
            return mycenterReqService.updateExpectjob(params[0]);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        /**
         * Passes the response and the exception to onFail unchanged. Nothing here retries the
         * request or translates the error.
         */
        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    // 获取意向职位
    class QueryExpjobTask extends AppAsyncTask<String, Void, Object> {

        private RequestListener reqListener;

        public QueryExpjobTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(String... params)
                throws Exception {
            // params[0] is the id given to getExpjobInfo. Any exception from the service leaves
            // doExecute, because the method declares throws Exception.
            return mycenterReqService.getExpectJobInfo(params[0]);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    // 删除视频简历
    class DelVideoTask extends AppAsyncTask<String, Void, Object> {

        private RequestListener reqListener;

        public DelVideoTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(String... params)
                throws Exception {
            // The value here is the cv_id passed to delVideoInfo.
            return mycenterReqService.delVideoInfo(params[0]);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    // 获取视频简历
    class QueryVideoTask extends AppAsyncTask<String, Void, Object> {

        private RequestListener reqListener;

        public QueryVideoTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(String... params)
                throws Exception {
            // Returns whatever getVideoInfo produces, typed only as Object, so the listener has to
            // cast it.
            return mycenterReqService.getVideoInfo(params[0]);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    // 删除奖项
    class DelAwardTask extends AppAsyncTask<String, Void, Object> {

        private RequestListener reqListener;

        public DelAwardTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(String... params)
                throws Exception {
            // params[0] holds the award id from delAward.
            return mycenterReqService.delAward(params[0]);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    // 更新奖项
    class UpdateAwardTask extends AppAsyncTask<Map<String, String>, Void, Object> {

        private RequestListener reqListener;

        public UpdateAwardTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(Map<String, String>... params)
                throws Exception {
            // params[0] is the map given to updateAward. It is not copied or checked here.
            return mycenterReqService.updateAward(params[0]);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    // 获取奖项
    class QueryAwardsTask extends AppAsyncTask<String, Void, Object> {

        private RequestListener reqListener;

        public QueryAwardsTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(String... params)
                throws Exception {
            // Returns the service result as Object. Callers of getAwards cast it in onSuccess.
            return mycenterReqService.getAwards(params[0]);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    // 删除技能专长
    class DelSkillTask extends AppAsyncTask<String, Void, Object> {

        private RequestListener reqListener;

        public DelSkillTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(String... params)
                throws Exception {
            // params[0] is the skill id from delSkill.
            return mycenterReqService.delSkill(params[0]);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    // 获取技能专长
    class QuerySkillsTask extends AppAsyncTask<String, Void, Object> {

        private RequestListener reqListener;

        public QuerySkillsTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(String... params)
                throws Exception {
            // params[0] is the cv_id from getSkills.
            return mycenterReqService.getSkills(params[0]);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    // 更新技能
    class UpdateSkillTask extends AppAsyncTask<Map<String, String>, Void, Object> {

        private RequestListener reqListener;

        public UpdateSkillTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(Map<String, String>... params)
                throws Exception {
            // The map reaches updateSkill as given.
            return mycenterReqService.updateSkill(params[0]);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    // 删除项目经歷
    class DelProjectexpTask extends AppAsyncTask<String, Void, Object> {

        private RequestListener reqListener;

        public DelProjectexpTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(String... params)
                throws Exception {
            // Forwards the project entry id to delProjectexp.
            return mycenterReqService.delProjectexp(params[0]);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    // 更新項目經歷
    class UpdateProjectexpTask extends AppAsyncTask<Map<String, String>, Void, Object> {

        private RequestListener reqListener;

        public UpdateProjectexpTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(Map<String, String>... params)
                throws Exception {
            // Forwards the add-or-update map to updateProjectexp.
            return mycenterReqService.updateProjectexp(params[0]);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    //获取项目经历 列表
    class QueryProjectexpListTask extends AppAsyncTask<String, Void, Object> {

        private RequestListener reqListener;

        public QueryProjectexpListTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(String... params)
                throws Exception {
            // The positions follow getProjectexpList's call order. An array with fewer than three
            // entries would throw ArrayIndexOutOfBoundsException here.
            String cv_id = params[0];
            String pagenum = params[1];
            String pagesize = params[2];
            return mycenterReqService.getProjectexpList(cv_id, pagenum, pagesize);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    //获取项目经历详情
    class QueryProjectexpDetailTask extends AppAsyncTask<String, Void, Object> {

        private RequestListener reqListener;

        public QueryProjectexpDetailTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(String... params)
                throws Exception {
            // params[0] is the single project id from getProjectDetail.
            return mycenterReqService.getProjectexpDetail(params[0]);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    //删除获奖经历
    class DelAchievementTask extends AppAsyncTask<String, Void, Object> {

        private RequestListener reqListener;

        public DelAchievementTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(String... params)
                throws Exception {
            // Forwards the achievement id to delAchievement.
            return mycenterReqService.delAchievement(params[0]);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    //添加获奖经历
    class AddAchievementTask extends AppAsyncTask<Map<String, String>, Void, Object> {

        private RequestListener reqListener;

        public AddAchievementTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(Map<String, String>... params)
                throws Exception {
            // Forwards the achievement map to addAchievement.
            return mycenterReqService.addAchievement(params[0]);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    //获取获奖经历
    class QueryAchievementTask extends AppAsyncTask<String, Void, List<AchievementInfo>> {

        private RequestListener reqListener;

        public QueryAchievementTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected List<AchievementInfo> doExecute(String... params)
                throws Exception {
            // The result is typed List of AchievementInfo, so onResult and onFailure use that type
            // in place of Object.
            return mycenterReqService.getAchievement(params[0]);
        }

        @Override
        protected void onResult(List<AchievementInfo> resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<List<AchievementInfo>> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    //获取最新职位
    class GetLatestJobTask extends AppAsyncTask<String, Void, List<RecommandJD>> {

        private RequestListener reqListener;

        public GetLatestJobTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected List<RecommandJD> doExecute(String... params)
                throws Exception {
            // The values are read in the order getLatestJobs packed them, pageNum first and
            // pageSize second.
            String pageNum = params[0];
            String pageSize = params[1];
            return mycenterReqService.getLatestJob(pageNum, pageSize);
        }

        @Override
        protected void onResult(List<RecommandJD> resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<List<RecommandJD>> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    //获取职位类型
    class QueryJobCategoryTask extends AppAsyncTask<String, Void, Object> {
        private RequestListener reqListener;

        public QueryJobCategoryTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(String... params) throws Exception {
            // Ignores params entirely. The empty array from queryJobCategory is never read.
            return mycenterReqService.queryJobCategorys();
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    //获取区域类型
    class QueryAreaCategoryTask extends AppAsyncTask<String, Void, Object> {
        private RequestListener reqListener;

        public QueryAreaCategoryTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(String... params) throws Exception {
            // No input is needed. The area category list comes straight from queryAreaCategorys.
            return mycenterReqService.queryAreaCategorys();
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    //获取基本类型
    class QueryBasicCategoryTask extends AppAsyncTask<String, Void, Object> {
        private RequestListener reqListener;

        public QueryBasicCategoryTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(String... params) throws Exception {
            // No input is needed. Calls queryBasicCategorys with no arguments.
            return mycenterReqService.queryBasicCategorys();
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }
    }

    //获取专业类型
    class QueryMajorCategoryTask extends AppAsyncTask<String, Void, Object> {
        private RequestListener reqListener;

        public QueryMajorCategoryTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(String... params) throws Exception {
            // No input is needed. Calls queryMajorCategorys with no arguments.
            return mycenterReqService.queryMajorCategorys();
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }
    }

    //取消收藏职位
    class CancelCollectJobTask extends AppAsyncTask<String, Void, Object> {

        private RequestListener reqListener;

        public CancelCollectJobTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(String... params)
                throws Exception {
            // The one value is the collection record id given to cancelCollectJob.
            String collectId = params[0];
            return mycenterReqService.cancelCollectJob(collectId);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    //获取应聘简历状态列表
    class QueryResumeStatusTask extends AppAsyncTask<String, Void, Object> {

        private RequestListener reqListener;

        public QueryResumeStatusTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(String... params)
                throws Exception {
            // Position 0 is named accountId here, although queryResumeStatus fills it from its
            // userid argument.
            String accountId = params[0];
            String page = params[1];
            String number = params[2];
            return mycenterReqService.getResumeStatusList(accountId, page, number);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    //获取收藏的职位列表
    class QueryCollectJobsTask extends AppAsyncTask<String, Void, Object> {

        private RequestListener reqListener;

        public QueryCollectJobsTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(String... params)
                throws Exception {
            // Same three-slot layout as queryCollectJobs: account id, page, number.
            String accountId = params[0];
            String page = params[1];
            String number = params[2];
            return mycenterReqService.getCollectJobList(accountId, page, number);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    //保存简历基础信息
    class SaveBasicResumeinfoTask extends AppAsyncTask<Map<String, String>, Void, Object> {

        private RequestListener reqListener;

        public SaveBasicResumeinfoTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(Map<String, String>... params)
                throws Exception {
            // The map goes unchanged to saveResumeBaseinfo.
            return mycenterReqService.saveResumeBaseinfo(params[0]);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    //职位点赞
    class ThumbnailJobTask extends AppAsyncTask<String, Void, Object> {

        private RequestListener reqListener;

        public ThumbnailJobTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(String... params)
                throws Exception {
            // The values are read in the order thumbnailJob packed them: userid, jobsid,
            // jobs_title.
            String userid = params[0];
            String jobsId = params[1];
            String title = params[2];
            // The like request is made through jobFabulou with the same three values that
            // collectJob would send.
            return mycenterReqService.jobFabulou(userid, jobsId, title);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    //职位收藏
    class CollectJobTask extends AppAsyncTask<String, Void, Object> {

        private RequestListener reqListener;

        public CollectJobTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(String... params)
                throws Exception {
            // The userid from collectJob is read here under the name accountId.
            String accountId = params[0];
            String jobsId = params[1];
            String title = params[2];
            return mycenterReqService.collectJob(accountId, jobsId, title);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    //删除工作经历
    class DelWorkExperTask extends AppAsyncTask<String, Void, Object> {

        private RequestListener reqListener;

        public DelWorkExperTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(String... params)
                throws Exception {
            String id = params[0];
            // Forwards the work-experience id to delWorkexp.
            return mycenterReqService.delWorkexp(id);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    //删除教育经历
    class DelEduExperTask extends AppAsyncTask<String, Void, Object> {

        private RequestListener reqListener;

        public DelEduExperTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(String... params)
                throws Exception {
            String id = params[0];
            // Forwards the education id to delEduexp.
            return mycenterReqService.delEduexp(id);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    //保存教育经历
    class SaveEduExperTask extends AppAsyncTask<String, Void, Object> {

        private RequestListener reqListener;

        public SaveEduExperTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(String... params)
                throws Exception {
            // The twelve reads mirror the array built in saveEduexper. Indexes 0 to 11 must stay
            // in step with that order.
            String id = params[0];
            String account_id = params[1];
            String cv_id = params[2];
            String start = params[3];
            String start_m = params[4];
            String end = params[5];
            String end_m = params[6];
            String name = params[7];
            String required = params[8];
            String required_m = params[9];
            String sess = params[10];
            String sess_m = params[11];
            // The arguments are passed in the same order they were read, so the service receives
            // exactly the caller's order.
            return mycenterReqService.saveEduexp(id, account_id, cv_id, start, start_m, end, end_m, name, required,
                    required_m,
                    sess, sess_m);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    //保存工作经历基本信息
    class SaveWorkExperTask extends AppAsyncTask<Map<String, String>, Void, Object> {

        private RequestListener reqListener;

        public SaveWorkExperTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Object doExecute(Map<String, String>... params)
                throws Exception {
            // The map goes unchanged to saveWorkexp.
            return mycenterReqService.saveWorkexp(params[0]);
        }

        @Override
        protected void onResult(Object resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Object> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    //查询个人教育经历
    class QueryEducationExperListTask extends AppAsyncTask<String, Void, List<EducationExper>> {

        private RequestListener reqListener;

        public QueryEducationExperListTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected List<EducationExper> doExecute(String... params)
                throws Exception {
            String userid = params[0];
            // Integer.parseInt turns "8" into 8. A null, empty or non-numeric id throws
            // NumberFormatException here, before any request is sent.
            return mycenterReqService.queryEducationExperiences(Integer.parseInt(userid));
        }

        @Override
        protected void onResult(List<EducationExper> resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<List<EducationExper>> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    //查询个人工作经历
    class QueryWorkExperListTask extends AppAsyncTask<String, Void, List<WorkExperience>> {

        private RequestListener reqListener;

        public QueryWorkExperListTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected List<WorkExperience> doExecute(String... params)
                throws Exception {
            String userid = params[0];
            // Same parsing rule as the education query: the id string must be a decimal int.
            return mycenterReqService.queryWorkexperiences(Integer.parseInt(userid));
        }

        @Override
        protected void onResult(List<WorkExperience> resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<List<WorkExperience>> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    //查询用户简历信息
    class QueryResumeTask extends AppAsyncTask<String, Void, ResumeInfo> {

        private RequestListener reqListener;

        public QueryResumeTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected ResumeInfo doExecute(String... params)
                throws Exception {
            String userid = params[0];
            // Parsed with Integer.parseInt before queryResumeBaseinfo. The result is a single
            // ResumeInfo rather than a list.
            return mycenterReqService.queryResumeBaseinfo(Integer.parseInt(userid));
        }

        @Override
        protected void onResult(ResumeInfo resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<ResumeInfo> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    //查询会员 推荐职位
    class QueryRecommandJDTask extends AppAsyncTask<String, Void, List<RecommandJD>> {

        private RequestListener reqListener;

        public QueryRecommandJDTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected List<RecommandJD> doExecute(String... params)
                throws Exception {
            String userid = params[0];
            // The id is parsed to an int for queryRecommandJDs. Values beyond int range throw
            // NumberFormatException.
            return mycenterReqService.queryRecommandJDs(Integer.parseInt(userid));
        }

        @Override
        protected void onResult(List<RecommandJD> resultInfo) {
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<List<RecommandJD>> response, Exception ex) {
            reqListener.onFail(response, ex);
        }

    }

    //编辑个人简历基本信息
    class EditPersonalinfoTask extends AppAsyncTask<String, Void, Void> {

        private RequestListener reqListener;

        public EditPersonalinfoTask(RequestListener reqListener) {
            this.reqListener = reqListener;
        }

        @Override
        protected Void doExecute(String... params)
                throws Exception {
            // The seven reads mirror the array built in editPersonalinfo. The trailing comma there
            // adds no eighth element, so index 6 is the last.
            String access_token = params[0];
            String account_id = params[1];
            String reallyname = params[2];
            String school_id = params[3];
            String serial = params[4];
            String sex = params[5];
            String nickName = params[6];

            // The service's return value, if any, is discarded. Only a thrown exception
            // distinguishes failure from success here.
            mycenterReqService.editPersoninfo(access_token, account_id, reallyname, school_id,
                    serial,
                    sex, nickName);
            // Void can only be null, so a normal return carries no data: the listener's onSuccess
            // receives null.
            return null;
        }

        @Override
        protected void onResult(Void resultInfo) {
            // resultInfo is always null for this task, since doExecute returns null.
            reqListener.onSuccess(resultInfo);
        }

        @Override
        protected void onFailure(HttpResponse<Void> response, Exception ex) {
            reqListener.onFail(response, ex);
        }
    }

    //停止所有运行的任务
    public void stopRunningTasks(){

        // Skips the cancel call when no task has been started. The list is not cleared afterwards,
        // so a later call passes the same tasks again along with any new ones.
        if(runningTasks.size() >0){
            // AsyncTaskCancel.cancel receives the live list itself, so it sees every task recorded
            // so far, including those that have already finished.
            AsyncTaskCancel.cancel(runningTasks);
        }
    }

}
