/*
 * Builds AppRequest objects bound to one shared Volley queue, and initialization must run first or
 * every request gets a null queue. get uses GET, while post and from build the same POST request,
 * so the method name alone does not change what is built.
 */
package com.zentero.cn.recruit.commons.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.tsinghuabigdata.edu.commons.http.HttpRequest;

/**
 * Makes the app's requests: get, post (form or JSON body) and from (multipart upload), all on one
 * Volley queue made at start.
 */
public class AppRequestUtils {
    private static RequestQueue requestQueue;

    public static void initialization(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    /** The queue made at start; image loads share it too. */
    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static HttpRequest get(String url) {
        return new AppRequest<Object>(url, Request.Method.GET, requestQueue);
    }

    public static HttpRequest post(String url) {
        return new AppRequest<Object>(url, Request.Method.POST, requestQueue);
    }

    public static HttpRequest from(String url) {
        return new AppRequest<Object>(url, Request.Method.POST, requestQueue);
    }
}
