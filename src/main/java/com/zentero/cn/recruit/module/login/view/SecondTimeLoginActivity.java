/*
 * Re-authenticates a returning user who only types a password. The screen shows the stored user's
 * avatar and name. It validates the password field with Saripaar annotations, then sends the login
 * name kept in preferences, together with the password, through LoginModel. A non-null LoginInfo
 * goes to LoginSuccessHandler and is then used to connect to RongCloud; each RongCloud callback
 * dismisses the progress dialog and opens MainActivity. Without a stored login user the screen
 * hands over to FirstLoginActivity.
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
import com.zentero.cn.recruit.module.mycenter.SetHeadImage;
import com.zentero.cn.recruit.module.rongcloud.RongcloudLogin;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.util.AppLog;
import com.zentero.cn.recruit.util.AppUtils;
import com.zentero.cn.recruit.util.KeyboardUtil;
import com.zentero.cn.recruit.util.PreferencesUtils;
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

public class SecondTimeLoginActivity extends RoboActivity implements View.OnClickListener {

	/**
	 * Both rules check the trimmed text, NotEmpty at sequence 1 and Length 6–20 at sequence 2, so
	 * "  abc  " counts as 3 characters and fails the length rule.
	 */
	@InjectView(R.id.et_passwd)
	@Length(sequence = 2, min = 6, max = 20, message = "密码最少6位，请重新输入", trim = true)
	@NotEmpty(sequence = 1, message = "密码不能为空", trim = true)
	private EditText etPasswd;
	@InjectView(R.id.tv_forget_pass)
	private TextView tvForgetPass;
	@InjectView(R.id.bt_login)
	private Button btLogin;
	@InjectView(R.id.head_img)
	private CircleImageView headimg;
	@InjectView(R.id.tv_name)
	private TextView tvName;
	@InjectView(R.id.tv_switch_account)
	private TextView tvSwitchAccount;

	private static final String TAG = "SecondTimeLoginActivity";
	private Context context;
	private Validator mValidator;
	private MyProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_secondlogin);
		// context must be set before initView, which builds the progress dialog from it, and
		// before the validator and network callbacks use it.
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
				login();
			}

			@Override
			public void onValidationFailed(List<ValidationError> errors) {
				// The cast to EditText holds because etPasswd is the only field with rules; only
				// the first entry of its failed-rule list becomes the inline error.
				for (ValidationError error : errors) {
					EditText edt = (EditText) error.getView();
					edt.setError(error.getFailedRules().get(0).getMessage(context));
				}
			}
		});
	}

	private void login() {
		// Every exit path dismisses this dialog again: the null-result branch, onFail and each of
		// the three RongCloud callbacks.
		progressDialog.setMessage("正在登录...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// The login name is not typed here; it comes from the "loginName" preference, with an
		// empty string when none is stored.
		final String loginName = PreferencesUtils.getString(context, "loginName", "");
		final String passwd = etPasswd.getText().toString().trim();
		new LoginModel().login(context, loginName, passwd, new RequestListener<LoginInfo>() {
			@Override
			public void onSuccess(LoginInfo loginInfo) {
				// A null result counts as wrong credentials rather than a transport failure, so
				// the user stays on this screen to retry.
				if(loginInfo == null) {
					progressDialog.dismiss();
					AlertManager.toast(context, "用户名或密码错误");
				} else {
					//保存用户信息
					LoginSuccessHandler.loginSuccessHandler(context, loginName, passwd);
					//连接融云
					connectRongcloud(loginInfo);
				}
			}

			@Override
			public void onFail(HttpResponse response, Exception ex) {
				progressDialog.dismiss();
				// Connectivity is checked first, so an offline failure shows the no-connection
				// text even if the response has a message; otherwise the server message wins over
				// the generic server-error text.
				if (AppUtils.isNoNetwork() || NetworkUtils.isNoConnection(ex)) {
					AlertManager.toast(context, getString(R.string.no_connection));
				} else if (!TextUtils.isEmpty(response.getMessage())) {
					AlertManager.toast(context, response.getMessage());
				} else {
					AlertManager.toast(context, getString(R.string.server_error));
				}
			}
		});
	}

	private void initView() {
		progressDialog = new MyProgressDialog(context);
		// With no stored user there is nothing to show, so FirstLoginActivity takes over; the
		// listeners below are still attached.
		if (AccountUtils.getLoginUser() == null) {
			goActivity(FirstLoginActivity.class);
			finish();
		} else {
			SetHeadImage.setHeadImage(context, headimg, AccountUtils.getLoginUser().getHeadImg());
			PreferencesUtils.getString(context, "loginName", "");
			tvName.setText(AccountUtils.getLoginUser().getUserName());
		}

		btLogin.setOnClickListener(this);
		tvForgetPass.setOnClickListener(this);
		tvSwitchAccount.setOnClickListener(this);
	}

	private void initData() {
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.tv_forget_pass:
				goActivity(RecoverPassActivity.class);
				break;
			case R.id.bt_login:
				// login() is reached only through onValidationSucceeded, so an invalid password
				// never triggers a request.
				mValidator.validate();
				break;
			case R.id.tv_switch_account:
				goActivity(FirstLoginActivity.class);
				finish();
				break;
		}
	}


	private void connectRongcloud(LoginInfo loginInfo) {
		String rytoken = loginInfo.getRyIm_token();
		RongcloudLogin.connect(rytoken, AppUtils.getPackageInfo(context).packageName, context, new RongcloudLogin.RongLoginListener() {

			// An incorrect token still ends in a completed login; it is only logged, and the user
			// enters MainActivity as on success.
			@Override
			public void onTokenIncorrect() {
				progressDialog.dismiss();
				AppLog.e("rongcloud", "login rongcloud token incorrect");
				// runOnUiThread posts the toast to the UI thread, whichever thread delivers this
				// callback.
				runOnUiThread(new Runnable() {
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
				runOnUiThread(new Runnable() {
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
				AppLog.i("login rongcloud error");
				runOnUiThread(new Runnable() {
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
