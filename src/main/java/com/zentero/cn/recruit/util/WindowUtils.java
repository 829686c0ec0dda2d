/*
 * Reads screen and system-bar sizes and hides the keyboard for a view. The bar sizes come from the
 * framework's own resources, looked up by name at runtime. Every lookup returns 0 or false when
 * the name is not defined, so callers can add these heights without checks.
 */
package com.zentero.cn.recruit.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class WindowUtils {

    /**
     * Whether the system shows an on-screen navigation bar (the framework's config_showNavigationBar).
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 for a name the framework lacks, so such a device reports no
        // navigation bar.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /**
     * Height in px of the navigation bar, 0 when the framework defines none.
     */
    public static int getBottomBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    /**
     * Height in px of the status bar, 0 when the framework defines none.
     */
    public static int getStatusHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    /**
     * Height in px of the theme's action bar (actionBarSize), 0 when the theme sets none.
     */
    public static int getActionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            // The attribute holds a complex dimension, and the conversion uses the display
            // metrics: 56dp at density 2 gives 112.
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view must be attached to a window for its token to name one.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static int getSystemDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getDimensionPixelSize rounds the dimension to a whole pixel count.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
