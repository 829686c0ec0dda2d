/*
 * Installs itself as the process-wide default handler for uncaught exceptions, keeping the
 * previous handler so each exception is passed on after logging.
 */
package com.zentero.cn.recruit.commons;

import android.app.Application;
import android.content.Context;

import com.zentero.cn.recruit.constant.ErrTag;
import com.zentero.cn.recruit.util.AppLog;

/**
 * Logs an uncaught exception, then hands it to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Application application) {
        // Skipping when already installed stops a second init from saving this object as its own
        // predecessor, which would loop forever.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        AppLog.i(ErrTag.TAG_CRASH, "uncaught in " + thread.getName(), ex);
        // With no earlier handler, the exception is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
