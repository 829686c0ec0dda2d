/*
 * Sends account and profile requests to the server and maps the replies onto beans, or returns the
 * raw body. Each method builds a URL with BaseService.getUrl and sets form parameters, headers or
 * path placeholders on an HttpRequest. It then calls request() or requestJson() and afterwards
 * reads getBody or getResult from the same object. Calls made for a signed-in user carry a
 * caller-supplied token in the access_token header. The one exception to getUrl is the token
 * request, which uses a fixed absolute URL of an external service.
 */
package com.zentero.cn.recruit.requestHandler.requestImpl;

import com.zentero.cn.recruit.bean.JoinedClassInfo;
import com.zentero.cn.recruit.bean.LoginInfo;
import com.zentero.cn.recruit.bean.ResultInfo;
import com.zentero.cn.recruit.bean.RongyunToken;
import com.zentero.cn.recruit.bean.School;
import com.zentero.cn.recruit.bean.UserDetailinfo;
import com.zentero.cn.recruit.commons.http.AppRequestUtils;
import com.zentero.cn.recruit.module.apkupgrade.UpdateInfo;
import com.zentero.cn.recruit.requestHandler.LoginReqService;
import com.zentero.cn.recruit.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tsinghuabigdata.edu.commons.http.HttpRequest;
import com.tsinghuabigdata.edu.commons.http.HttpRequestException;

import java.util.List;

import org.json.JSONException;

public class LoginReqImpl extends BaseService implements LoginReqService {


    /**
     * The credentials go as form parameters, not a JSON body, and loginName is sent as
     * mobileNumber. The whole body maps to LoginInfo.
     */
    public LoginInfo stulogin(String loginName, String password) throws HttpRequestException, JSONException {
        String url = super.getUrl("/rest/account/v1/login");
        HttpRequest request = AppRequestUtils.post(url);
        request.putRequestParam("mobileNumber", loginName)
                .putRequestParam("password", password).request();
        String body = request.getBody();
        LoginInfo loginInfo = JsonUtils.fromJson(body, new TypeToken<LoginInfo>(){});
        return loginInfo;
    }

    /**
     * Only the access_token header is sent, and the reply body is never read.
     */
    public void stulogout(String accessToken) throws HttpRequestException, JSONException {
        String url = super.getUrl("/rest/studying/v1/users/logout");
        HttpRequest request = AppRequestUtils.post(url);
        request.putHeader("access_token", accessToken).requestJson();
    }

    /**
     * Returns the raw response body, a String typed as Object, for the caller to interpret.
     * personnelType is sent under the uType key.
     */
    public Object register(String mobileNumber, String realName, String password, String verificationCode, String personnelType) throws HttpRequestException, JSONException {
        String url = super.getUrl("/rest/account/v1/register");
        HttpRequest request = AppRequestUtils.post(url);
        request.putRequestParam("mobileNumber", mobileNumber)
                .putRequestParam("realName", realName)
                .putRequestParam("password", password)
                .putRequestParam("verificationCode", verificationCode)
                .putRequestParam("uType", personnelType)
                .request();
        return request.getBody();
    }

    public void updateExtraPersoninfo(String access_token, String accountId,
                                      String reallyName, String schoolId, String enrollmentYear) throws HttpRequestException, JSONException {
        String url = super.getUrl("/rest/studying/personal/supplement");
        HttpRequest request = AppRequestUtils.post(url);
        // The token travels in a header while the profile fields are form parameters. The body is
        // read but not returned.
        request.putHeader("access_token", access_token)
                .putRequestParam("accountId", accountId)
                .putRequestParam("reallyName", reallyName)
                .putRequestParam("schoolId", schoolId)
                .putRequestParam("enrollmentYear", enrollmentYear)
                .request().getBody();
    }

    public List<School> queryBlurSchool(String schoolName) throws HttpRequestException, JSONException {
        String url = super.getUrl("/rest/studying/schools");
        HttpRequest request = AppRequestUtils.get(url);
        request.putRequestParam("schoolName", schoolName).request().getBody();
        // getResult is called after request() on the same object, the order every method in this
        // class keeps. It converts the reply into a list of School.
        List<School> schoolList = request.getResult(new TypeToken<List<School>>(){});
        return schoolList;
    }

