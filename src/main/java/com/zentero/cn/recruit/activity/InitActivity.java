/*
 * Launch screen that decides whether to update the APK and then where to go. onCreate finishes at
 * once for a brought-to-front intent. Otherwise it applies translucent bars and any saved DNS
 * proxy setting, then either launches directly in debug builds or checks for an update. An update
 * offer sets up ApkUpgradeManager with a dialog, a loader, listeners and a download observer; no
 * update, a null result or a failed check with network present leads to launchApp. launchApp waits
 * 500 ms and routes to the welcome, main, second-time login or first login screen. JPush,
 * analytics and the wake lock are paired across onResume and onPause.
 */
package com.zentero.cn.recruit.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.zentero.cn.recruit.MVPModel.RequestListener;
import com.zentero.cn.recruit.R;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.constant.BaseConfig;
import com.zentero.cn.recruit.module.apkupgrade.ApkLoader;
import com.zentero.cn.recruit.module.apkupgrade.ApkUpgradeManager;
import com.zentero.cn.recruit.module.apkupgrade.DownProgressObserver;
import com.zentero.cn.recruit.module.apkupgrade.UpdateInfo;
import com.zentero.cn.recruit.module.login.LoginModel;
import com.zentero.cn.recruit.module.login.view.FirstLoginActivity;
import com.zentero.cn.recruit.module.login.view.SecondTimeLoginActivity;
import com.zentero.cn.recruit.receive.NetworkStateRecevie;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.ActivityUtil;
import com.zentero.cn.recruit.util.AlertManager;
import com.zentero.cn.recruit.util.AppLog;
import com.zentero.cn.recruit.util.AppUtils;
import com.zentero.cn.recruit.util.PreferencesUtils;
import com.zentero.cn.recruit.util.ScreenLock;
import com.umeng.analytics.MobclickAgent;

public class InitActivity extends Activity {
    private Context context;
    /**
     * Progress dialog from ApkUpgradeManager; it is non-null only once startLoadApk reaches the
     * update path, and onDestroy dismisses it if it is still showing.
     */
    private ProgressDialog dialog;
    /**
     * Registered in startLoadApk to follow download progress and unregistered in onDestroy; it
     * stays null when no update is offered.
     */
    DownProgressObserver downloadObserve;
    /**
     * Acquired in onResume and released in onPause, so the wake lock is held only while this
     * activity is resumed.
     */
    private ScreenLock screenLock = ScreenLock.alloct();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward; this copy
        // finishes at once and skips the whole startup sequence.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            //沉浸式状态栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            setContentView(R.layout.activity_init);

            // Umeng debug logging is switched on unconditionally, in release builds as well.
            MobclickAgent.setDebugMode(true);

            NetworkStateRecevie.setNetWorkState(InitActivity.this);

            //检查是否使用了DNSPROXY
            Boolean useDns = AccountUtils.getDnsProxy();
            // The saved DNS proxy choice overrides BaseConfig only in release builds and only when
            // a value was stored; a null value keeps the default.
            if (AppUtils.isRelease() && useDns != null) {
                BaseConfig.IS_USE_DNSPROXY = useDns;
            }

