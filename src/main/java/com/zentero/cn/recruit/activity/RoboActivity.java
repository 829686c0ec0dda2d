/*
 * Base screen that adds goActivity, which starts the given activity class from this screen with no
 * extras.
 */
package com.zentero.cn.recruit.activity;

import android.content.Intent;

/**
 * Base of the screens without the custom action bar.
 */
public class RoboActivity extends roboguice.activity.RoboActivity {

    public void goActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }
}
