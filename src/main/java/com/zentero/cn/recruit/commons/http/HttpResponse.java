/*
 * Holds two mutable texts; for local errors AppAsyncTask sets both to the same text. The type
 * parameter only matches the response to a task's Result type.
 */
package com.zentero.cn.recruit.commons.http;

/**
 * What a failed request hands to onFailure: message is the server's text or a readable error,
 * inform is the text to show the user.
 */
public class HttpResponse<T> {
    private String message;
    private String inform;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getInform() {
        return inform;
    }

    public void setInform(String inform) {
        this.inform = inform;
    }
}
