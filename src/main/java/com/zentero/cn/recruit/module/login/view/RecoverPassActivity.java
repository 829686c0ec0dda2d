/*
 * Runs a password reset screen built on two requests. sendVerifycode checks the phone number and
 * asks LoginModel for a verification code, then getVerifycodeSuccess locks the code button for a
 * 120-second countdown driven by SetTimeout. The modify button runs Saripaar validation over
 * phone, code and password, and resetPassword sends them. The intent's title extra picks the mode:
 * with the change-password title, a code may only go to the saved account's number, and a
 * successful reset marks that user logged out and opens a login screen. onDestroy stops the
 * countdown so no tick updates the button after the screen is gone.
 */
package com.zentero.cn.recruit.module.login.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.bean.LoginInfo;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.module.login.LoginModel;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.util.KeyboardUtil;
import com.zentero.cn.recruit.util.ValidatorUtils;
import com.zentero.cn.recruit.view.MyProgressDialog;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.tsinghuabigdata.edu.utils.SetTimeout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import roboguice.inject.InjectView;

/**
 * 忘记密码
 */
public class RecoverPassActivity extends RoboForActionBarActivity implements View.OnClickListener {
    /**
     * Order makes the validator check phone, code and password in that order; within this field an
     * empty value reports the sequence-1 message before the pattern, which needs a 1 followed by
     * exactly ten digits.
     */
    @Order(1)
    @NotEmpty(sequence = 1, trim = true, message = "手机号不能为空")
    @Pattern(sequence = 2, regex = "^1\\d{10}$", message = "请输入正确手机号")
    @InjectView(R.id.et_phone)
    private EditText etPhone;
    @Order(2)
    @NotEmpty(sequence = 1, trim = true, message = "验证码不能为空")
    @InjectView(R.id.et_verifycode)
    private EditText etVerifycode;
    /**
     * The password must be non-empty first, then at least 6 characters long by the Password rule.
     */
    @Order(3)
    @NotEmpty(sequence = 1, trim = true, message = "密码不能为空")
    @Password(sequence = 2, min = 6, message = "密码最少6位，请重新输入")
    @InjectView(R.id.et_passwd)
    private EditText etPasswd;
    @InjectView(R.id.bt_verifycode)
    private Button btVerifycode;
    @InjectView(R.id.bt_modifypass)
    private Button btModifypass;
    private Context context;
    private Validator mValidator;
    /**
     * Declared as ProgressDialog but given a MyProgressDialog in initView; both requests share it.
     */
    private ProgressDialog progressDialog;

