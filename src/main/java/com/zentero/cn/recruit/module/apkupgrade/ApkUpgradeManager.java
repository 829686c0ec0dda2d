/*
 * Holds the shared state of one upgrade flow in a lazily made singleton: the update text, the
 * progress dialog, the loader and two listeners. checkUpgradeInfo compares versions and, when the
 * latest is newer, shows a dialog that cannot be closed without a choice. Both buttons use objects
 * set earlier, so setUpdateMessage, initProgressDialog, setApkLoader, setDiaBtListener and
 * setCheckUpgradeListener must run before a tap. DownProgressObserver calls install when the
 * download ends.
 */
package com.zentero.cn.recruit.module.apkupgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Offers a newer apk: the update dialog shows the update message; confirming shows the progress
 * dialog and starts the download, cancelling goes to the DialogButtonListener.
 */
public class ApkUpgradeManager {

    private static ApkUpgradeManager instance;

    private String updateMessage;
    private ProgressDialog progressDialog;
    private ApkLoader apkLoader;
    private CheckUpgradeListener checkUpgradeListener;
    private DialogButtonListener diaBtListener;

    public static synchronized ApkUpgradeManager getInstance() {
        // getInstance is synchronized, so two threads never make two instances.
        if (instance == null) {
            instance = new ApkUpgradeManager();
        }
        return instance;
    }

    /**
     * 比较版本号: an update is needed when the latest version code is higher than the current one.
     */
    public boolean isNeedUpdage(UpdateInfo current, UpdateInfo latest) {
        // Only versionCode counts, not the version text: current 5 and latest 6 gives true, and
        // equal codes give false.
        return latest.getVersionCode() > current.getVersionCode();
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public ProgressDialog initProgressDialog(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("正在下载更新包");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A max of 100 matches the percent that DownProgressObserver computes.
        progressDialog.setMax(100);
        // Not cancelable, so the back key does not close it during the download.
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public void setApkLoader(ApkLoader apkLoader) {
        this.apkLoader = apkLoader;
    }

    public void setCheckUpgradeListener(CheckUpgradeListener checkUpgradeListener) {
        this.checkUpgradeListener = checkUpgradeListener;
    }

    public void setDiaBtListener(DialogButtonListener diaBtListener) {
        this.diaBtListener = diaBtListener;
    }

    public void checkUpgradeInfo(Context context, UpdateInfo current, UpdateInfo latest) {
        if (!isNeedUpdage(current, latest)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage(updateMessage)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.show();
                        apkLoader.startDownload();
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The force flag is read at tap time and handed to the listener, which
                        // decides what cancelling means.
                        diaBtListener.cancelAction(checkUpgradeListener.isForceInstall());
                    }
                })
                .show();
    }

    /**
     * 下载完成: opens the installer for the downloaded apk.
     */
    void install() {
        // Package-private, so only code in this package, such as DownProgressObserver, triggers
        // it; installAfter runs once the installer has been started.
        apkLoader.install();
        diaBtListener.installAfter();
    }

    public interface CheckUpgradeListener {
        boolean isForceInstall();
    }

    public interface DialogButtonListener {
        void cancelAction(boolean isForce);

        void installAfter();
    }
}
