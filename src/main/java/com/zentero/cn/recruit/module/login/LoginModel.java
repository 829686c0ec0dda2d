/*
 * Wraps each account request of LoginReqService in its own AppAsyncTask, so callers get the answer
 * through a RequestListener instead of a return value. Every method follows the same path: the
 * arguments go into execute, doExecute reads them back by position and calls the service, and the
 * result or the failure is passed on to onSuccess or onFail. Only login touches shared state,
 * storing the returned user through AccountUtils before the listener runs. Nothing is kept between
 * calls; each call starts a new task.
 */
package com.zentero.cn.recruit.module.login;

import android.content.Context;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.bean.LoginInfo;
import com.zentero.cn.recruit.bean.RongyunToken;
import com.zentero.cn.recruit.commons.http.AppAsyncTask;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.module.apkupgrade.UpdateInfo;
import com.zentero.cn.recruit.requestHandler.LoginReqService;
import com.zentero.cn.recruit.requestHandler.requestImpl.LoginReqImpl;
import com.zentero.cn.recruit.util.AccountUtils;

/**
 * Model behind the account screens: each call runs one task and reports to its RequestListener.
 */
public class LoginModel {

    /**
     * One service instance serves every task this model starts.
     */
    private LoginReqService loginReqService = new LoginReqImpl();

    /**
     * 登录; a user the server returns is stored as the login user before the listener hears of it.
     */
    public void login(Context context, String loginName, String password, final RequestListener<LoginInfo> reqListener) {
        new AppAsyncTask<String, Void, LoginInfo>() {
            @Override
            protected LoginInfo doExecute(String... params) throws Exception {
                // params[0] is loginName and params[1] the password, in the order they are passed
                // to execute below.
                return loginReqService.stulogin(params[0], params[1]);
            }

            @Override
            protected void onResult(LoginInfo loginInfo) {
                // A null result skips storing the user but is still reported as a success, so
                // listeners must handle null.
                if (loginInfo != null) {
                    AccountUtils.setLoginUser(loginInfo);
                }
                reqListener.onSuccess(loginInfo);
            }

            @Override
            protected void onFailure(HttpResponse<LoginInfo> response, Exception ex) {
                // The response and the exception are handed on unchanged; the listener decides
                // what to show.
                reqListener.onFail(response, ex);
            }
        }.execute(loginName, password);
    }

    /**
     * 检查新版本
     */
    public void checkApkupdate(final RequestListener<UpdateInfo> reqListener) {
        new AppAsyncTask<Void, Void, UpdateInfo>() {
            @Override
            protected UpdateInfo doExecute(Void... params) throws Exception {
                // Takes no arguments, so execute is called with none.
                return loginReqService.queryApkUpdateinfo();
            }

            @Override
            protected void onResult(UpdateInfo updateInfo) {
                // The result is forwarded even when null; deciding whether an update exists is
                // left to the listener.
                reqListener.onSuccess(updateInfo);
            }

            @Override
            protected void onFailure(HttpResponse<UpdateInfo> response, Exception ex) {
                reqListener.onFail(response, ex);
            }
        }.execute();
    }

    /**
     * 重置密码
     */
    public void resetPass(String phone, String verifyCode, String password, String confirmPassword,
                          final RequestListener<Object> reqListener) {
        new AppAsyncTask<String, Void, Object>() {
            @Override
            protected Object doExecute(String... params) throws Exception {
                // Positions follow execute: phone, verifyCode, password, confirmPassword;
                // reordering either list sends values to the wrong parameters.
                return loginReqService.resetPass(params[0], params[1], params[2], params[3]);
            }

            @Override
            protected void onResult(Object result) {
                reqListener.onSuccess(result);
            }

            @Override
            protected void onFailure(HttpResponse<Object> response, Exception ex) {
                reqListener.onFail(response, ex);
            }
        }.execute(phone, verifyCode, password, confirmPassword);
    }

    /**
     * 获取验证码
     */
    public void getVerifycode(String phone, final RequestListener<String> reqListener) {
        new AppAsyncTask<String, Void, String>() {
            @Override
            protected String doExecute(String... params) throws Exception {
                // Whatever string the service returns is passed to onSuccess as it is.
                return loginReqService.getVeryfyCode(params[0]);
            }

            @Override
            protected void onResult(String code) {
                reqListener.onSuccess(code);
            }

            @Override
            protected void onFailure(HttpResponse<String> response, Exception ex) {
                reqListener.onFail(response, ex);
            }
        }.execute(phone);
    }

    /**
     * 获取融云token
     */
    public void queryRongyunToken(String userId, String name, String portraitUri,
                                  final RequestListener<RongyunToken> reqListener) {
        new AppAsyncTask<String, Void, RongyunToken>() {
            @Override
            protected RongyunToken doExecute(String... params) throws Exception {
                // params hold userId, name and portraitUri in that order.
                return loginReqService.queryRongyunToken(params[0], params[1], params[2]);
            }

            @Override
            protected void onResult(RongyunToken token) {
                reqListener.onSuccess(token);
            }

            @Override
            protected void onFailure(HttpResponse<RongyunToken> response, Exception ex) {
                reqListener.onFail(response, ex);
            }
        }.execute(userId, name, portraitUri);
    }
}
