/*
 * Carries the failed HttpResponse for AppAsyncTask to pass on; its message copies the response's
 * message, so the response must not be null.
 */
package com.zentero.cn.recruit.commons.http;

/**
 * Unchecked, thrown by AppRequest.getBody when the server answers {"success":false,...}.
 */
public class AppRequestException extends RuntimeException {
    private final HttpResponse<?> response;

    public AppRequestException(HttpResponse<?> response) {
        super(response.getMessage());
        this.response = response;
    }

    public HttpResponse<?> getResponse() {
        return response;
    }
}
