/*
 * Listens for changes under the download provider with descendants included, so it wakes for any
 * download and then asks the ApkLoader about its own one. onChange runs on the thread of the
 * handler passed in.
 */
package com.zentero.cn.recruit.module.apkupgrade;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/**
 * Watches the download provider and shows the apk download's progress (percent) in the dialog;
 * once the download succeeds the upgrade manager installs it.
 */
public class DownProgressObserver extends ContentObserver {

    private static final Uri DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");

    private Context context;
    private ProgressDialog dialog;
    private ApkLoader apkLoader;
    private boolean registered;

    public DownProgressObserver(Handler handler, Context context, ProgressDialog dialog, ApkLoader apkLoader) {
        super(handler);
        this.context = context;
        this.dialog = dialog;
        this.apkLoader = apkLoader;
    }

    public void registerObserver() {
        context.getContentResolver().registerContentObserver(DOWNLOADS_URI, true, this);
        registered = true;
    }

    public void unregisterObserver() {
        // The flag makes a second unregister do nothing.
        if (registered) {
            registered = false;
            context.getContentResolver().unregisterContentObserver(this);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        long[] progress = apkLoader.queryProgress();
        if (progress == null) {
            return;
        }
        // Needs a known total. For example, 2,500,000 of 10,000,000 bytes gives 250,000,000 /
        // 10,000,000 = 25 percent, computed in long so large files do not overflow.
        if (progress[1] > 0) {
            dialog.setProgress((int) (progress[0] * 100 / progress[1]));
        }
        if (progress[2] == DownloadManager.STATUS_SUCCESSFUL) {
            // Unregistering before install stops later change events for the same finished
            // download from installing it again.
            unregisterObserver();
            ApkUpgradeManager.getInstance().install();
        }
    }
}