    /**
     * Sends the phone number as mobileNumber and returns the raw body unparsed.
     */
    public String getVeryfyCode(String phone) throws HttpRequestException, JSONException {
        String url = super.getUrl("/rest/account/v1/getVeriftCode");
        HttpRequest request = AppRequestUtils.get(url);
        request.putRequestParam("mobileNumber", phone).request();
        return request.getBody();
    }

    /**
     * Both newPassword and confirmPassword are forwarded exactly as given. The raw body is
     * returned for the caller to check.
     */
    public Object resetPass(String phone, String captcha, String newPassword, String confirmPassword) throws HttpRequestException, JSONException {
        String url = super.getUrl("/rest/account/v1/resetPassword");
        HttpRequest request = AppRequestUtils.post(url);
        request.putRequestParam("mobileNumber", phone)
                .putRequestParam("verificationCode", captcha)
                .putRequestParam("newPassword", newPassword)
                .putRequestParam("confirmPassword", confirmPassword)
                .request();
        return request.getBody();
    }

    public List<JoinedClassInfo> getJoinedClassList(String accessToken, String studentId) throws HttpRequestException, JSONException {
        String url = super.getUrl("/rest/studying/v1/users/trip/:studentId");
        HttpRequest request = AppRequestUtils.get(url);
        // The token goes in the header and studentId fills the :studentId path placeholder.
        request.putHeader("access_token", accessToken)
                .putRestfulParam("studentId", studentId)
                .request().getBody();
        List<JoinedClassInfo> classes = request.getResult(new TypeToken<List<JoinedClassInfo>>() {});
        return classes;
    }

    public ResultInfo isPhoneUsed(String phone) throws HttpRequestException, JSONException {
        String url = super.getUrl("/rest/studying/verify?");
        HttpRequest request = AppRequestUtils.get(url);
        request.putRequestParam("phone", phone).request();
        // A plain Class is enough here, unlike the TypeToken calls, because ResultInfo is not a
        // generic type. The same holds for the later getResult calls.
        return request.getResult(ResultInfo.class);
    }

    public UserDetailinfo queryUserDetailinfo(String accessToken, String accountId) throws HttpRequestException, JSONException {
        String url = super.getUrl("/rest/studying/v1/users/:accountId");
        HttpRequest request = AppRequestUtils.get(url);
        request.putHeader("access_token", accessToken)
                .putRestfulParam("accountId", accountId)
                .request().getBody();
        return request.getResult(UserDetailinfo.class);
    }

    public UpdateInfo queryApkUpdateinfo() throws HttpRequestException, JSONException {
        String url = super.getUrl("/rest/account/v1/getNewVersion");
        HttpRequest request = AppRequestUtils.get(url);
        // The GET carries no parameters beyond the v timestamp that getUrl appends.
        request.request();
        return request.getResult(UpdateInfo.class);
    }

    @Override
    public RongyunToken queryRongyunToken(String userId, String name, String portraitUri) throws HttpRequestException, JSONException {
        // This URL does not go through getUrl, so neither the recruit.host setting nor the v
        // timestamp applies to it.
        String url="http://api.cn.ronghub.com/user/getToken.json";
        HttpRequest request = AppRequestUtils.post(url);
        request.putJsonParam("userId",userId)
                .putJsonParam("name",name)
                .putJsonParam("portraitUri",portraitUri).request();
        RongyunToken rongyunToken=request.getResult(RongyunToken.class);
        return rongyunToken;
    }

    /**
     * The user-info reply maps onto the same LoginInfo bean that stulogin returns, and userId
     * fills the :userId placeholder.
     */
    public LoginInfo findUserByid(String userId) throws HttpRequestException, JSONException {
        String url = super.getUrl("/rest/personal/getUserInfo/:userId");
        HttpRequest request = AppRequestUtils.get(url);
        request.putRestfulParam("userId", userId);
        request.request();
        LoginInfo loginInfo = request.getResult(LoginInfo.class);
        return loginInfo;
    }
}
