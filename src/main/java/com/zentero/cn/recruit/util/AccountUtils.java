/*
 * Keeps the session's login user, user detail, upgrade info, serial numbers and DNS proxy flag in
 * the shared AppSessionCache singleton, each under its own fixed integer key. Getters cast
 * whatever is stored under the key and return null when nothing was put there. isLogin reads the
 * login-user key 1, and clear empties that key and the detail key 7.
 */
package com.zentero.cn.recruit.util;

import com.zentero.cn.recruit.bean.LoginInfo;
import com.zentero.cn.recruit.bean.UserDetailinfo;
import com.zentero.cn.recruit.commons.AppSessionCache;
import com.zentero.cn.recruit.module.apkupgrade.UpdateInfo;

public class AccountUtils {
	public static void setLoginUser(LoginInfo loginUser){
		AppSessionCache.getInstance().put(1, loginUser);
	}
	public static LoginInfo getLoginUser(){
		AppSessionCache cache=AppSessionCache.getInstance();
		return (cache==null)?null:(LoginInfo) cache.get(1);
	}
	public static void setUserdetailInfo(UserDetailinfo studentInfo) {
		AppSessionCache.getInstance().put(7, studentInfo);
	}
	public static UserDetailinfo getUserdetailInfo(){
		return (UserDetailinfo) AppSessionCache.getInstance().get(7);
	}
	public static void setApkUpdateInfo(UpdateInfo updateInfo){
		AppSessionCache.getInstance().put(12, updateInfo);
	}
	public static UpdateInfo getApkUpdateInfo(){
		return (UpdateInfo) AppSessionCache.getInstance().get(12);
	}
	public static void setSerialNums(String [] serialNums){
		AppSessionCache.getInstance().put(5, serialNums);
	}
	public static String [] getSerialNums(){
		return (String [])AppSessionCache.getInstance().get(5);
	}
	public static void clearLoginUser(){
		AppSessionCache.getInstance().remove(1);
	}
	public static void setDnsProxy(Boolean use){
		AppSessionCache.getInstance().put(11, use);
	}
	public static Boolean getDnsProxy(){
		return (Boolean) AppSessionCache.getInstance().get(11);
	}
	
	public static boolean isLogin(){
		// True only when a user is stored under key 1 and that user does not report isLogout;
		// after clearLoginUser or clear it gives false.
		return (getLoginUser()==null || getLoginUser().isLogout())?false:true;
	}
	
	/**
	 * Only keys 1 and 7 are removed; upgrade info, serial numbers and the DNS flag stay cached.
	 */
	public static void clear(){
		clearLoginUser();
		AppSessionCache.getInstance().remove(7);
	}
}
