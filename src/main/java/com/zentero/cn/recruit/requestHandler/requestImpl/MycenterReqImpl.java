/*
 * Implements the recruitment app's personal-center service by turning each method call into a
 * single HTTP request against a relative REST path and handing back the server's answer. Most
 * methods follow the same sequence: resolve the path with getUrl from BaseService, create a GET,
 * POST or multipart request through AppRequestUtils, attach path, query, JSON or file parameters,
 * send it, then read the body. Lookup methods turn that body into beans with JsonUtils and a Gson
 * TypeToken. Most save and delete methods instead return the raw body string as an Object for the
 * caller to inspect. Failures reach the caller as HttpRequestException or JSONException.
 */
package com.zentero.cn.recruit.requestHandler.requestImpl;

import android.text.TextUtils;

import com.zentero.cn.recruit.bean.AchievementInfo;
import com.zentero.cn.recruit.bean.AreaCategory;
import com.zentero.cn.recruit.bean.AwardInfo;
import com.zentero.cn.recruit.bean.BasicCategory;
import com.zentero.cn.recruit.bean.CollectedJob;
import com.zentero.cn.recruit.bean.EducationExper;
import com.zentero.cn.recruit.bean.ExpectJobinfo;
import com.zentero.cn.recruit.bean.JobCategory;
import com.zentero.cn.recruit.bean.MajorCategory;
import com.zentero.cn.recruit.bean.ProjectexpInfo;
import com.zentero.cn.recruit.bean.RecommandJD;
import com.zentero.cn.recruit.bean.ResumeInfo;
import com.zentero.cn.recruit.bean.ResumeStatus;
import com.zentero.cn.recruit.bean.SkillInfo;
import com.zentero.cn.recruit.bean.VideoInfo;
import com.zentero.cn.recruit.bean.WorkExperience;
import com.zentero.cn.recruit.commons.http.AppRequestUtils;
import com.zentero.cn.recruit.requestHandler.MycenterReqService;
import com.zentero.cn.recruit.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tsinghuabigdata.edu.commons.http.HttpRequest;
import com.tsinghuabigdata.edu.commons.http.HttpRequestException;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields, so nothing is kept between calls and each method depends only on its
 * arguments and on what getUrl supplies.
 */
public class MycenterReqImpl extends BaseService implements MycenterReqService{

    /**
     * 修改个人信息
     */
    @Override
    public void editPersoninfo(String access_token, String accountId, String reallyName,
                               String schoolId, String serial,
                               String sex, String nickName) throws HttpRequestException, JSONException {
        // The ":accountId" segment in the path matches the key given to putRestfulParam below,
        // while the other values go into a JSON body. The method returns nothing and reads no
        // body, so success is known only by no HttpRequestException or JSONException being thrown.
        String url = getUrl("/rest/studying/v1/users/:accountId/update");
        HttpRequest request = AppRequestUtils.post(url);
        // The access token is sent as a header, not as a body field.
        request.putHeader("access_token", access_token)
                .putRestfulParam("accountId", accountId)
                .putJsonParam("reallyName", reallyName)
                .putJsonParam("schoolId", schoolId)
                .putJsonParam("serial", serial)
                .putJsonParam("sex", sex)
                .putJsonParam("nickName", nickName)
                .requestJson();
    }


    /**
     * 修改账户头像
     */
    @Override
    public boolean uploadHeadImage(String access_token, InputStream fis) throws HttpRequestException{
        // Needs only the token and the stream; no account id is put in the path or the body.
        String url = getUrl("/rest/studying/v1/users/headimage/upload");
        // Uses AppRequestUtils.from, the multipart form, because upload() sends the stream as a
        // file part named "file" rather than as JSON.
        HttpRequest request = AppRequestUtils.from(url);
        request.putHeader("access_token", access_token)
                .putFrom("file", fis, "file")
                .upload();
        // Returns true only when the result read as a String is exactly "OK". The comparison is
        // case-sensitive, so any other text, such as "ok", gives false.
        return request.getResult(String.class).equals("OK");
    }

