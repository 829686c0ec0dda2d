/*
 * A user-centre panel that inflates its own layout, shows the app version and the signed-in user's
 * name and avatar, and handles taps on its menu rows. Login state is read fresh from AccountUtils
 * on every check rather than cached. Each guarded row either opens its screen or, when signed out,
 * shows a toast and calls logout. logout marks the stored LoginInfo as signed out and, only once
 * setMainActivity has supplied an activity, closes all activities and opens the first-time or
 * returning-user login screen.
 */
package com.zentero.cn.recruit.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.MainActivity;
import com.zentero.cn.recruit.bean.LoginInfo;
import com.zentero.cn.recruit.module.job.CollectJobActivity;
import com.zentero.cn.recruit.module.job.ResumeStatusActivity;
import com.zentero.cn.recruit.module.login.view.FirstLoginActivity;
import com.zentero.cn.recruit.module.login.view.RecoverPassActivity;
import com.zentero.cn.recruit.module.login.view.SecondTimeLoginActivity;
import com.zentero.cn.recruit.module.mycenter.SetHeadImage;
import com.zentero.cn.recruit.module.resume.PersonalResumeActivity;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class MyCenterView extends LinearLayout implements View.OnClickListener{
    
    private Context mContext ;
    private CircleImageView headimg;
    private TextView tvName,tvAppversion,tvWebsite,tvLogout;
    private LinearLayout llMyresume,llResumeStatus,llFavor,llCommentFeedback,llModifypass,llLogout;
    
    /**
     * Only setMainActivity assigns this. While it is null, logout changes the stored account state
     * but does not navigate anywhere.
     */
    private MainActivity mainActivity;

    public MyCenterView(Context context) {
        super(context);
        initialization();
    }

    public MyCenterView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initialization();
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MyCenterView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        initialization();
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    protected void initialization(){
        // Passing this as the root attaches the layout's children directly to this view, so the
        // findViewById calls below can find them.
        inflate(getContext(), R.layout.layout_my_center, this);
        headimg = (CircleImageView)findViewById(R.id.head_img);
        tvName = (TextView)findViewById(R.id.tv_name);
        tvAppversion = (TextView)findViewById(R.id.tv_appversoin);
        tvWebsite = (TextView)findViewById(R.id.tv_website);
        llMyresume = (LinearLayout) findViewById(R.id.ll_myresume);
        llFavor = (LinearLayout) findViewById(R.id.ll_favor);
        llCommentFeedback = (LinearLayout) findViewById(R.id.ll_comment_feedback);
        llResumeStatus = (LinearLayout) findViewById(R.id.ll_resumestatus);
        llModifypass = (LinearLayout) findViewById(R.id.ll_modifypass);
        llLogout = (LinearLayout) findViewById(R.id.ll_logout);
        llMyresume.setOnClickListener(this);
        llFavor.setOnClickListener(this);
        llCommentFeedback.setOnClickListener(this);
        llResumeStatus.setOnClickListener(this);
        llModifypass.setOnClickListener(this);
        llLogout.setOnClickListener(this);
        
        // This must be assigned before showUserinfo runs, because that method passes mContext to
        // AppUtils and SetHeadImage.
        mContext = getContext();
        showUserinfo();
    }
    
    public void showUserinfo(){
        // The text joins versionName and versionCode with a dot after the prefix. For example,
        // name 1.2 and code 5 give "V1.2.5".
        String versioninfo = "版本号 V"+AppUtils.getPackageInfo(mContext).versionName+"."+AppUtils.getPackageInfo(mContext).versionCode;
        tvAppversion.setText(versioninfo);
       // A missing user and a user flagged as logged out are both treated as signed out, which is
       // the same test isLogin applies.
       if(AccountUtils.getLoginUser()==null||AccountUtils.getLoginUser().isLogout()){
           tvName.setText("未登录");
           headimg.setImageResource(R.drawable.ic_default_person);
           // The name and avatar become clickable only in the signed-out branch, and onClick sends
           // them to logout, which opens a login screen.
           tvName.setOnClickListener(this);
           headimg.setOnClickListener(this);
       }else{
           SetHeadImage.setHeadImage(mContext, headimg, AccountUtils.getLoginUser().getHeadImg());
           tvName.setText(AccountUtils.getLoginUser().getRealName());
       }
       
       tvWebsite.setText(getResources().getString(R.string.website));

        // This method only hides these rows; it never makes them visible again.
        if(!isLogin()){
            llLogout.setVisibility(View.GONE);
            llModifypass.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()) {
        case R.id.ll_myresume:
            if(!isLogin()){
                AlertManager.toast(mContext, "你还未登录，请先登录");
                logout();
            }else{
                goActivity(PersonalResumeActivity.class);
            }
            break;
        // Avatar and name share one case, and both lead to the login flow.
        case R.id.head_img:
        case R.id.tv_name:
            logout();
            break;
        case R.id.ll_favor:
            if(!isLogin()){
                AlertManager.toast(mContext, "你还未登录，请先登录");
                logout();
            }else{
                goActivity(CollectJobActivity.class);
            }
            break;
        case R.id.ll_resumestatus:
            if(!isLogin()){
                AlertManager.toast(mContext, "你还未登录，请先登录");
                logout();
            }else{
                goActivity(ResumeStatusActivity.class);
            }
            break;
        case R.id.ll_modifypass:
            if(!isLogin()){
                AlertManager.toast(mContext, "你还未登录，请先登录");
                logout();
            }else{
                // The password-recovery screen is reused with a title passed under the key
                // "title". The cast requires this view's context to be a MainActivity.
                Bundle bundle = new Bundle();
                bundle.putString("title", "修改密码");
                ((MainActivity) mContext).goActivity(
                        RecoverPassActivity.class, bundle);
            }
            break;
        case R.id.ll_logout:
            if(!isLogin()){
                AlertManager.toast(mContext, "你还没有登录");
                logout();
            }else{
                // Only the confirm button logs out. The cancel listener is empty, so cancelling
                // leaves the session unchanged.
                AlertManager.show(mContext, "", "确定退出当前登录的帐号？", "确定", "取消", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                }, new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        
                    }
                });
            }
            break;

        default:
            break;
        }
    }
    /**
     * Starts the activity from the view's own context with no extras.
     */
    public void goActivity(Class clazz){
        Intent intent = new Intent(getContext(), clazz);
        getContext().startActivity(intent);
    }
    
    public  void setMainActivity(Activity activity)
    {
        mainActivity=(MainActivity) activity;
    }

    public boolean isLogin() {
        return AccountUtils.getLoginUser()!=null&&!AccountUtils.getLoginUser().isLogout();
    }
    /**
     * This stays true after logout, because logout keeps the LoginInfo and only flags it. That
     * lets returning users be told apart from users who have never signed in.
     */
    public boolean isLoginedOnce() {
        return AccountUtils.getLoginUser()!=null;
    }
    
    public void logout(){
        // The LoginInfo is kept and saved back rather than removed. Its token is emptied and its
        // id zeroed, so later isLogin calls return false while isLoginedOnce remains true.
        LoginInfo info = AccountUtils.getLoginUser();
        if(info!=null){
            info.setLogout(true);
            info.setAccess_token("");
            info.setId(0);
            AccountUtils.setLoginUser(info);
        }
        // Ends the Umeng analytics user profile session. This runs even when no user was stored.
        MobclickAgent.onProfileSignOff();
        if (mainActivity != null) {
            mainActivity.finishAll();
            // This is checked after the user is saved. Any earlier account leads to
            // SecondTimeLoginActivity, and only a device with no stored user goes to
            // FirstLoginActivity.
            if(isLoginedOnce()){
                goActivity(SecondTimeLoginActivity.class);
            }else{
                goActivity(FirstLoginActivity.class);
            }
              
        }
    }
   
}
