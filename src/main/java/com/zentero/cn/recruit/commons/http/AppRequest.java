/*
 * Sends HTTP requests through the Volley-based base class, logging each attempt and retrying once
 * through a proxy when the first attempt fails. The proxy is the first IP that the configured DNS
 * servers return for the URL's host, and it is only tried on Wi-Fi, with no proxy already set in
 * RestfulUtils and the DNS-proxy flag on. getBody unwraps a JSON envelope carrying success and
 * message fields, and getFullBody gives the raw text. reLogin works from the login name and
 * password saved in preferences.
 */
package com.zentero.cn.recruit.commons.http;

import android.content.Context;
import android.content.Intent;

import au.id.villar.dns.DnsException;
import au.id.villar.dns.engine.Utils;

import com.android.volley.RequestQueue;
import com.zentero.cn.recruit.OneNumApplication;
import com.zentero.cn.recruit.constant.AppRequestConst;
import com.zentero.cn.recruit.constant.BaseConfig;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AppLog;
import com.zentero.cn.recruit.util.AppUtils;
import com.zentero.cn.recruit.util.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tsinghuabigdata.edu.commons.http.HttpRequest;
import com.tsinghuabigdata.edu.commons.http.HttpRequestException;
import com.tsinghuabigdata.edu.commons.http.VolleyHttpRequest;
import com.tsinghuabigdata.edu.commons.network.DNSHelper;
import com.tsinghuabigdata.edu.utils.RestfulUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.util.Strings;

/**
 * RESULT is the payload type of the HttpResponse carried by the AppRequestException that getBody
 * throws.
 */
public class AppRequest<RESULT> extends VolleyHttpRequest {

    public AppRequest(String url, int method, RequestQueue requestQueue) {
        super(url, method, requestQueue);
    }


    /**
     * 从DNS服务器获取一组IP信息。
     * @return 解析出的IP列表，失败时为空列表
     */
    private List<String> getIpFromDnsServer() {
        List<String> ips = null;
        try {
            // A malformed URL is caught below, so callers get an empty list, never null, on that
            // path and can call size() directly.
            String domain = new URL(getUrl()).getHost();
            // Hosts that fail the DNS-name check are not resolved and yield an empty list.
            if (Utils.isValidDnsName(domain)) {
                AppLog.i("解析domain, URL:" + getUrl() + ", domain:" + domain);
                DNSHelper dnsHelper = new DNSHelper(AppRequestConst.DNS_SERVERS);
                ips = dnsHelper.resolver(domain);
            } else {
                AppLog.i("解析域名发现无效的域名。" + domain);
                ips = Collections.emptyList();
            }
        } catch (DnsException e) {
            AppLog.i("域名解析出错", e);
            ips = Collections.emptyList();
        } catch (MalformedURLException e) {
            AppLog.i("域名解析出错", e);
            ips = Collections.emptyList();
        }
        return ips;
    }


    /**
     * 使用代理
     */
    private boolean useProxy() {
        // Once RestfulUtils reports a proxy in use, later failures skip resolution, so the proxy
        // is switched at most once until that shared setting changes.
        if (AppUtils.isWifi() && !RestfulUtils.isUseProxy() && BaseConfig.IS_USE_DNSPROXY) {
            List<String> ips = getIpFromDnsServer();
            if(ips.size()>0) {
                // Only the first resolved address is used, always on port 80, and the setting
                // stays in RestfulUtils for later requests too.
                RestfulUtils.useProxy(ips.get(0), 80);
                AppLog.i("已解析出域名.");
                return true;
            } else {
                AppLog.i("没有解析出域名.");
                return false;
            }
        }
        return false;

    }

    /**
     * 打印请求参数
     */
    private void printRequestLog() {
        // This runs before every attempt, so a request retried through the proxy is logged twice.
        AppLog.i("httpreq", "resturl = " + getRestfulUrl(getUrl()));
        AppLog.i("httpreq", "request method:" + getMethod() + " @see Request.Method");
        AppLog.i("httpreq", "request encoding:" + getParamEncoding());
        AppLog.i("httpreq", "request params:" + getRequestParams());
        AppLog.i("httpreq", "request rest:" + getRestfulParams());
        AppLog.i("httpreq", "request head:" + getHeader());
    }



    /**
     * 以下几种情况被判断为Token过期。
     * <li> String返回token has expired
     * <li> HttpStatusCode 返回 402 且Body包含token has expired
     * @param ex
     * @return
     */
    private boolean isExpired(HttpRequestException ex) {
        // Returns true when the message equals "token has expired" ignoring case. It also returns
        // true on status 402 when the lowercased body contains that phrase, so "Token Has Expired"
        // matches, while the same body with status 401 gives false.
        String errMessage = ex.getMessage();
        boolean errCodeRes = Strings.equalsIgnoreCase("token has expired",errMessage);
        if(!errCodeRes){
            String body = ex.getRequest().getBody();
            if(body!=null){
                body = body.toLowerCase();
            }
            if(ex.getRequest().getStatusCode()==402){
                if(body!=null && body.contains("token has expired")){
                    return true;
                }
            }
            return false;
        }
        return true;
    }


