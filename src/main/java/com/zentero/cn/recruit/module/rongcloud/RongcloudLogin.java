/*
 * Connects the Rong IM client to its server with a token, and only from the process whose name
 * equals the given package name. In any other process the connect method returns without calling
 * the listener. After a successful connection it registers a user-info provider, then passes the
 * user id to the RongLoginListener. The provider looks up each requested user through LoginReqImpl
 * and maps that record to a UserInfo. Token and connection errors are logged and forwarded to the
 * same listener. A private helper also requests a token through LoginModel.
 */
package com.zentero.cn.recruit.module.rongcloud;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.bean.LoginInfo;
import com.zentero.cn.recruit.bean.RongyunToken;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.module.login.LoginModel;
import com.zentero.cn.recruit.requestHandler.requestImpl.LoginReqImpl;
import com.zentero.cn.recruit.util.AppLog;
import com.zentero.cn.recruit.util.AppUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongcloudLogin {

    private void getRongyunToken() {
        String userId = "test_user_01";
        String name = "demo_user";
        String protraiUri = "http://www.haopic.me/wp-content/uploads/2015/09/20150920034719397.jpg";
        new LoginModel().queryRongyunToken(userId, name, protraiUri, new RequestListener<RongyunToken>() {
            @Override
            public void onSuccess(RongyunToken res) {

            }

            @Override
            public void onFail(HttpResponse response, Exception ex) {
                Log.d("init","onFail: " );
            }
        });
    }

    /**
     * 建立与融云服务器的连接
     *
     * @param token
     */
    public static void connect(String token, String packageName, Context context, final RongLoginListener loginListener) {

        // The connection is only made when the current process name equals packageName.
        if (packageName.equals(AppUtils.getCurProcessName(context))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    AppLog.e("LoginActivity", "onTokenIncorrect: ");
                    loginListener.onTokenIncorrect();
                }

                @Override
                public void onSuccess(String userid) {
                    AppLog.d("LoginActivity", "--onSuccess" + userid);
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String userId) {
                            // If the lookup throws, loginInfo stays null, so the provider returns
                            // null for that id.
                            LoginInfo loginInfo = null;
                            try {
                                loginInfo = new LoginReqImpl().findUserByid(userId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            UserInfo userInfo = null;
                            if (loginInfo != null) {
                                String headimg = "";
                                // User type "1" takes the personal head image and type "2" the
                                // company logo. Any other type leaves headimg empty, so headimgUri
                                // stays null.
                                if (loginInfo.getUserType().equals("1"))
                                    headimg = loginInfo.getHeadImg();
                                else if (loginInfo.getUserType().equals("2"))
                                    headimg = loginInfo.getCompanyLogo();
                                Uri headimgUri = null;
                                if (!TextUtils.isEmpty(headimg))
                                    headimgUri = Uri.parse(headimg);
                                String name = "";
                                if (loginInfo.getUserType().equals("1"))
                                    name = loginInfo.getRealName();
                                else if (loginInfo.getUserType().equals("2"))
                                    name = loginInfo.getCompanyName();
                                // The name falls back to the user name whenever the type-specific
                                // name is empty. For example, type "2" with a blank company name
                                // shows the user name.
                                if(TextUtils.isEmpty(name))
                                    name = loginInfo.getUserName();
                                // The numeric id is turned into a string by concatenation, so an
                                // id of 42 becomes "42".
                                userInfo = new UserInfo("" + loginInfo.getId(), name, headimgUri);
                            }
                            return userInfo;
                        }
                    }, true);
                    // The listener is told about success only after the provider is registered, so
                    // its callback runs with user lookups already in place.
                    loginListener.onSuccess(userid);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    AppLog.e("LoginActivity", "error: ");
                    loginListener.onError(errorCode);
                }
            });
        }

    }


    /**
     * Receives exactly one of the three outcomes of a connect call. It receives none at all when
     * the process check fails.
     */
    public interface RongLoginListener {
        void onError(RongIMClient.ErrorCode errorCode);

        void onSuccess(String userId);

        void onTokenIncorrect();
    }
}
