/*
 * Shows the logged-in user's profile: nickname, phone and gender always, plus real name, school
 * and enrollment year when any of those is set. It first draws the detail record cached in
 * AccountUtils. It then fetches fresh details, saves them back to AccountUtils and redraws, unless
 * the view has been destroyed. editState is set while drawing and decides both the edit link's
 * label and which form edit() opens. Tapping the avatar opens the avatar editor, and confirming
 * logout clears the stored account.
 */
package com.zentero.cn.recruit.module.login.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.bean.LoginInfo;
import com.zentero.cn.recruit.bean.UserDetailinfo;
import com.zentero.cn.recruit.commons.http.AppAsyncTask;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.fragment.MyBaseFragment;
import com.zentero.cn.recruit.module.mycenter.EditPersonalinfoFragment;
import com.zentero.cn.recruit.module.mycenter.EditUserHeaderActivity;
import com.zentero.cn.recruit.module.mycenter.SetHeadImage;
import com.zentero.cn.recruit.requestHandler.LoginReqService;
import com.zentero.cn.recruit.requestHandler.MycenterReqService;
import com.zentero.cn.recruit.requestHandler.requestImpl.LoginReqImpl;
import com.zentero.cn.recruit.requestHandler.requestImpl.MycenterReqImpl;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.view.CircleImageView;
import com.zentero.cn.recruit.view.MyProgressDialog;

import roboguice.inject.InjectView;

public class UsercenterFragment extends MyBaseFragment implements View.OnClickListener{

    /**
     * 已补充个人信息，显示“编辑”
     */
    public static final int EDIT = 1;
    /**
     * 未补充个人信息，显示“添加个人信息”
     */
    public static final int ADD_PERSONALINFO = 2;
    @InjectView(R.id.civ_head)
    private CircleImageView civHead;
    @InjectView(R.id.tv_name)
    private TextView tvName;
    @InjectView(R.id.tv_phone)
    private TextView tvPhone;
    @InjectView(R.id.tv_phonev)
    private TextView tvPhonev;
    @InjectView(R.id.tv_gender)
    private TextView tvGender;
    @InjectView(R.id.tv_genderv)
    private TextView tvGenderv;
    @InjectView(R.id.tv_reallyname)
    private TextView tvReallyname;
    @InjectView(R.id.tv_reallynamev)
    private TextView tvReallynamev;
    @InjectView(R.id.tv_school)
    private TextView tvSchool;
    @InjectView(R.id.tv_schoolv)
    private TextView tvSchoolv;
    @InjectView(R.id.tv_encrollyears)
    private TextView tvEncrollyears;
    @InjectView(R.id.tv_encrollyearsv)
    private TextView tvEncrollyearsv;
    @InjectView(R.id.tv_quit)
    private TextView tvQuit;
    @InjectView(R.id.tv_edit)
    private TextView tvEdit;

    /**
     * onDestroyView sets this flag; the detail task checks it so a late result or failure does not
     * touch views or a context that are gone.
     */
    private  boolean isFinishing;
    private View root;
    /**
     * Detail record currently shown; read from the cache first and replaced by the server result.
     */
    private UserDetailinfo userDetailinfo;
    private Bitmap mHeadImage;
    private MyProgressDialog progressDialog;
    private MycenterReqService mycenterReqService = new MycenterReqImpl();
    private LoginReqService loginReqService = new LoginReqImpl();

