/*
 * At process start, onCreate sets up the IM SDK, the network helper, the crash handler, the
 * RoboGuice injector, validation and the request helpers. It then stores the static instance and
 * registers the activity lifecycle tracker. The package version code feeds both the image cache
 * and the session cache, and a session cache failure ends the process. A stored user who has not
 * logged out is reconnected to Rongcloud. Memory trims at moderate level or above, and
 * onTerminate, evict all of AppCache. UserBehavior counts started minus stopped activities in the
 * shared static stateCount and flips its state between enter and quit.
 */
package com.zentero.cn.recruit;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.support.multidex.MultiDexApplication;

import com.zentero.cn.recruit.bean.LoginInfo;
import com.zentero.cn.recruit.commons.AppSessionCache;
import com.zentero.cn.recruit.commons.CrashHandler;
import com.zentero.cn.recruit.commons.http.AppRequestUtils;
import com.zentero.cn.recruit.commons.http.InformMapping;
import com.zentero.cn.recruit.commons.validate.MobileValidateCode;
import com.zentero.cn.recruit.module.rongcloud.RongcloudLogin;
import com.zentero.cn.recruit.requestHandler.RoboGuiceModule;
import com.zentero.cn.recruit.util.AccountUtils;
import com.zentero.cn.recruit.util.AppLog;
import com.zentero.cn.recruit.util.AppUtils;
import com.zentero.cn.recruit.util.DirUtils;
import com.mobsandgeeks.saripaar.Validator;
import com.tsinghuabigdata.edu.commons.cache.AppCache;
import com.tsinghuabigdata.edu.commons.cache.CacheManager;
import com.tsinghuabigdata.edu.utils.NetworkUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.IOException;

import roboguice.RoboGuice;

public class OneNumApplication extends MultiDexApplication {
    public static final String LOG_TAG = "OneNumRecruit";
    /**
     * Set in onCreate through settApplication, so getApplication returns null until that point.
     */
    private static OneNumApplication application;
    private BroadcastReceiver receiver;
    private UserBehavior userBehavior;
    /**
     * Number of counted activities that are started but not yet stopped, with
     * SecondTimeLoginActivity excluded; the field is public and unsynchronized, and in this class
     * only UserBehavior changes it.
     */
    public static int stateCount = 0;
    /**
     * Subdirectory of the app's private file dir that holds the AppSessionCache data.
     */
    private static final String OBJ_DIR = "/obj";

    @Override
    public void onCreate() {
        super.onCreate();

        RongIM.init(this);

        NetworkUtils.init(this);
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext(), this);
        RoboGuice.setUseAnnotationDatabases(false);
        RoboGuice.overrideApplicationInjector(this, new RoboGuiceModule());
        Validator.registerAnnotation(MobileValidateCode.class);
        AppRequestUtils.initialization(this);
        InformMapping.initialization(this);
        // The static instance is set only here, after the helpers above; any code that runs during
        // their init and calls getApplication gets null.
        settApplication(this);
        userBehavior = new UserBehavior();
        registerActivityLifecycleCallbacks(userBehavior);
        // Falls back to 1 if the package lookup fails; the same value goes to both caches below,
        // e.g. versionCode 7 reaches CacheManager and AppSessionCache alike.
        int versionCode = 1;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.i("PackageInfo", "getPackageManager err", e);
        }
        // The image cache sits under the external dir, unlike the session cache below, which uses
        // the private file dir.
        CacheManager.init(new File(DirUtils.getExternalDir("/recruit/cache/image")), versionCode);
        try {
            AppSessionCache.init(new File(DirUtils.getPrivateFileDir(this, OBJ_DIR)), versionCode);
        } catch (IOException e) {
            AppLog.i("ioErr", "init err", e);
            // A session cache failure is fatal: onTerminate is called directly to clear AppCache
            // and unregister the lifecycle callbacks, then the process kills itself, so the
            // Rongcloud reconnect below is not reached.
            onTerminate();
            Process.killProcess(Process.myPid());
        }
        // Reconnects at startup only when a stored user exists and has not logged out;
        // getLoginUser is called up to three times here.
        if (AccountUtils.getLoginUser() != null && !AccountUtils.getLoginUser().isLogout()) {
            connectRongcloud(AccountUtils.getLoginUser());
        }

    }

    public static OneNumApplication getApplication() {
        return application;
    }

    private static void settApplication(OneNumApplication oneNumApplication) {
        application = oneNumApplication;
    }

    @Override
    public void onTerminate() {
        clear();
        unregisterActivityLifecycleCallbacks(this.userBehavior);
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The cache is emptied at moderate and complete trim levels but kept at lower ones.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            clear();
        }
    }

    /**
     * The token comes from the stored LoginInfo and the package name from AppUtils; all three
     * listener callbacks are empty, so success, a bad token or an error leave nothing behind here.
     */
    private void connectRongcloud(LoginInfo loginInfo) {
        String rytoken = loginInfo.getRyIm_token();
        RongcloudLogin.connect(rytoken, AppUtils.getPackageInfo(getApplicationContext()).packageName, getApplicationContext(), new RongcloudLogin.RongLoginListener() {
            @Override
            public void onSuccess(String t) {
            }

            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Evicts every entry from the shared AppCache instance; used by both onTerminate and
     * onTrimMemory.
     */
    private void clear() {
        AppCache.getInstance().evictAll();
    }

    /**
     * Tracks whether any counted activity is visible: each start increments stateCount, each stop
     * decrements it, and state becomes quit when the count returns to 0.
     */
    class UserBehavior implements Application.ActivityLifecycleCallbacks {
        private static final String STATE_ENTER = "enter";
        private static final String STATE_QUIT = "quit";
        /**
         * Starts out as neither constant, becomes enter on a counted start and becomes quit when
         * the count drops to 0.
         */
        private String state = "";

        UserBehavior() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            String activityName = activity.getLocalClassName();
            // SecondTimeLoginActivity is skipped in both start and stop so the count stays
            // balanced; getLocalClassName is relative to the package, hence the module-prefixed
            // name.
            if (!activityName.equals("module.login.view.SecondTimeLoginActivity")) {
                OneNumApplication.stateCount++;
                // Example: the first screen moves the count from 0 to 1 and flips state to enter;
                // a second activity (1 to 2) leaves state unchanged because it is already enter.
                if (OneNumApplication.stateCount != 0 && !this.state.equals(STATE_ENTER)) {
                    this.state = STATE_ENTER;
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            String activityName = activity.getLocalClassName();
            if (!activityName.equals("module.login.view.SecondTimeLoginActivity")) {
                OneNumApplication.stateCount--;
                // When moving from A to B, Android starts B (count 2) before stopping A (count 1),
                // so quit is set only when the last counted activity stops, e.g. when the whole
                // app goes to the background.
                if (OneNumApplication.stateCount == 0) {
                    this.state = STATE_QUIT;
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
