/*
 * Thin wrappers over android.util.Log. The info overloads without a tag log under the
 * application's shared tag, while debug, warn and error always need an explicit tag.
 */
package com.zentero.cn.recruit.util;

import android.util.Log;

import com.zentero.cn.recruit.OneNumApplication;

/**
 * android.util.Log under OneNumApplication.LOG_TAG unless a tag is given.
 */
public class AppLog {

    public static void i(String msg) {
        Log.i(OneNumApplication.LOG_TAG, msg);
    }

    /**
     * Log.i appends the throwable's stack trace to the entry.
     */
    public static void i(String msg, Throwable tr) {
        Log.i(OneNumApplication.LOG_TAG, msg, tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