    /**
     * Stays EDIT until showDetailInfo runs, so tapping edit before any details are drawn opens the
     * edit form.
     */
    private int editState= EDIT;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_usercenter, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        userDetailinfo = AccountUtils.getUserdetailInfo();
        progressDialog = new MyProgressDialog(getContext());
        // Listeners are attached whether or not cached details exist.
        civHead.setOnClickListener(this);
        tvQuit.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        // Nothing is stored before the first load (initData).
        if (userDetailinfo != null) {
            //设置头像
            SetHeadImage.setHeadImage(getContext(),civHead,userDetailinfo);
            //显示基本信息
            showDetailInfo();
        }

    }

    private void showDetailInfo() {
        // Requires userDetailinfo to be non-null; both callers check or assign it first.
        tvName.setText(userDetailinfo.getNickName());
        tvPhonev.setText(userDetailinfo.getPhone());
        tvGenderv.setText(userDetailinfo.getSex());
        //扩展信息
        if(TextUtils.isEmpty(userDetailinfo.getReallyName())
                && TextUtils.isEmpty(userDetailinfo.getSchoolName())
                && TextUtils.isEmpty(userDetailinfo.getSerial())){
            // ADD_PERSONALINFO applies only when all three extra fields are empty. For example, an
            // empty real name and year with school "X" still gives EDIT, showing all three rows,
            // two of them blank.
            editState = ADD_PERSONALINFO;
        } else {
            editState = EDIT;
        }

        if(editState  == ADD_PERSONALINFO) {//未补充过个人信息，隐藏扩展信息，并显示“添加个人信息”
            tvEdit.setText("添加个人信息");
            showExtraInfo(false);
        } else {
            //显示扩展信息
            tvEdit.setText("编辑");
            showExtraInfo(true);
        }


    }

    private void showExtraInfo(boolean isshow) {
        if(isshow) {
            tvReallyname.setVisibility(View.VISIBLE);
            tvReallynamev.setVisibility(View.VISIBLE);
            tvSchool.setVisibility(View.VISIBLE);
            tvSchoolv.setVisibility(View.VISIBLE);
            tvEncrollyears.setVisibility(View.VISIBLE);
            tvEncrollyearsv.setVisibility(View.VISIBLE);

            // Values are written only when the rows are shown; hidden rows keep whatever text they
            // had.
            tvReallynamev.setText(userDetailinfo.getReallyName());
            tvSchoolv.setText(userDetailinfo.getSchoolName());
            tvEncrollyearsv.setText(userDetailinfo.getSerial());
        } else {
            // INVISIBLE hides the rows but keeps their space in the layout.
            tvReallyname.setVisibility(View.INVISIBLE);
            tvReallynamev.setVisibility(View.INVISIBLE);
            tvSchool.setVisibility(View.INVISIBLE);
            tvSchoolv.setVisibility(View.INVISIBLE);
            tvEncrollyears.setVisibility(View.INVISIBLE);
            tvEncrollyearsv.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Loads the details from the server, stores them and shows them.
     */
    private void initData() {
        // Runs on every view creation, so returning to this screen always refreshes from the
        // server.
        new AppAsyncTask<Void, Void, UserDetailinfo>() {
            @Override
            protected UserDetailinfo doExecute(Void... params) throws Exception {
                LoginInfo loginInfo = AccountUtils.getLoginUser();
                // Needs a stored login user; its token, and its id turned into a string, select
                // the account.
                return loginReqService.queryUserDetailinfo(loginInfo.getAccess_token(), "" + loginInfo.getId());
            }

            @Override
            protected void onResult(UserDetailinfo detailinfo) {
                // The cache is updated before the isFinishing check, so a result that arrives
                // after the view is gone still refreshes the stored details.
                AccountUtils.setUserdetailInfo(detailinfo);
                if (isFinishing) {
                    return;
                }
                userDetailinfo = detailinfo;
                // Avatar and text are both redrawn from the server record, replacing what the
                // cached record showed.
                SetHeadImage.setHeadImage(getContext(), civHead, userDetailinfo);
                showDetailInfo();
            }

            @Override
            protected void onFailure(HttpResponse<UserDetailinfo> response, Exception ex) {
                // Failures are reported only while the view exists; the cached display stays as
                // drawn.
                if (!isFinishing) {
                    AlertManager.toast(getContext(), response.getMessage());
                }
            }
        }.execute();
    }


    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.civ_head://修改头像
                // The avatar editor starts before this screen is finished, while it still has
                // its activity.
                Intent intent = new Intent(getContext(), EditUserHeaderActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_quit:
                logout();
                break;
            case R.id.tv_edit:
                edit();
                break;
        }
    }

    private void logout() {
        // Only the positive button has a listener, which clears the stored account and closes this
        // screen; the null second listener adds nothing to cancelling.
        AlertManager.showCustomDialog(getContext(), "退出登录？", "退出", "取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AccountUtils.clear();
                        finish();
                    }
                },
                null);
    }

    private void edit() {
        // This screen is closed and replaced by the edit form, or by the supplement form while
        // nothing has been added yet.
        finish();
        goFragment(editState == ADD_PERSONALINFO ? new UserInfoSuplementFragment() : new EditPersonalinfoFragment());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The detail task is not cancelled here; its callbacks check this flag instead.
        isFinishing = true;
    }
}
