/*
 * Finds folders for the app by name, creates them when needed and returns their absolute paths.
 * The cache variant reads the application singleton, while the private variant takes a context.
 */
package com.zentero.cn.recruit.util;

import android.content.Context;

import com.zentero.cn.recruit.OneNumApplication;

import java.io.File;

public class DirUtils {

    /**
     * Folder sub under the app's external cache dir (the internal cache dir while no external
     * storage is mounted), created if missing.
     */
    public static String getExternalDir(String sub) {
        Context context = OneNumApplication.getApplication();
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, sub);
        // mkdirs also returns false when the folder already exists, so its result cannot tell
        // success from failure and is not checked.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Folder sub under the app's private files dir, created if missing.
     */
    public static String getPrivateFileDir(Context context, String sub) {
        File dir = new File(context.getFilesDir(), sub);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
