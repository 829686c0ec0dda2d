package com.zentero.cn.recruit.requestHandler;

import com.zentero.cn.recruit.bean.CompanyImageInfo;
import com.zentero.cn.recruit.bean.CompanyVideoInfo;
import com.zentero.cn.recruit.bean.JobInfo;
import com.tsinghuabigdata.edu.commons.http.HttpRequestException;

import java.util.List;

import org.json.JSONException;

/**
 * Of the three lookups, only getCompanyJobs pages its results, with page and count, and only it
 * declares JSONException. Callers of the other two handle only HttpRequestException.
 */
public interface CompanyService {
    
    /**
     * 获取企业介绍视频  by companyId
     * @param companyId
     * @return
     * @throws HttpRequestException
     */
    public CompanyVideoInfo getCompanyVideoById(int companyId) throws HttpRequestException ;
    
    /**
     * 获取企业秀  by companyId
     * @param companyId
     * @return
     * @throws HttpRequestException
     */
    public List<CompanyImageInfo> getCompanyImages(int companyId) throws HttpRequestException;
    
    /**
     * 获取企业招聘JD列表 by companyId 
     * @param companyId
     * @return
     * @throws HttpRequestException
     * @throws JSONException
     */
    public List<JobInfo>  getCompanyJobs(int companyId,int page,int count) throws HttpRequestException,JSONException;
}
