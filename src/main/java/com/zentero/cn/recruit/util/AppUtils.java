/*
 * Answers questions about the running app and device: the current process name, the package info,
 * whether the build is debuggable, and the network state. The debug and network checks reach the
 * system through the OneNumApplication singleton, so they take no context but need the application
 * to have been created. Both network checks share one private lookup of the active network.
 */
package com.zentero.cn.recruit.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

import com.zentero.cn.recruit.OneNumApplication;

public class AppUtils {

    /**
     * Name of the process this code runs in, or null when it is not among the running processes.
     */
    public static String getCurProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matching by pid matters because an app with several processes runs this code in each of
        // them, each under its own name.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.i("getPackageInfo err", e);
            return null;
        }
    }

    /**
     * True for a debuggable build (android:debuggable, set by debug builds).
     */
    public static boolean isDebug() {
        return (OneNumApplication.getApplication().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isRelease() {
        return !isDebug();
    }

    public static boolean isNoNetwork() {
        NetworkInfo info = getActiveNetworkInfo();
        // No active network, or one that is not connected yet, counts as having no network.
        return info == null || !info.isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) OneNumApplication.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }
}
