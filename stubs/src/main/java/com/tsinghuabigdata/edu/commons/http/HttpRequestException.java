// Stand-in for the maker's HTTP client library (not served): a failed request.
package com.tsinghuabigdata.edu.commons.http;

/**
 * Thrown when a request gets no answer or an answer whose status is not 2xx; getRequest() gives
 * the request, with its status code and body where the server answered.
 */
public class HttpRequestException extends Exception {

    private final HttpRequest request;

    public HttpRequestException(String message, HttpRequest request, Throwable cause) {
        super(message, cause);
        this.request = request;
    }

    public HttpRequest getRequest() {
        return request;
    }
}
