/*
 * Callback for a request: onSuccess receives the result, and onFail receives the HttpResponse and
 * the exception.
 */
package com.zentero.cn.recruit.MVPModel;

import com.zentero.cn.recruit.commons.http.HttpResponse;

public interface RequestListener<T> {
    void onFail(HttpResponse<T> httpResponse, Exception exc);

    void onSuccess(T t);
}