            // Debug builds skip the update check and go straight to routing.
            if (AppUtils.isDebug()) {
                launchApp();
            } else {
                checkApkUpdate();
            }
        }
    }

    /**
     * 检测安装包更新
     */
    private void checkApkUpdate() {
        LoginModel loginModel = new LoginModel();

        // Success hands the server result to startLoadApk; on failure with a network present the
        // app still launches, so only a missing network blocks startup.
        loginModel.checkApkupdate(new RequestListener<UpdateInfo>() {
            @Override
            public void onSuccess(UpdateInfo res) {
                startLoadApk(res);
            }

            @Override
            public void onFail(HttpResponse response, Exception ex) {
                if (AppUtils.isNoNetwork()) {
                    // The first button reruns checkApkUpdate, which can show this dialog again;
                    // the second button finishes the activity.
                    AlertManager.show(context,
                            "没有检查到可用网络，请打开网络后再使用客户端！", "重试", "退出",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    checkApkUpdate();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });

                } else {
                    launchApp();
                }
            }
        });
    }

    private void openWelcomePager() {
        ActivityUtil.goActivity(this, WelcomeActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
        screenLock.acquireWakeLock(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
        screenLock.releaseWakeLock();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed on key down, so back never closes this screen; every other key
        // gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @Title: launchApp
     * @Description: 启动App
     **/
    private void launchApp() {
        // Routing is deferred by 500 ms through a new Handler bound to the calling thread's
        // Looper; handleMessage does not check the message, and each call posts its own Handler.
        new Handler() {
            public void handleMessage(final Message msg) {
                // Order of checks: the first-run welcome pager comes first, then a logged-in user
                // goes to MainActivity, a logged-out stored user to SecondTimeLoginActivity and no
                // stored user to FirstLoginActivity; every branch finishes this activity.
                if (isOpenWelcomePager()) {
                    openWelcomePager();
                    finish();
                } else {
                    if (AccountUtils.getLoginUser() != null && !AccountUtils.getLoginUser().isLogout()) {
                        ActivityUtil.goActivity(context, MainActivity.class);
                    } else {
                        //获取当前应用,是否第一次登陆
                        PreferencesUtils.getBoolean(context, "ishaslogin", false);
                        if (AccountUtils.getLoginUser() != null) {
                            ActivityUtil.goActivity(context, SecondTimeLoginActivity.class);
                        } else {
                            ActivityUtil.goActivity(context, FirstLoginActivity.class);
                        }
                    }
                    finish();
                }
            }
        }.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps it from outliving this activity's
        // window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (downloadObserve != null) {
            downloadObserve.unregisterObserver();
        }
    }


    public boolean isOpenWelcomePager() {
        // The welcome pager counts as unseen while the stored welcome_opened int is 0 or absent;
        // e.g. a stored 1 skips it. This class only reads the value.
        return 0 == PreferencesUtils.getInt(this, "welcome_opened", 0);
    }

    /**
     * 下载安装包
     *
     * @param latesApkUpdateinfo
     */
    private void startLoadApk(UpdateInfo latesApkUpdateinfo) {
        // A null result from the update check is treated as no update, and startup continues.
        if (latesApkUpdateinfo == null) {
            launchApp();
            return;
        }
        // Version info for the installed package is built so the manager can compare it with the
        // server's info.
        UpdateInfo currentApkVersionInfo = new UpdateInfo();
        String versionName = AppUtils.getPackageInfo(context).versionName;
        int versionCode = AppUtils.getPackageInfo(context).versionCode;
        //当前apk版本
        currentApkVersionInfo.setVersion(versionName);
        currentApkVersionInfo.setVersionCode(versionCode);

        //apk更新类
        ApkUpgradeManager upgradeManager = ApkUpgradeManager.getInstance();
        // If isNeedUpdage reports that no update is needed, normal routing continues and none of
        // the upgrade setup below runs.
        if (!upgradeManager.isNeedUpdage(currentApkVersionInfo, latesApkUpdateinfo)) {
            launchApp();
        } else {
            AppLog.i("start load apk");

            String mApkUpdateUrl = latesApkUpdateinfo.getFilePath();
            //目标版本
            String dstVer = latesApkUpdateinfo.getVersion();
            // The version code is turned into text for the file name; e.g. version 2.1 with code
            // 21 gives the app name followed by _2.1_21.apk.
            String destVerCode = latesApkUpdateinfo.getVersionCode() + "";
            //更新内容
            String upgradeDesc = latesApkUpdateinfo.getUpdateDesc();
            // The prompt joins a fixed heading, the target version and the update description on
            // separate lines.
            String updateMessage = "有新版本了！" + "版本号" + dstVer + "   \n更新内容:\n" + upgradeDesc;

            //更新dialog提示语
            upgradeManager.setUpdateMessage(updateMessage);
            dialog = upgradeManager.initProgressDialog(this);


            ApkLoader apkLoader = new ApkLoader(context,
                    mApkUpdateUrl, "apk");
            //通知栏标题
            apkLoader.setNotifyTitle(getResources().getString(R.string.app_name));
            //通过栏提示语
            apkLoader.setNotifyDesc("正在下载更新包,请耐心等待下载完成.");

            //安装包名字可以自定义
            apkLoader.setApkName(getResources().getString(R.string.app_name) + "_"
                    + dstVer + "_" + destVerCode + ".apk");

            //设置更新相关
            upgradeManager.setApkLoader(apkLoader);
            upgradeManager.setCheckUpgradeListener(new ApkUpgradeManager.CheckUpgradeListener() {
                @Override
                public boolean isForceInstall() {
                    // Returning false tells the manager that installation is not forced.
                    AppLog.i("是否强制安装方法被调用");
                    // return true 强制安装
                    return false;
                }
            });
            upgradeManager.setDiaBtListener(new ApkUpgradeManager.DialogButtonListener() {
                @Override
                public void cancelAction(boolean isForce) {
                    // Cancel first dismisses the dialog; a forced update then closes the launch
                    // screen, while an optional one continues into launchApp.
                    dialog.dismiss();
                    if (isForce) {
                        finish();
                    } else {
                        launchApp();
                    }
                }

                @Override
                public void installAfter() {
                    AppLog.i("安装完成后被调用");
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            // The observer needs the dialog and the loader created above, so it is built after
            // both and registered before the check starts.
            downloadObserve = new DownProgressObserver(null, context, dialog, apkLoader);
            downloadObserve.registerObserver();
            // Called last, so the message, loader and both listeners are already set on the shared
            // manager when the check begins.
            upgradeManager.checkUpgradeInfo(context, currentApkVersionInfo, latesApkUpdateinfo);

        }

    }
}