    private HttpRequest getHttpRequest()
        throws HttpRequestException {
        try {
            printRequestLog();
            HttpRequest response = super.request();
            assertTokenExpired();
            return response;
        } catch (HttpRequestException ex) {
            throw ex;
        }

    }

    private HttpRequest getHttpRequestJson()
        throws HttpRequestException {
        try {
            printRequestLog();
            HttpRequest response = super.requestJson();
            assertTokenExpired();
            return response;
        } catch (HttpRequestException ex) {
            throw ex;
        }

    }


    /**
     * 读取Body，目前不做任何处理。
     *
     * @throws HttpRequestException
     */
    private void assertTokenExpired()
        throws HttpRequestException {
        String directText = super.getBody();
        if (Strings.isEmpty(directText)) {
        }
    }


    /**
     * 检查是否保存了用户名和密码，若有则清除当前登录用户。<br/>
     * 失败时清除账号信息并发出广播。
     * @return 是否成功
     */
    protected boolean reLogin() {
        // Returns false when there is no application context or when either saved credential is
        // missing.
        Context content = OneNumApplication.getApplication();
        if (content == null) {
            AppLog.i("刷新Token失败, content=null");
            return false;
        } else {
            // @formatter:off
            String userName = PreferencesUtils.getString(content, "loginName", null);
            String userPass = PreferencesUtils.getString(content, "loginPass", null);
            // @formatter:on
            if (userName == null || userPass == null) {
                AppLog.i("刷新Token失败, 用户名密码找不到");
                return false;
            } else {
                try {
                    // On success only the current login user is cleared; if that throws, all
                    // account data is wiped and open screens are told to finish.
                    AccountUtils.clearLoginUser();
                    return true;
                } catch (Exception e) {
                    AppLog.i("刷新Token失败", e);
                    AccountUtils.clear();
                    // 发出广播命令
                    content.sendBroadcast(new Intent("FINISH_ALL"));
                    MobclickAgent.onProfileSignOff();
                    return false;
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tsinghuabigdata.edu.commons.http.VolleyHttpRequest#request()
     */
    @Override
    public HttpRequest request()
        throws HttpRequestException {
        HttpRequest response;
        try {
            // If the retry through the proxy fails as well, its exception propagates. When no
            // proxy is set up, the original exception is rethrown.
            response = getHttpRequest();
        } catch (HttpRequestException ex) {
            if (useProxy()) { // 如果使用代理，则需要重新请求一次。
                response = getHttpRequest();
            } else {
                throw ex;
            }
        }
        return response;
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.tsinghuabigdata.edu.commons.http.VolleyHttpRequest#requestJson()
     */
    @Override
    public HttpRequest requestJson()
        throws HttpRequestException {
        HttpRequest response;
        try {
            // Same retry rule as request(), for JSON requests.
            response = getHttpRequestJson();
        } catch (HttpRequestException ex) {
            if (useProxy()) { // 如果使用代理，则需要重新请求一次。
                response = getHttpRequestJson();
            } else {
                throw ex;
            }
        }
        return response;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tsinghuabigdata.edu.commons.http.VolleyHttpRequest#getBody()
     */
    @Override
    public String getBody() {
        // Since getBody declares no checked exceptions, AppRequestException must be unchecked. For
        // example, {"success":false,"message":"x"} throws with message and inform set to "x", and
        // {"success":true,"message":"ok"} returns "ok". {"data":1} or non-JSON text returns the
        // raw source, as does a success value that is not a boolean, since that raises
        // JSONException.
        final String source = super.getBody();
        if (source == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(source);
            if (json.has("success") && json.has("message")) {
                if (!json.getBoolean("success")) {
                    AppLog.w("httpreq", "request failure " + getUrl() + " res " + source);
                    throw new AppRequestException(getInternalResult(json.getString("message")));
                } else {
                    return json.getString("message");
                }
            } else {
                return source;
            }
        } catch (JSONException e) {
            AppLog.i(e.getMessage(), e);
            return source;
        }
    }

    private HttpResponse<RESULT> getInternalResult(TypeToken<HttpResponse<RESULT>> typeToken) {
        // The TypeToken keeps the generic RESULT type, which Gson needs to build the payload from
        // the raw body.
        return new Gson().fromJson(super.getBody(), typeToken.getType());
    }

    private HttpResponse<RESULT> getInternalResult(String msg) {
        HttpResponse<RESULT> result = new HttpResponse<RESULT>();
        result.setMessage(msg);
        // The same text fills both message and inform.
        result.setInform(msg);
        return result;
    }

    public String getFullBody() {
        // Skips the envelope unwrapping in getBody, so callers can read fields other than message.
        return super.getBody();
    }
}
