/*
 * Turns an exception into a user message from string resources, using the application context kept
 * by initialization, which must run first.
 */
package com.zentero.cn.recruit.commons.http;

import android.content.Context;

import com.zentero.cn.recruit.R;
import com.tsinghuabigdata.edu.commons.http.HttpRequestException;
import com.tsinghuabigdata.edu.utils.NetworkUtils;

/**
 * Maps a failed request to the text shown to the user.
 */
public class InformMapping {
    private static Context context;

    public static void initialization(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static String getInform(Exception ex) {
        // No connection is checked first, so it wins even over an HttpRequestException; otherwise
        // an HTTP 500 shows the server-error text filled in with 500.
        if (NetworkUtils.isNoConnection(ex)) {
            return context.getString(R.string.inform_no_connection);
        }
        if (ex instanceof HttpRequestException) {
            return context.getString(R.string.inform_server_error, ((HttpRequestException) ex).getRequest().getStatusCode());
        }
        return context.getString(R.string.inform_failure);
    }
}
