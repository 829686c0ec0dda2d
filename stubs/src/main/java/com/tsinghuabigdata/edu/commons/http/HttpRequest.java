// Stand-in for the maker's HTTP client library (not served): the request interface the app calls.
package com.tsinghuabigdata.edu.commons.http;

import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.Map;

/**
 * One HTTP request: parameters are collected with the put methods, then sent with request() (form
 * or query parameters), requestJson() (a JSON body) or upload() (multipart). The send methods block
 * until the answer is there, so they run off the main thread.
 */
public interface HttpRequest {

    HttpRequest putRequestParam(String name, String value);

    HttpRequest putJsonParam(String name, Object value);

    HttpRequest putRestfulParam(String name, String value);

    HttpRequest putHeader(String name, String value);

    HttpRequest putFrom(String name, InputStream in, String fileName);

    HttpRequest request() throws HttpRequestException;

    HttpRequest requestJson() throws HttpRequestException;

    HttpRequest upload() throws HttpRequestException;

    String getUrl();

    int getMethod();

    String getParamEncoding();

    Map<String, String> getRequestParams();

    Map<String, String> getRestfulParams();

    Map<String, String> getHeader();

    String getRestfulUrl(String url);

    int getStatusCode();

    String getBody();

    <T> T getResult(Class<T> type);

    <T> T getResult(TypeToken<T> type);
}
