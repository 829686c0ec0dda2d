/*
 * Fetches a company's images, its paged job list and its video from the server. Each method builds
 * a URL with BaseService.getUrl, binds the path placeholders, sends a GET and maps the JSON body
 * with JsonUtils. The image and video calls map the whole body, while the jobs call first takes
 * the items array out of a wrapping object. None of these methods use the cache helpers inherited
 * from BaseService.
 */
package com.zentero.cn.recruit.requestHandler.requestImpl;

import com.zentero.cn.recruit.bean.CompanyImageInfo;
import com.zentero.cn.recruit.bean.CompanyVideoInfo;
import com.zentero.cn.recruit.bean.JobInfo;
import com.zentero.cn.recruit.commons.http.AppRequestUtils;
import com.zentero.cn.recruit.requestHandler.CompanyService;
import com.zentero.cn.recruit.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tsinghuabigdata.edu.commons.http.HttpRequest;
import com.tsinghuabigdata.edu.commons.http.HttpRequestException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyServiceImpl extends BaseService implements CompanyService {

    public List<CompanyImageInfo> getCompanyImages(int companyId) throws HttpRequestException {
        String url = super.getUrl("/rest/company/findCompanyImg/:companyId");
        HttpRequest request = AppRequestUtils.get(url);
        // The id is sent as a string under the key companyId, which must match the :companyId
        // placeholder in the path.
        request.putRestfulParam("companyId", companyId+"");
        String response = request.request().getBody();
        // The body is mapped as a bare JSON array. The anonymous TypeToken subclass keeps the List
        // element type, which Gson needs.
        List<CompanyImageInfo> imgList = JsonUtils.fromJson(response, new TypeToken<List<CompanyImageInfo>>() {});
        return imgList;
    }

    public List<JobInfo> getCompanyJobs(int companyId, int pageNum, int pageSize) throws HttpRequestException, JSONException {
        String url = super.getUrl("/rest/company/findJobsList/:companyId/:pageNum/:pageSize");
        HttpRequest request = AppRequestUtils.get(url);
        request.putRestfulParam("companyId", companyId+"");
        request.putRestfulParam("pageNum", pageNum+"");
        request.putRestfulParam("pageSize", pageSize+"");
        String response = request.request().getBody();
        JSONObject res = null;
        // A malformed body is printed and then rethrown, so the caller still gets the
        // JSONException the method declares.
        try {
            res = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            throw e;
        }
        // getJSONArray throws JSONException when items is missing or is not an array.
        // JobServiceImpl.findJobs instead returns an empty list in that case.
        List<JobInfo> jobList = JsonUtils.fromJson(res.getJSONArray("items").toString(), new TypeToken<List<JobInfo>>(){});
        return jobList;
    }

    public CompanyVideoInfo getCompanyVideoById(int companyId) throws HttpRequestException {
        String url = super.getUrl("/rest/company/findCompanyVideo/:companyId");
        HttpRequest request = AppRequestUtils.get(url);
        request.putRestfulParam("companyId", companyId+"");
        String response = request.request().getBody();
        CompanyVideoInfo videoInfo = JsonUtils.fromJson(response, new TypeToken<CompanyVideoInfo>(){});
        return videoInfo;
    }
}
