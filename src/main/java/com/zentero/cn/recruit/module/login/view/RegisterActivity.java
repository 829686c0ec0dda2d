/*
 * Registration screen whose fields are checked by Saripaar annotations before anything is sent.
 * The register button runs mValidator.validate(); on success the keyboard is hidden and register()
 * posts the four trimmed fields, and on failure each failing field shows one message. The code
 * button checks only the phone by hand, asks LoginModel for a code and starts a countdown that
 * keeps the button disabled. onDestroy stops the countdown so no tick touches the finished screen.
 */
package com.zentero.cn.recruit.module.login.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.RoboForActionBarActivity;
import com.zentero.cn.recruit.commons.http.AppAsyncTask;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.commons.validate.MobileValidateCode;
import com.zentero.cn.recruit.module.login.LoginModel;
import com.zentero.cn.recruit.requestHandler.requestImpl.LoginReqImpl;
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
 * 注册: mobile number, verify code, real name and password; back to the login screen when done.
 */
public class RegisterActivity extends RoboForActionBarActivity implements View.OnClickListener {
    @Order(1)
    @NotEmpty(sequence = 1, trim = true, message = "手机号不能为空")
    @Pattern(sequence = 2, regex = ValidatorUtils.MOBILE_REGEX, message = "请输入正确手机号")
    @InjectView(R.id.et_phone)
    private EditText etPhone;
    /**
     * The code must pass the non-empty rule before MobileValidateCode is applied.
     */
    @Order(2)
    @NotEmpty(sequence = 1, trim = true, message = "验证码不能为空")
    @MobileValidateCode(sequence = 2, message = "请输入6位数字验证码")
    @InjectView(R.id.et_verifycode)
    private EditText etVerifycode;
    @Order(3)
    @NotEmpty(sequence = 1, trim = true, message = "姓名不能为空")
    @InjectView(R.id.et_name)
    private EditText etName;
    /**
     * The password needs at least 6 characters, checked after the non-empty rule.
     */
    @Order(4)
    @NotEmpty(sequence = 1, trim = true, message = "密码不能为空")
    @Password(sequence = 2, min = 6, message = "密码最少6位，请重新输入")
    @InjectView(R.id.et_passwd)
    private EditText etPasswd;
    @InjectView(R.id.bt_verifycode)
    private Button btVerifycode;
    @InjectView(R.id.bt_register)
    private Button btRegister;
    private Context context;
    private Validator mValidator;
    private ProgressDialog progressDialog;

    /**
     * Countdown length given to SetTimeout in seconds, and the first figure shown on the button.
     */
    private final int mMaxTime = 120;
    private SetTimeout mSetTimeout;
    /**
     * Set in onDestroy; ticks that arrive afterwards are ignored.
     */
    private boolean isTimeCountStop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = this;
        initView();
        initValidator();
    }

    private void initView() {
        setLeftTitle("返回");
        setStatusbarBg(R.color.bar_tint);
        setActionbarBg(R.color.bar_tint);
        setBarTextcolor(R.color.white);
        setTitle("注册");

        btRegister.setOnClickListener(this);
        btVerifycode.setOnClickListener(this);
        // Shared by the register and verify-code requests; each path dismisses it on both success
        // and failure.
        progressDialog = new MyProgressDialog(context);
    }

    private void initValidator() {
        mValidator = new Validator(this);
        mValidator.setValidationListener(new Validator.ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                // Runs only when every annotated field has passed.
                KeyboardUtil.hidInput((Activity) context);
                register();
            }

            @Override
            public void onValidationFailed(List<ValidationError> errors) {
                // Each failing field shows only the message of the first rule in its failed-rule
                // list.
                for (ValidationError error : errors) {
                    ((EditText) error.getView()).setError(error.getFailedRules().get(0).getMessage(context));
                }
            }
        });
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_verifycode:
                sendVerifycode();
                break;
            case R.id.bt_register:
                // Registration starts from the validation listener, never directly from this
                // click.
                mValidator.validate();
                break;
        }
    }

    private void register() {
        progressDialog.setMessage("正在注册...");
        progressDialog.show();
        new AppAsyncTask<String, Void, Object>() {
            @Override
            protected Object doExecute(String... params) throws Exception {
                // Positions follow execute below: phone, name, password, verify code; the fifth
                // argument is always "1".
                return new LoginReqImpl().register(params[0], params[1], params[2], params[3], "1");
            }

            @Override
            protected void onResult(Object result) {
                progressDialog.dismiss();
                // finish closes the screen after the toast, returning the user to the screen below
                // to log in.
                AlertManager.toast(context, "注册成功，请登录");
                finish();
            }

            @Override
            protected void onFailure(HttpResponse<Object> response, Exception ex) {
                progressDialog.dismiss();
                // The form stays filled, so the user can correct it and retry.
                AlertManager.showErrorInfo(context, ex);
            }
        }.execute(etPhone.getText().toString().trim(), etName.getText().toString().trim(),
                etPasswd.getText().toString().trim(), etVerifycode.getText().toString().trim());
    }

    /**
     * 获取验证码
     */
    private void sendVerifycode() {
        String phone = etPhone.getText().toString().trim();
        // Only the phone is checked here, with the same messages as its annotations, because the
        // full validator would also demand a code, name and password not yet entered.
        if (TextUtils.isEmpty(phone)) {
            etPhone.setError("手机号不能为空");
        } else if (!ValidatorUtils.validateMobile(phone)) {
            etPhone.setError("请输入正确手机号");
        } else {
            progressDialog.setMessage("获取验证码...");
            progressDialog.show();
            new LoginModel().getVerifycode(phone, new RequestListener<String>() {
                @Override
                public void onSuccess(String res) {
                    progressDialog.dismiss();
                    AlertManager.toast(context, getString(R.string.verify_code_hadsent_tophone));
                    // The countdown starts only after the code was sent; a failed request leaves
                    // the button enabled.
                    startCountdown();
                }

                @Override
                public void onFail(HttpResponse response, Exception ex) {
                    progressDialog.dismiss();
                    AlertManager.showErrorInfo(context, ex);
                }
            });
        }
    }

    /**
     * No second code until the countdown on the button ends.
     */
    private void startCountdown() {
        // Disabled first, so another tap cannot request a second code while the countdown runs.
        btVerifycode.setEnabled(false);
        btVerifycode.setText(mMaxTime + getString(R.string.resend_verifycode));
        btVerifycode.setTextColor(getResources().getColor(R.color.gray));

        mSetTimeout = new SetTimeout(mMaxTime, TimeUnit.SECONDS, 1);
        mSetTimeout.setHandler(new SetTimeout.SetTimeoutHandler() {
            @Override
            public void handler(final int current) {
                // Checked before posting to the UI thread, so once the activity is destroyed no
                // view update is queued.
                if (!isTimeCountStop) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With mMaxTime 120, current 0 shows 119, and current 119 gives 0,
                            // which restores the send text, colour and enabled state.
                            int sec = mMaxTime - current - 1;
                            if (sec > 0) {
                                btVerifycode.setText(sec + getString(R.string.resend_verifycode));
                            } else {
                                btVerifycode.setText(R.string.send_verifycode);
                                btVerifycode.setTextColor(getResources().getColor(R.color.look_btn_bg));
                                btVerifycode.setEnabled(true);
                            }
                        }
                    });
                }
            }
        });
        mSetTimeout.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a started countdown needs stopping; the flag is set first so later ticks are
        // dropped.
        if (mSetTimeout != null) {
            isTimeCountStop = true;
            mSetTimeout.cancel();
        }
    }
}
