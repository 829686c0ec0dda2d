// Stand-in for the tsinghuabigdata edu utils library (not served): tells a failed request that
// never reached the server from one the server answered.
package com.tsinghuabigdata.edu.utils;

import android.content.Context;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NetworkUtils {

    /** Nothing to set up: the check below looks at the exception alone. */
    public static void init(Context context) {
    }

    /**
     * True when ex or one of its causes is a connection failure: refused, unknown host, timed out
     * (java.net or Volley).
     */
    public static boolean isNoConnection(Exception ex) {
        for (Throwable t = ex; t != null; t = t.getCause()) {
            if (t instanceof ConnectException || t instanceof UnknownHostException
                    || t instanceof SocketTimeoutException || t instanceof NoConnectionError
                    || t instanceof TimeoutError) {
                return true;
            }
        }
        return false;
    }
}
