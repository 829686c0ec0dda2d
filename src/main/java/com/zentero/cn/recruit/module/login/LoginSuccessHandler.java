/*
 * Saves the login name and password in preferences under "loginName" and "loginPass", overwriting
 * any earlier pair.
 */
package com.zentero.cn.recruit.module.login;

import android.content.Context;

import com.zentero.cn.recruit.util.PreferencesUtils;

/**
 * After a successful login: keeps the login name and password, which the second-time login screen
 * and AppRequest.reLogin read.
 */
public class LoginSuccessHandler {

    /**
     * Call only after a successful login; readers of these keys then get this pair.
     */
    public static void loginSuccessHandler(Context context, String loginName, String password) {
        PreferencesUtils.putString(context, "loginName", loginName);
        PreferencesUtils.putString(context, "loginPass", password);
    }
}