    /**
     * 上传简历背景图片
     */
    @Override
    public Object uploadImg(InputStream fis) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/file/uploadContentImage");
        HttpRequest request = AppRequestUtils.from(url);
        // Sends the same multipart "file" part as uploadHeadImage but adds no access token header.
        // The body is returned unparsed, so its format is left to the caller.
        request.putFrom("file", fis, "file")
                .upload();
        Object object = request.getBody();
        return object;
    }

    /**
     * 更换简历背景图
     */
    @Override
    public Object saveHeadImg(String userId, String resumeId, String headPath) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/personal/updatePersonHead/:userId/:resumeId");
        HttpRequest request = AppRequestUtils.post(url);
        // userId and resumeId fill the two path placeholders. headPath goes as a request parameter
        // rather than a JSON field, and the body is returned as it is.
        request.putRestfulParam("userId", userId)
                .putRestfulParam("resumeId", resumeId)
                .putRequestParam("headPath", headPath)
                .request();
        Object object = request.getBody();
        return object;
    }

    /**
     * 获取简历推荐职位
     */
    @Override
    public List<RecommandJD> queryRecommandJDs(int number) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/company/v1/recommendJobs");
        HttpRequest request = AppRequestUtils.get(url);
        // The count becomes text by string concatenation, so 5 is sent as "5".
        request.putRequestParam("number", ""+number).request();
        String body = request.getBody();
        // The anonymous TypeToken subclass keeps the generic type List<RecommandJD> at run time,
        // which List.class could not do because of type erasure. Every parsed result below uses
        // the same pattern.
        return JsonUtils.fromJson(body, new TypeToken<List<RecommandJD>>() {});
    }

    /**
     * 获取简历信息
     */
    @Override
    public ResumeInfo queryResumeBaseinfo(int id) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/resume/v1/baseinfo");
        HttpRequest request = AppRequestUtils.get(url);
        // The two queries that follow have the same request shape: the resume id as a query
        // parameter on a GET, with the body parsed into the matching bean type.
        request.putRequestParam("id", ""+id).request();
        String body = request.getBody();
        return JsonUtils.fromJson(body, new TypeToken<ResumeInfo>() {});
    }

    /**
     * 获取简历工作经验信息
     */
    @Override
    public List<WorkExperience> queryWorkexperiences(int id) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/resume/v1/workEperience");
        HttpRequest request = AppRequestUtils.get(url);
        request.putRequestParam("id", ""+id).request();
        String body = request.getBody();
        return JsonUtils.fromJson(body, new TypeToken<List<WorkExperience>>() {});
    }

    /**
     * 获取简历教育经历
     */
    @Override
    public List<EducationExper> queryEducationExperiences(int id) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/resume/v1/educationExperience");
        HttpRequest request = AppRequestUtils.get(url);
        request.putRequestParam("id", ""+id).request();
        String body = request.getBody();
        return JsonUtils.fromJson(body, new TypeToken<List<EducationExper>>() {});
    }

    /**
     * 查询所有求职意向
     */
    @Override
    public List<JobCategory> queryJobCategorys() throws HttpRequestException, JSONException {
        String url = getUrl("/rest/category/findCategoryJobs");
        HttpRequest request = AppRequestUtils.get(url);
        // The four category lookups take no parameters and differ only in path and element type.
        // Each returns the whole list parsed from the body.
        request.request();
        String body = request.getBody();
        return JsonUtils.fromJson(body, new TypeToken<List<JobCategory>>() {});
    }

    /**
     * 查询所有城市
     */
    @Override
    public List<AreaCategory> queryAreaCategorys() throws HttpRequestException, JSONException {
        String url = getUrl("/rest/category/findCategoryArea");
        HttpRequest request = AppRequestUtils.get(url);
        request.request();
        String body = request.getBody();
        return JsonUtils.fromJson(body, new TypeToken<List<AreaCategory>>() {});
    }

    /**
     * 查询所有学历
     */
    @Override
    public List<BasicCategory> queryBasicCategorys() throws HttpRequestException, JSONException {
        String url = getUrl("/rest/category/findBasicCategory");
        HttpRequest request = AppRequestUtils.get(url);
        request.request();
        String body = request.getBody();
        return JsonUtils.fromJson(body, new TypeToken<List<BasicCategory>>() {});
    }

    /**
     * 查询所有专业
     */
    @Override
    public List<MajorCategory> queryMajorCategorys() throws HttpRequestException, JSONException {
        String url = getUrl("/rest/category/findCategoryMajor");
        HttpRequest request = AppRequestUtils.get(url);
        request.request();
        String body = request.getBody();
        return JsonUtils.fromJson(body, new TypeToken<List<MajorCategory>>() {});
    }

    /**
     *保存基本信息
     * @param resumeId
     * @param title 求职意向＋城市
     * @param nature 性格
     * @param nature_cn
     * @param trade 求职意向
     * @param trade_cn
     * @param experience 工作年限
     * @param experience_cn
     * @param education 学历
     * @param education_cn
     * @param major 专业
     * @param major_cn
     * @param district 求职意向城市
     * @param district_cn
     */
    @Override
    public Object saveResumeBaseinfo(String resumeId, String title, String nature, String nature_cn,
                                    String trade, String trade_cn, String experience, String experience_cn,
                                    String education, String education_cn, String major, String major_cn,
                                    String district, String district_cn, String wage ,String wage_cn,
                                     String jobs, String jobs_cn, String current, String current_cn,
                                    String specialty, String realName, String sex, String birthday,
                                    String phone, String email) throws HttpRequestException, JSONException {
        // resumeId is sent twice, under "id" and under "resumeId". Every argument is put even when
        // null or empty, unlike the Map overload below, which skips empty values.
        String url = getUrl("/rest/resume/updateResumeInfo");
        HttpRequest request = AppRequestUtils.post(url);
        request.putJsonParam("id",resumeId)
                .putJsonParam("title",title)
                .putJsonParam("resumeId", resumeId)
                .putJsonParam("nature", nature)
                .putJsonParam("nature_cn", nature_cn)
                .putJsonParam("trade", trade)
                .putJsonParam("trade_cn", trade_cn)
                .putJsonParam("experience", experience)
                .putJsonParam("experience_cn", experience_cn)
                .putJsonParam("education", education)
                .putJsonParam("education_cn", education_cn)
                .putJsonParam("major", major)
                .putJsonParam("major_cn", major_cn)
                .putJsonParam("district", district)
                .putJsonParam("district_cn", district_cn)
                .putJsonParam("wage", wage)
                .putJsonParam("wage_cn", wage_cn)
                .putJsonParam("jobs", jobs)
                .putJsonParam("jobs_cn", jobs_cn)
                .putJsonParam("current", current)
                .putJsonParam("current_cn", current_cn)
                .putJsonParam("specialty", specialty)
                .putJsonParam("realName", realName)
                .putJsonParam("sex", sex)
                .putJsonParam("birthday", birthday)
                .putJsonParam("phone", phone)
                .putJsonParam("email", email)

                .requestJson();
        // The body is parsed as a ResumeInfo but returned as Object, so callers must cast it.
        String body = request.getBody();
        return JsonUtils.fromJson(body, new TypeToken<ResumeInfo>() {
        });
    }

    /**
     * Map variant of saveResumeBaseinfo. "id" is taken from the "resumeId" entry before the loop,
     * so the id is sent even though callers supply only resumeId. If that entry is absent, get
     * returns null and that null is what gets put.
     */
    @Override
    public Object saveResumeBaseinfo(Map<String,String> paramMap) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/resume/updateResumeInfo");
        HttpRequest request = AppRequestUtils.post(url);
        request.putJsonParam("id",paramMap.get("resumeId"));
        // TextUtils.isEmpty is true for null and for "", so blank fields are left out of the body.
        // For example, {"resumeId":"12","email":"","phone":"139"} sends id=12, resumeId=12 and
        // phone, and leaves out email.
        for (String key : paramMap.keySet()){
            if(!TextUtils.isEmpty(paramMap.get(key))){
                request.putJsonParam(key,paramMap.get(key));
            }
        }
        request.requestJson();
        String body = request.getBody();
        return JsonUtils.fromJson(body, new TypeToken<ResumeInfo>() {
        });
    }

    @Override
    public Object saveWorkexp(Map<String,String> paramMap) throws HttpRequestException, JSONException {
        // Unlike the Map form of saveResumeBaseinfo, every entry is copied, including empty or
        // null values, and no "id" is added. The raw body string is returned.
        String url = getUrl("/rest/resume/updateResumeWork");
        HttpRequest request = AppRequestUtils.post(url);
        for (String key : paramMap.keySet()){
            request.putJsonParam(key,paramMap.get(key));
        }
         request.requestJson();
        String body = request.getBody();
        return body;
    }

    @Override
    public Object saveEduexp(String id,
                             String userId,
                             String resumeId,
                             String startYear, String startMonth,
                             String endYear, String endMonth, String school,
                             String specialty, String specialty_cn, String education,
                             String education_cn) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/resume/updateResumeEducation");
        HttpRequest request = AppRequestUtils.post(url);
        // Sends twelve fixed fields, from "id" through "education_cn", whether or not they are
        // empty. The body comes back unparsed.
        request.putJsonParam("id",id)
                .putJsonParam("userId", userId)
                .putJsonParam("resumeId", resumeId)
                .putJsonParam("startYear", startYear)
                .putJsonParam("startMonth", startMonth)
                .putJsonParam("endYear", endYear)
                .putJsonParam("endMonth", endMonth)
                .putJsonParam("school", school)
                .putJsonParam("specialty", specialty)
                .putJsonParam("specialty_cn", specialty_cn)
                .putJsonParam("education", education)
                .putJsonParam("education_cn", education_cn)
        .requestJson();
        String body = request.getBody();
        return body;
    }

    @Override
    public Object delWorkexp(String id) throws HttpRequestException, JSONException {
        // Deletes go out as POST with the record id only in the path and no JSON fields.
        // delEduexp, delAchievement, delProjectexp, delSkill and delAward use the same shape.
        String url = getUrl("/rest/resume/deleteWork/:id");
        HttpRequest request = AppRequestUtils.post(url);
        request.putRestfulParam("id",id)
                .requestJson();
        String body = request.getBody();
        return body;
    }



    @Override
    public Object delEduexp(String id) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/resume/deleteEducation/:id");
        HttpRequest request = AppRequestUtils.post(url);
        request.putRestfulParam("id",id)
                .requestJson();
        String body = request.getBody();
        return body;
    }

    @Override
    public List<CollectedJob> getCollectJobList(String userid, String pageNum, String pageSize) throws HttpRequestException, JSONException {
        // Paging values are taken as strings and placed straight into the path, for example
        // pageNum "1" and pageSize "10". Although the request is a GET, it is sent with
        // requestJson.
        String url = getUrl("/rest/company/jobsCollectionList/:userId/:pageNum/:pageSize");
        HttpRequest request = AppRequestUtils.get(url);
        request.putRestfulParam("userId", userid)
                .putRestfulParam("pageNum", pageNum)
                .putRestfulParam("pageSize", pageSize)
                .requestJson();
        String body = request.getBody();
        return JsonUtils.fromJson(body, new TypeToken<List<CollectedJob>>() {
        });
    }

    /**
     * 获取简历面试进度
     */
    @Override
    public List<ResumeStatus> getResumeStatusList(String userId, String pageNum, String pageSize) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/personal/interViewList/:userId/:pageNum/:pageSize");
        // A POST whose parameters all travel in the path.
        HttpRequest request = AppRequestUtils.post(url);
        request.putRestfulParam("userId", userId)
                .putRestfulParam("pageNum", pageNum)
                .putRestfulParam("pageSize", pageSize)
                .requestJson();
        // The body must be a JSON object, and only its "items" array is kept, turned back into
        // text and parsed as the list. A body like {"items":[a,b]} yields a list of two entries. A
        // missing items key, or a body that is not an object, throws JSONException.
        JSONObject jsonObject = new JSONObject(request.getBody());
        String body = jsonObject.getJSONArray("items").toString();
        return JsonUtils.fromJson(body, new TypeToken<List<ResumeStatus>>() {});
    }

    @Override
    public Object collectJob(String userId, String jobsId,String jobsName) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/company/jobsCollection");
        HttpRequest request = AppRequestUtils.post(url);
        // collectJob and jobFabulou send the same three fields and differ only in endpoint. Both
        // return the raw body.
        request.putJsonParam("userId", userId)
                .putJsonParam("jobsId", jobsId)
                .putJsonParam("jobsName", jobsName)
                .requestJson();
        String body = request.getBody();
        return body;
    }

    @Override
    public Object jobFabulou(String userId, String jobsId,String jobsName) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/company/jobsFabulous");
        HttpRequest request = AppRequestUtils.post(url);
        request.putJsonParam("userId", userId)
                .putJsonParam("jobsId", jobsId)
                .putJsonParam("jobsName", jobsName)
                .requestJson();
        String body = request.getBody();
        return body;
    }

    @Override
    public Object cancelCollectJob(String collectionId) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/company/deleteCollection/:collectionId");
        // Removing a collected job uses a GET, keyed by the collection id in the path.
        HttpRequest request = AppRequestUtils.get(url);
        request.putRestfulParam("collectionId", collectionId)
                .request();
        String body = request.getBody();
        return body;
    }

    @Override
    public List<RecommandJD> getLatestJob(String pageNum,String pageSize) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/company/getNewJobs/:pageNum/:pageSize");
        HttpRequest request = AppRequestUtils.post(url);
        request.putRestfulParam("pageNum", pageNum)
                .putRestfulParam("pageSize", pageSize);
        // Only this POST sets Content-Type explicitly. It carries no JSON fields and is sent with
        // request(). The header is added before request() so that it goes out with the call.
        request.putHeader("Content-Type","application/json");
        request.request();
        String body = request.getBody();
        return JsonUtils.fromJson(body, new TypeToken<List<RecommandJD>>() {
        });
    }

    @Override
    public List<AchievementInfo> getAchievement(String resumeId) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/resume/getAchievement/:resumeId");
        HttpRequest request = AppRequestUtils.get(url);
        // resumeId fills the path, and the body is parsed as a list of AchievementInfo.
        request.putRestfulParam("resumeId", resumeId)
                .request();
        String body = request.getBody();
        return JsonUtils.fromJson(body, new TypeToken<List<AchievementInfo>>() {
        });
    }

    @Override
    public Object addAchievement(Map<String,String> params) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/resume/saveAchievement");
        HttpRequest request = AppRequestUtils.post(url);
        // Every entry is copied without filtering, so the caller decides which keys the server
        // sees.
        for(String key : params.keySet()){
            request.putJsonParam(key,params.get(key));
        }
        request.requestJson();
        String body = request.getBody();
        return body;
    }

    @Override
    public Object updateAchievement(Map<String, String> params) throws HttpRequestException, JSONException {

        return null;
    }

    @Override
    public Object delAchievement(String id) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/resume/deleteAchievement/:id");
        HttpRequest request = AppRequestUtils.post(url);
        request.putRestfulParam("id",id)
                .requestJson();
        String body = request.getBody();
        return body;
    }

    @Override
    public Object getProjectexpDetail(String id) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/resume/showProjectInfo/:id");
        HttpRequest request = AppRequestUtils.post(url);
        // A POST with the id in the path. Unlike the list call below, the body is parsed directly
        // as one ProjectexpInfo, not unwrapped from "items".
        request.putRestfulParam("id",id)
                .request();
        String body = request.getBody();
        return JsonUtils.fromJson(body, new TypeToken<ProjectexpInfo>() {
        });
    }

    @Override
    public Object getProjectexpList(String resumeId, String pageNum, String pageSize) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/resume/queryAllProject/:pageNum/:pageSize");
        HttpRequest request = AppRequestUtils.post(url);
        // Mixes parameter kinds: paging goes in the path and resumeId goes in the JSON body.
        request.putRestfulParam("pageNum", pageNum)
                .putRestfulParam("pageSize", pageSize)
                .putJsonParam("resumeId", resumeId)
                .requestJson();
        String body = request.getBody();
        JSONObject jsonObject = null;
        // The parse failure is printed and then rethrown, so the caller still receives the
        // JSONException rather than a null object.
        try {
             jsonObject = new JSONObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
            throw e;
        }
        // A body that is not a JSON object, or one without an "items" array, throws
        // JSONException.
        return JsonUtils.fromJson(jsonObject.getJSONArray("items").toString(), new TypeToken<List<ProjectexpInfo>>() {});
    }

    @Override
    public Object updateProjectexp(Map<String,String> params) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/resume/updateProject");
        HttpRequest request = AppRequestUtils.post(url);
        // Copies entries without filtering, the same way addAchievement does.
        for(String key : params.keySet()) {
            request.putJsonParam(key, params.get(key));
        }
        request.requestJson();
        String body = request.getBody();
        return body;
    }

    @Override
    public Object delProjectexp(String id) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/resume/deleteProject/:id");
        HttpRequest request = AppRequestUtils.post(url);
        request.putRestfulParam("id", id)
                .requestJson();
        String body = request.getBody();
        return body;
    }

    @Override
    public Object getSkills(String id) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/resume/showResumeSkill/:id");
        // A read sent as POST with the id in the path. The body is parsed as a list of SkillInfo
        // even though one id is passed.
        HttpRequest request = AppRequestUtils.post(url);
        request.putRestfulParam("id",id)
                .request();
        String body = request.getBody();
        return JsonUtils.fromJson(body, new TypeToken<List<SkillInfo>>() {});
    }

    @Override
    public Object updateSkill(Map<String,String> params) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/resume/updateResumeSkill");
        HttpRequest request = AppRequestUtils.post(url);
        for(String key : params.keySet())
        {
            request.putJsonParam(key,params.get(key));
        }
        request.requestJson();
        String body = request.getBody();
        return body;
    }

    @Override
    public Object delSkill(String id) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/resume/deleteSkill/:id");
        HttpRequest request = AppRequestUtils.post(url);
        request.putRestfulParam("id", id)
                .requestJson();
        String body = request.getBody();
        return body;
    }

    @Override
    public Object getAwards(String resumeId) throws HttpRequestException, JSONException {
        // The resume id fills the ":id" placeholder. The restful key must be "id" to match the
        // path, not the argument's name.
        String url = getUrl("/rest/resume/showResumeCredent/:id");
        HttpRequest request = AppRequestUtils.post(url);
        request.putRestfulParam("id", resumeId)
                .request();
        String body = request.getBody();
        return JsonUtils.fromJson(body, new TypeToken<List<AwardInfo>>() {
        });
    }

    @Override
    public Object updateAward(Map<String,String> params) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/resume/updateResumeCredent");
        HttpRequest request = AppRequestUtils.post(url);
        // The award update copies all entries, including empty ones.
        for(String key : params.keySet())
        {
            request.putJsonParam(key,params.get(key));
        }
        request.requestJson();
        String body = request.getBody();
        return body;
    }

    @Override
    public Object delAward(String id) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/resume/deleteCredent/:id");
        HttpRequest request = AppRequestUtils.post(url);
        request.putRestfulParam("id",id)
                .requestJson();
        String body = request.getBody();
        return body;
    }

    @Override
    public Object getVideoInfo(String resumeId) throws HttpRequestException, JSONException {
        // A GET with the resume id in the path. The body is parsed as a single VideoInfo object.
        String url = getUrl("/rest/resume/showResumeVideo/:id");
        HttpRequest request = AppRequestUtils.get(url);
        request.putRestfulParam("id", resumeId)
                .request();
        String body = request.getBody();
        return JsonUtils.fromJson(body, new TypeToken<VideoInfo>() {
        });
    }

    @Override
    public Object delVideoInfo(String resumeId) throws HttpRequestException, JSONException {
        // Sent as a GET to the updateResumeVideo path, carrying only the resume id. The raw body
        // is returned.
        String url = getUrl("/rest/resume/updateResumeVideo/:id");
        HttpRequest request = AppRequestUtils.get(url);
        request.putRestfulParam("id", resumeId)
                .request();
        String body = request.getBody();
        return body;
    }

    @Override
    public Object getExpectJobInfo(String resumeId) throws HttpRequestException, JSONException {
        // Returns a List<ExpectJobinfo> typed as Object, so callers cast to the list type, not to
        // a single bean.
        String url = getUrl("/rest/resume/getWorkExpect/:id");
        HttpRequest request = AppRequestUtils.get(url);
        request.putRestfulParam("id", resumeId)
                .request();
        String body = request.getBody();
        return JsonUtils.fromJson(body, new TypeToken<List<ExpectJobinfo>>() {
        });
    }

    @Override
    public Object updateExpectjob(Map<String,String> params) throws HttpRequestException, JSONException {
        String url = getUrl("/rest/resume/updateWorkExpect");
        HttpRequest request = AppRequestUtils.post(url);
        // Null and empty values are dropped, as in the Map form of saveResumeBaseinfo, but no "id"
        // is added here. Only keys that are present and non-empty in the map are sent.
        for(String key : params.keySet())
        {
            if(!TextUtils.isEmpty(params.get(key)))
            request.putJsonParam(key,params.get(key));
        }
        request.requestJson();
        String body = request.getBody();
        return body;
    }


}