    /**
     * Length of the resend countdown in seconds, also shown as the first label value.
     */
    private final int mMaxTime = 120;
    /**
     * Replaced on each successful code request and cancelled in onDestroy.
     */
    private SetTimeout mSetTimeout;
    /**
     * Set only in onDestroy; once true, timer ticks stop posting label updates.
     */
    private boolean isTimeCountStop;
    // 找回密码标记
    public static final String TITLE_KEY = "title";
    public static final String RECOVER_KEY = "recovery";
    public static final String MODIFY_KEY = "modify";
    /**
     * Read from the intent in initView and compared with the change-password title to pick the
     * mode.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recoverpass);
        context = this;
        initView();
        initData();
        initValidator();
    }

    private void initValidator() {
        mValidator = new Validator(this);
        mValidator.setValidationListener(new Validator.ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                KeyboardUtil.hidInput((Activity) context);
                // The regex has already passed; this adds the shared ValidatorUtils mobile check
                // before the reset is sent.
                if (!ValidatorUtils.validateMobile(etPhone.getText().toString().trim())) {
                    etPhone.setError("请输入正确的手机号");
                } else {
                    resetPassword();
                }

            }

            @Override
            public void onValidationFailed(List<ValidationError> errors) {
                for (ValidationError error : errors) {
                    View view = error.getView();
                    // Only the first failed rule of each field is shown.
                    String message = error.getFailedRules().get(0).getMessage(context);

                    ((EditText) view).setError(message);
                }
            }
        });
    }

    private void initView() {
        setLeftTitle("返回");//显示返回图标
        setStatusbarBg(R.color.bar_tint);
        setActionbarBg(R.color.bar_tint);
        setBarTextcolor(R.color.white);
        Intent intent = getIntent();
        // With no title extra, or any other title, the recover-password title is used and the
        // change-password rules in sendVerifycode and resetPassword do not apply.
        title = intent.getStringExtra(TITLE_KEY);
        if (!TextUtils.isEmpty(title)) {
            setTitle(intent.getStringExtra(TITLE_KEY));
        } else {
            setTitle("找回密码");
        }

        btModifypass.setOnClickListener(this);
        btVerifycode.setOnClickListener(this);
        progressDialog = new MyProgressDialog(context);
    }

    private void initData() {

    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        // Finishes this screen and opens SecondTimeLoginActivity instead of only going back.
        finish();
        goActivity(SecondTimeLoginActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_verifycode:
                sendVerifycode();
                break;
            case R.id.bt_modifypass:
                // The code button does not use the validator, because validate() checks all three
                // fields and would reject the request while the code field is still empty.
                mValidator.validate();
                break;
        }
    }

    private void resetPassword() {
        String phone = etPhone.getText().toString().trim();
        String validcode = etVerifycode.getText().toString().trim();
        String passwd = etPasswd.getText().toString().trim();

        progressDialog.setMessage("修改密码中...");
        progressDialog.show();
        LoginModel loginModel = new LoginModel();
        // The trimmed password is passed for both password arguments.
        loginModel.resetPass(phone, validcode, passwd, passwd, new RequestListener<Object>() {
            @Override
            public void onSuccess(Object resultInfo) {
                progressDialog.dismiss();
                AlertManager.toast(context, "密码修改成功");
                // The screen finishes on every success; another screen is opened only in
                // change-password mode.
                finish();
                if ("修改密码".equals(title)) {
                    // A saved user is marked logged out and saved again before
                    // SecondTimeLoginActivity opens; with no saved user, FirstLoginActivity opens
                    // instead.
                    LoginInfo loginInfo = AccountUtils.getLoginUser();
                    if (loginInfo != null) {
                        loginInfo.setLogout(true);
                        AccountUtils.setLoginUser(loginInfo);
                        goActivity(SecondTimeLoginActivity.class);
                    } else {
                        goActivity(FirstLoginActivity.class);
                    }
                }


            }

            @Override
            public void onFail(HttpResponse response, Exception ex) {
                progressDialog.dismiss();
                // Unlike the code request, this does not check the server message; the error
                // display is given only the exception.
                AlertManager.showErrorInfo(context, ex);
            }
        });


    }

    /**
     * 获取验证码
     */
    private void sendVerifycode() {
        String phone = etPhone.getText().toString().trim();
        // These checks repeat the phone field's rules by hand because the code request does not
        // run the validator.
        if (TextUtils.isEmpty(phone)) {
            etPhone.setError("手机号不能为空");
        } else if (!ValidatorUtils.validateMobile(phone)) {
            etPhone.setError("请输入正确手机号");
        } else {
            if ("修改密码".equals(title)) {
                // In change-password mode a code is sent only to the logged-in account's own
                // number; with no saved user there is none to compare, as in resetPassword.
                if (AccountUtils.getLoginUser() != null && !phone.equals(AccountUtils.getLoginUser().getUserName())) {
                    etPhone.setError("请输入正确的帐号");
                    return;
                }
            }

            // At this point the number is valid, and in change-password mode it either matches the
            // saved account or there is no saved account.
            progressDialog.setMessage("获取验证码...");
            progressDialog.show();
            LoginModel loginModel = new LoginModel();
            loginModel.getVerifycode(phone, new RequestListener<String>() {
                @Override
                public void onSuccess(String res) {
                    progressDialog.dismiss();
                    AlertManager.toast(context, getResources().getString(R.string.verify_code_hadsent_tophone));
                    getVerifycodeSuccess(res);
                }

                @Override
                public void onFail(HttpResponse response, Exception ex) {
                    progressDialog.dismiss();
                    // A non-empty server message is shown first; otherwise the exception is passed
                    // to the error display.
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        AlertManager.toast(context, response.getMessage());
                    } else {
                        AlertManager.showErrorInfo(context, ex);
                    }
                }
            });

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If no code was ever requested, there is no timer to stop.
        if (mSetTimeout != null) {
            Log.d("recover", "onDestroy: ");
            // The flag is set before cancelling, so a tick that runs after this point posts no
            // update to the destroyed screen's button.
            isTimeCountStop = true;
            mSetTimeout.cancel();
        }
    }

    /**
     * 获取验证码成功
     */
    private void getVerifycodeSuccess(String resultInfo) {
        // The button is disabled and greyed, with the full 120 in its label, before the first tick
        // arrives.
        btVerifycode.setEnabled(false);
        btVerifycode.setText(mMaxTime + (getString(R.string.resend_verifycode)));
        btVerifycode.setTextColor(getResources().getColor(R.color.gray));

        // SetTimeout is given 120 seconds with a step of 1, and each handler call passes a counter
        // named current.
        mSetTimeout = new SetTimeout(mMaxTime, TimeUnit.SECONDS, 1);
        mSetTimeout.setHandler(new SetTimeout.SetTimeoutHandler() {
            @Override
            public void handler(final int current) {
                if (!isTimeCountStop) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Seconds left are mMaxTime - current - 1: current 0 shows 119 and
                            // current 118 shows 1. At current 119, sec is 0, so the button gets
                            // back its send label and colour and is enabled again.
                            int sec = mMaxTime - current - 1;
                            if (sec > 0) {
                                btVerifycode.setText("" + sec + getString(R.string.resend_verifycode));
                            } else {
                                btVerifycode.setText(getText(R.string.send_verifycode));
                                btVerifycode.setTextColor(getResources().getColor(R.color.look_btn_bg));
                                btVerifycode.setEnabled(true);
                            }
                        }
                    });
                }

            }
        });

        // The handler is attached before start, so the first tick already reaches it.
        mSetTimeout.start();
    }

}
