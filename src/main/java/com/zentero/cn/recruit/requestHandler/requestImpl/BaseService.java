/*
 * Base for the request services: it builds request URLs and wraps the app-wide cache kept by
 * CacheManager.
 */
package com.zentero.cn.recruit.requestHandler.requestImpl;

import android.text.format.DateUtils;

import com.tsinghuabigdata.edu.commons.cache.CacheManager;

public class BaseService {

    /**
     *  获取url
     * @param restful 请求路径
     */
    protected String getUrl(String restful) {
        // The host comes from the recruit.host system property, or a built-in default. Because the
        // millisecond timestamp goes into v, two calls almost never return the same URL.
        return System.getProperty("recruit.host", "https://www.jobsite.example")+restful+"?v="+System.currentTimeMillis();
    }

    protected Object getCache(String key) {
        return CacheManager.getAppCache().getCache(key);
    }

    protected void putCache(String key, Object value) {
        // The default lifetime is one hour (3,600,000 ms).
        this.putCache(key, value, DateUtils.HOUR_IN_MILLIS);
    }

    protected void putCache(String key, Object value, long expiration) {
        CacheManager.getAppCache().putCache(key, value, expiration);
    }

    protected void removeCache(String key) {
        CacheManager.getAppCache().remove(key);
    }

}
