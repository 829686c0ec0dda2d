// Stand-in for the JPush Android SDK (not served): there is no push service here, so the
// lifecycle reports do nothing.
package cn.jpush.android.api;

import android.content.Context;

/**
 * Both calls are empty here, unlike the JPush SDK, where onResume and onPause feed its statistics
 * of app sessions and usage time.
 */
public class JPushInterface {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
