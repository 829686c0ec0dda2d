/*
 * Runs a first-time login screen. When the login button is pressed, Saripaar checks the annotated
 * fields, and login() runs only if they pass and the account is a valid mobile number. login()
 * sends the credentials through LoginModel. A non-null LoginInfo marks the user as logged in,
 * hands the credentials to LoginSuccessHandler and then connects to RongCloud with the token it
 * carries. Every outcome of that connection closes the shared progress dialog and moves on to
 * MainActivity, so initView must create that dialog before any request is made.
 */
package com.zentero.cn.recruit.module.login.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.activity.MainActivity;
import com.zentero.cn.recruit.activity.RoboActivity;
import com.zentero.cn.recruit.bean.LoginInfo;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.module.login.LoginModel;
import com.zentero.cn.recruit.module.login.LoginSuccessHandler;
import com.zentero.cn.recruit.module.rongcloud.RongcloudLogin;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.util.AppLog;
import com.zentero.cn.recruit.util.AppUtils;
import com.zentero.cn.recruit.util.KeyboardUtil;
import com.zentero.cn.recruit.util.PreferencesUtils;
import com.zentero.cn.recruit.util.ValidatorUtils;
import com.zentero.cn.recruit.view.CircleImageView;
import com.zentero.cn.recruit.view.MyProgressDialog;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.tsinghuabigdata.edu.utils.NetworkUtils;

import io.rong.imlib.RongIMClient;

import java.util.List;

import roboguice.inject.InjectView;

/**
 * 首次登陆
 */
public class FirstLoginActivity extends RoboActivity implements View.OnClickListener {

    private static final String TAG = "FirstLoginActivity";

    /**
     * The annotation only rejects an empty account; the mobile-number format is checked afterwards
     * in onValidationSucceeded.
     */
    @NotEmpty(sequence = 1, trim = true, message = "帐号不能为空")
    @InjectView(R.id.et_loginname)
    private EditText etLoginname;
    /**
     * Rules run in sequence order, so an empty password reports the sequence-1 message, and a
     * non-empty one whose trimmed length is outside 6 to 20, say 5 characters, reports the length
     * message.
     */
    @Length(sequence = 2, trim = true, min = 6, max = 20, message = "密码最少6位，请重新输入")
    @NotEmpty(sequence = 1, trim = true, message = "密码不能为空")
    @InjectView(R.id.et_passwd)
    private EditText etPasswd;
    @InjectView(R.id.tv_forget_pass)
    private TextView tvForgetPass;
    @InjectView(R.id.bt_login)
    private Button btLogin;
    @InjectView(R.id.bt_look)
    private Button btLook;
    @InjectView(R.id.tv_register)
    private TextView tvRegister;
    @InjectView(R.id.head_img)
    private CircleImageView headimg;
    private Context context;
    private Validator mValidator;
    /**
     * Created in initView and shared by login() and the connection callbacks, which dismiss it on
     * every path that ends the attempt.
     */
    private MyProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firstlogin);
        context = this;
        // initView must come first because login() uses the progress dialog it creates; the
        // validator is built last and is only used from the login click.
        initView();
        initData();
        initValidator();
    }

    private void initValidator() {
        mValidator = new Validator(this);
        mValidator.setValidationListener(new Validator.ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                // The keyboard is hidden before the extra phone check, so the field error or the
                // progress dialog that follows is not covered by it.
                KeyboardUtil.hidInput((Activity) context);
                if (!ValidatorUtils.validateMobile(etLoginname.getText().toString().trim())) {
                    etLoginname.setError("请输入正确的手机号");
                } else {
                    login();
                }

            }

            @Override
            public void onValidationFailed(List<ValidationError> errors) {
                for (ValidationError error : errors) {
                    View view = error.getView();
                    // Only the first failed rule of each field is shown, so a field shows one
                    // message even when several rules fail.
                    String message = error.getFailedRules().get(0).getMessage(context);

                    ((EditText) view).setError(message);
                }
            }
        });
    }

    private void login() {
        progressDialog.setMessage("正在登录...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Both values are trimmed here, as the annotations trim them, so the text that was checked
        // is the text that is sent.
        final String loginName = etLoginname.getText().toString().trim();
        final String passwd = etPasswd.getText().toString().trim();

        LoginModel loginModel = new LoginModel();
        loginModel.login(context, loginName, passwd, new RequestListener<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                // A null result with no failure is treated as wrong credentials; the dialog is
                // closed only in this branch, since the other branch keeps it open until a
                // connection callback runs.
                if (loginInfo == null) {
                    progressDialog.dismiss();
                    AlertManager.toast(context, "用户名或密码错误");
                } else {
                    // The flag and the saved credentials are written before connecting, so the
                    // user counts as logged in whichever way the connection ends.
                    PreferencesUtils.putBoolean(context, "ishaslogin", true);
                    LoginSuccessHandler.loginSuccessHandler(context, loginName, passwd);

                    connectRongcloud(loginInfo);
                }


            }

            @Override
            public void onFail(HttpResponse response, Exception ex) {
                progressDialog.dismiss();
                // A missing connection is checked first, then a non-empty server message, and a
                // generic server error toast is the fallback.
                if (AppUtils.isNoNetwork() || NetworkUtils.isNoConnection(ex))
                    AlertManager.toast(context, getString(R.string.no_connection));
                else if (!TextUtils.isEmpty(response.getMessage())) {
                    AlertManager.toast(context, response.getMessage());
                } else {
                    AlertManager.toast(context, getString(R.string.server_error));
                }
            }
        });
    }

    private void initView() {

        progressDialog = new MyProgressDialog(context);
        headimg.setImageResource(R.drawable.rel_logo);
        btLogin.setOnClickListener(this);
        btLook.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForgetPass.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_pass:
                // Forgot-password opens the recover screen without finishing this one, as register
                // does below.
                goActivity(RecoverPassActivity.class);
                break;
            case R.id.bt_login:
                // validate() runs the annotation rules and reports to the listener set in
                // initValidator, whose success path calls login().
                mValidator.validate();
                break;
            case R.id.bt_look:
                // Opens MainActivity with no validation or login request and finishes this screen.
                goActivity(MainActivity.class);
                finish();
                break;
            case R.id.tv_register:
                goActivity(RegisterActivity.class);
                break;
        }
    }

    private void connectRongcloud(final LoginInfo loginInfo) {
        // The token comes from the login response and is written to the log if the connection
        // reports it as incorrect.
        final String rytoken = loginInfo.getRyIm_token();
        RongcloudLogin.connect(rytoken, AppUtils.getPackageInfo(context).packageName, context, new RongcloudLogin.RongLoginListener() {
            @Override
            public void onTokenIncorrect() {
                progressDialog.dismiss();
                AppLog.e("rongcloud", "login error : reason is incorrect token " + rytoken);
                // Each of the three callbacks posts its toast through runOnUiThread but dismisses
                // the dialog and navigates directly; an incorrect token and an error code show the
                // same toast as success and also open MainActivity.
                FirstLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertManager.toast(context, "登录成功");
                    }
                });


                goActivity(MainActivity.class);
                finish();
            }

            @Override
            public void onSuccess(String userid) {
                progressDialog.dismiss();

                FirstLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertManager.toast(context, "登录成功");
                    }
                });
                goActivity(MainActivity.class);
                finish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                progressDialog.dismiss();
                AppLog.i("rongcloud login error");

                FirstLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertManager.toast(context, "登录成功");
                    }
                });

                goActivity(MainActivity.class);
                finish();
            }

        });
    }
}
