/*
 * Loads job and company details, runs a paged job search and posts a resume for a job. The detail
 * lookups are GETs whose whole JSON body maps onto one bean. The search and the resume submission
 * are POSTs: their fields are set with putJsonParam and sent with requestJson. The search result
 * is read from a nested jobPager object, not from the top level of the body.
 */
package com.zentero.cn.recruit.requestHandler.requestImpl;

import android.text.TextUtils;

import com.zentero.cn.recruit.bean.CompanyInfo;
import com.zentero.cn.recruit.bean.JobDetail;
import com.zentero.cn.recruit.bean.JobInfo;
import com.zentero.cn.recruit.commons.http.AppRequestUtils;
import com.zentero.cn.recruit.requestHandler.JobService;
import com.zentero.cn.recruit.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tsinghuabigdata.edu.commons.http.HttpRequest;
import com.tsinghuabigdata.edu.commons.http.HttpRequestException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JobServiceImpl extends BaseService implements JobService {

    public JobDetail getJobById(int id) throws HttpRequestException {
        String url = super.getUrl("/rest/company/findJobs/:id");
        HttpRequest request = AppRequestUtils.get(url);
        request.putRestfulParam("id", id+"");
        String response = request.request().getBody();
        JobDetail detail = JsonUtils.fromJson(response, new TypeToken<JobDetail>() {});
        return detail;
    }

    public CompanyInfo getCompanyById(int id) throws HttpRequestException {
        String url = super.getUrl("/rest/company/findCompany/:companyId");
        HttpRequest request = AppRequestUtils.get(url);
        // The method parameter is called id, but it must be bound as companyId because that is the
        // placeholder in this path.
        request.putRestfulParam("companyId", id+"");
        String response = request.request().getBody();
        CompanyInfo companyInfo = JsonUtils.fromJson(response, new TypeToken<CompanyInfo>() {});
        return companyInfo;
    }

    /**
     * Page number and size are sent as strings. searchType is fixed to job, and keyword and
     * orderType are always added. city, edu and exper are added only when non-empty, because
     * TextUtils.isEmpty treats null and "" alike.
     */
    public List<JobInfo> findJobs(String keyword, String city, String exper, String edu, String orderType, int pageNum, int pageSize) throws HttpRequestException, JSONException {
        String url = super.getUrl("/rest/search/v1/search");
        HttpRequest request = AppRequestUtils.post(url);
        request.putJsonParam("jobPageNum", pageNum+"");
        request.putJsonParam("jobPageSize", pageSize+"");
        request.putJsonParam("searchType", "job");
        request.putJsonParam("keyWord", keyword);
        if(!TextUtils.isEmpty(city)) {
            // The city argument is sent under the areaCode key.
            request.putJsonParam("areaCode", city);
        }
        if(!TextUtils.isEmpty(edu)) {
            request.putJsonParam("education", edu);
        }
        if(!TextUtils.isEmpty(exper)) {
            request.putJsonParam("experience", exper);
        }
        request.putJsonParam("orderType", orderType);
        String response = request.requestJson().getBody();
        JSONObject res = new JSONObject(response);
        // Only the jobPager object is read, and getJSONObject throws JSONException if it is
        // absent.
        res = res.getJSONObject("jobPager");
        List<JobInfo> jobs = null;
        // A pager without items gives an empty list rather than null. For example, a search with
        // no matches returns a list of size 0.
        if(res.has("items")) {
            String data = res.getJSONArray("items").toString();
            jobs = JsonUtils.fromJson(data, new TypeToken<List<JobInfo>>() {});
        } else {
            jobs = new ArrayList<>();
        }
        return jobs;
    }

    public void pullResume(int resumeId, int userId, int jobId, String jobname, int companyId, String companyName) throws HttpRequestException {
        String url = super.getUrl("/rest/resume/companyInterview");
        HttpRequest request = AppRequestUtils.post(url);
        request.putJsonParam("resumeId", resumeId+"");
        request.putJsonParam("userId", userId+"");
        request.putJsonParam("jobId", jobId+"");
        // Concatenating with "" sends a null jobname or companyName as the text "null" rather than
        // leaving it out.
        request.putJsonParam("jobname", jobname+"");
        request.putJsonParam("companyId", companyId+"");
        request.putJsonParam("companyName", companyName+"");
        // The response body is read back from the same request object after requestJson and only
        // printed. The method returns nothing to its caller.
        request.requestJson();
        String res = request.getBody();
        System.out.println(res);
    }
}
