/*
 * Wraps one DownloadManager download: the constructor and setters fix the source, folder,
 * notification texts and file name, startDownload enqueues it and keeps its id, queryProgress
 * reads its state, and install opens the package installer on the finished file. The setters are
 * read only in startDownload, so they must run before it. downloadId stays -1 until enqueue, and
 * every later call depends on it.
 */
package com.zentero.cn.recruit.module.apkupgrade;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

/**
 * Downloads an apk through Android's DownloadManager into the app's external files folder dirType,
 * and opens the installer for it when done.
 */
public class ApkLoader {

    private static final String APK_MIME = "application/vnd.android.package-archive";

    private Context context;
    private String url;
    private String dirType;
    private String notifyTitle;
    private String notifyDesc;
    private String apkName;
    private long downloadId = -1;

    public ApkLoader(Context context, String url, String dirType) {
        this.context = context;
        this.url = url;
        this.dirType = dirType;
    }

    public void setNotifyTitle(String notifyTitle) {
        this.notifyTitle = notifyTitle;
    }

    public void setNotifyDesc(String notifyDesc) {
        this.notifyDesc = notifyDesc;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    private DownloadManager getDownloadManager() {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void startDownload() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(notifyTitle);
        request.setDescription(notifyDesc);
        request.setMimeType(APK_MIME);
        // Keeps the notification shown during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, dirType, apkName);
        // Calling startDownload again enqueues a new download and replaces the id, so progress and
        // install then follow the newer one.
        downloadId = getDownloadManager().enqueue(request);
    }

    /**
     * {bytes so far, total bytes, DownloadManager status} of the download, or null before it starts.
     */
    public long[] queryProgress() {
        if (downloadId == -1) {
            return null;
        }
        Cursor cursor = getDownloadManager().query(new DownloadManager.Query().setFilterById(downloadId));
        try {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // Status is an int widened to long; the total can be -1 while the size is unknown,
            // which DownProgressObserver guards against.
            return new long[]{
                    cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)),
                    cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)),
                    cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))};
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getDownloadManager().getUriForDownloadedFile(downloadId), APK_MIME);
        // NEW_TASK lets a non-activity context start the installer, and the grant lets the
        // installer read the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
