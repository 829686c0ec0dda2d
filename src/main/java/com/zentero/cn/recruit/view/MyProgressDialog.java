/*
 * A progress dialog that sets a default wait message when it is built, before any show.
 */
package com.zentero.cn.recruit.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner progress dialog with a default message; callers may replace it with setMessage().
 */
public class MyProgressDialog extends ProgressDialog {

    public MyProgressDialog(Context context) {
        super(context);
        setMessage("请稍候...");
    }
}
