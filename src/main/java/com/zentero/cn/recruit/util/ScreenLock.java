/*
 * Manages at most one screen-bright wake lock per instance made by alloct. The lock is created and
 * taken on the first acquire and dropped on release.
 */
package com.zentero.cn.recruit.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on between acquireWakeLock and releaseWakeLock.
 */
public class ScreenLock {
    private PowerManager.WakeLock wakeLock;

    public static ScreenLock alloct() {
        return new ScreenLock();
    }

    @SuppressWarnings("deprecation")
    public void acquireWakeLock(Context context) {
        // A repeated acquire does nothing, so one release always frees the lock.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "recruit:ScreenLock");
            wakeLock.acquire();
        }
    }

    public void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
