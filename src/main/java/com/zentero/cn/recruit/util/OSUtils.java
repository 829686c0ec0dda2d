/*
 * Tests the device brand for a fixed maker name without regard to case.
 */
package com.zentero.cn.recruit.util;

import android.os.Build;

import java.util.Locale;

public class OSUtils {

    public static boolean isMeiZuBrand() {
        // Locale.US keeps the lowercasing the same whatever the device language.
        return Build.BRAND.toLowerCase(Locale.US).contains("meizu");
    }
}
