package com.zentero.cn.recruit.requestHandler;

import com.zentero.cn.recruit.bean.JoinedClassInfo;
import com.zentero.cn.recruit.bean.LoginInfo;
import com.zentero.cn.recruit.bean.ResultInfo;
import com.zentero.cn.recruit.bean.RongyunToken;
import com.zentero.cn.recruit.bean.School;
import com.zentero.cn.recruit.bean.UserDetailinfo;
import com.zentero.cn.recruit.module.apkupgrade.UpdateInfo;
import com.tsinghuabigdata.edu.commons.http.HttpRequestException;

import java.util.List;

import org.json.JSONException;

/**
 * 用户登录注册相关的接口
 *
 */
public interface LoginReqService {
	/**
	 * 手机号和密码直接登录
	 * @param phone: 手机号		password: 密码
	 * @return Object: LoginBean
	 * @throws HttpRequestException 
	 * @throws JSONException 
	 */
	public LoginInfo stulogin(String phone, String password) throws HttpRequestException, JSONException;
	
	/**
	 * 注销登录
	 * @param token
	 * @throws JSONException 
	 * @throws HttpRequestException 
	 */
	public void stulogout(String token) throws HttpRequestException, JSONException;
	
	/**
	 * 手机号码和验证码注册
	 * 
	 * @param phone
	 * @param name
	 * @param password
	 * @param verfyCode
	 * @param personnelType
	 * @return user info
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object register(final String phone, final String name, final String password, final String verfyCode, final String personnelType) throws HttpRequestException, JSONException;
	
	
	/**
	 * 重置密码
	 * @param phone
	 * @param verfyCode
	 * @param password
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public Object resetPass(String phone, String verfyCode, String password,String confirmPassword) throws HttpRequestException, JSONException;
	
	/**
	 * 
	 * @param phone: 电话号码
	 * @return String：验证码
	 * @throws HttpRequestException 
	 * @throws JSONException 
	 */
	public String getVeryfyCode(String phone) throws HttpRequestException, JSONException;
	
	/**
	 * 
	 * @param userID
	 * @return
	 * @throws HttpRequestException 
	 * @throws JSONException 
	 */
	public LoginInfo findUserByid(String userID) throws HttpRequestException, JSONException;
	
	/**
	 * 检查手机是否被注册
	 * @param phone
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public ResultInfo isPhoneUsed(String phone) throws HttpRequestException,JSONException;
	
	/**
	 * 
	 * @param userid
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public List<JoinedClassInfo> getJoinedClassList(String token,final String userid) throws HttpRequestException, JSONException;
	
	/**
	 * 查询apk最新的升级信息
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public UpdateInfo queryApkUpdateinfo() throws HttpRequestException, JSONException;
	
	/**
	 * 模糊搜索schoollist
	 * @param input
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public List<School> queryBlurSchool(String input) throws HttpRequestException, JSONException;
	
	/**
	 * 更新额外信息
	 * @param token
	 * @param currentUserid
	 * @param realName
	 * @param schoolId
	 * @param enrollmentYear
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public void updateExtraPersoninfo(String token,String currentUserid,String realName,String schoolId, String enrollmentYear) throws HttpRequestException, JSONException;
	
	/**
	 * Like getJoinedClassList and updateExtraPersoninfo, this takes a token next to the user id,
	 * while findUserByid takes only the id. Both are Strings, so the compiler won't catch swapped
	 * arguments; the token must come first. User ids in this interface are Strings, but
	 * MycenterReqService's query methods take int ids, so values passed between the two need
	 * converting. Every method here declares both HttpRequestException and JSONException, so a
	 * caller must handle a transport failure and a malformed reply as separate cases. register and
	 * resetPass return Object, so their callers must check the runtime type before using the
	 * result.
	 */
	public UserDetailinfo queryUserDetailinfo(String token, String currentUserid) throws HttpRequestException, JSONException;
	
	/**
	 * 获取Rongyun token和 id
	 * @param userid
	 * @param name
	 * @param portraitUri
	 * @return
	 * @throws HttpRequestException
	 * @throws JSONException
	 */
	public RongyunToken queryRongyunToken(String userid, String name,String portraitUri) throws HttpRequestException, JSONException;
}
