// Stand-in for the maker's HTTP client library (not served): HttpRequest sent through Volley.
package com.tsinghuabigdata.edu.commons.http;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tsinghuabigdata.edu.utils.RestfulUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * HttpRequest over a Volley RequestQueue. ":name" parts of the URL are filled from the restful
 * parameters; request parameters go into the query string for GET and DELETE, else as a form body.
 * Once RestfulUtils holds a proxy address, requests go to that address.
 */
public class VolleyHttpRequest implements HttpRequest {

    private static final int TIMEOUT_MS = 30000;
    private static final String ENCODING = "UTF-8";

    private final String url;
    private final int method;
    private final RequestQueue requestQueue;
    private final Map<String, String> requestParams = new LinkedHashMap<String, String>();
    private final Map<String, Object> jsonParams = new LinkedHashMap<String, Object>();
    private final Map<String, String> restfulParams = new LinkedHashMap<String, String>();
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final Map<String, Object[]> files = new LinkedHashMap<String, Object[]>();
    private int statusCode;
    private String body;

    public VolleyHttpRequest(String url, int method, RequestQueue requestQueue) {
        this.url = url;
        this.method = method;
        this.requestQueue = requestQueue;
    }

    public HttpRequest putRequestParam(String name, String value) {
        requestParams.put(name, value);
        return this;
    }

    public HttpRequest putJsonParam(String name, Object value) {
        jsonParams.put(name, value);
        return this;
    }

    public HttpRequest putRestfulParam(String name, String value) {
        restfulParams.put(name, value);
        return this;
    }

    public HttpRequest putHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public HttpRequest putFrom(String name, InputStream in, String fileName) {
        files.put(name, new Object[] {in, fileName});
        return this;
    }

    public HttpRequest request() throws HttpRequestException {
        String target = getRestfulUrl(url);
        String form = encode(requestParams);
        if (method == Request.Method.GET || method == Request.Method.DELETE) {
            if (form.length() > 0) {
                target += (target.contains("?") ? "&" : "?") + form;
            }
            return send(target, null, null);
        }
        return send(target, bytes(form), "application/x-www-form-urlencoded; charset=" + ENCODING);
    }

    public HttpRequest requestJson() throws HttpRequestException {
        Map<String, Object> json = new LinkedHashMap<String, Object>(requestParams);
        json.putAll(jsonParams);
        return send(getRestfulUrl(url), bytes(new Gson().toJson(json)), "application/json; charset=" + ENCODING);
    }

    public HttpRequest upload() throws HttpRequestException {
        String boundary = UUID.randomUUID().toString();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> e : requestParams.entrySet()) {
                out.write(bytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                        + e.getKey() + "\"\r\n\r\n" + e.getValue() + "\r\n"));
            }
            for (Map.Entry<String, Object[]> e : files.entrySet()) {
                out.write(bytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + e.getValue()[1] + "\"\r\nContent-Type: application/octet-stream\r\n\r\n"));
                InputStream in = (InputStream) e.getValue()[0];
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                out.write(bytes("\r\n"));
            }
            out.write(bytes("--" + boundary + "--\r\n"));
        } catch (IOException e) {
            throw new HttpRequestException(e.getMessage(), this, e);
        }
        return send(getRestfulUrl(url), out.toByteArray(), "multipart/form-data; boundary=" + boundary);
    }

    private HttpRequest send(String target, final byte[] content, final String contentType)
            throws HttpRequestException {
        Proxy proxy = RestfulUtils.getProxy();
        if (proxy != null) {
            // The host was resolved through the DNS servers: connect to that address, naming the host.
            try {
                URL u = new URL(target);
                InetSocketAddress address = (InetSocketAddress) proxy.address();
                headers.put("Host", u.getHost());
                target = new URL(u.getProtocol(), address.getHostString(), address.getPort(), u.getFile()).toString();
            } catch (MalformedURLException e) {
                throw new HttpRequestException(e.getMessage(), this, e);
            }
        }
        RequestFuture<String> future = RequestFuture.newFuture();
        Request<String> volleyRequest = new Request<String>(method, target, future) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                statusCode = response.statusCode;
                // The wait ends here, on Volley's network thread, so it never needs the main looper.
                future.onResponse(text(response.data));
                return Response.success(text(response.data), HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError error) {
                future.onErrorResponse(error);
                return error;
            }

            @Override
            protected void deliverResponse(String response) {
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return content;
            }

            @Override
            public String getBodyContentType() {
                return contentType;
            }
        };
        volleyRequest.setShouldCache(false);
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        future.setRequest(volleyRequest);
        requestQueue.add(volleyRequest);
        try {
            body = future.get(TIMEOUT_MS + 5000, TimeUnit.MILLISECONDS);
            return this;
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof VolleyError && ((VolleyError) cause).networkResponse != null) {
                NetworkResponse response = ((VolleyError) cause).networkResponse;
                statusCode = response.statusCode;
                body = text(response.data);
                throw new HttpRequestException(body, this, cause);
            }
            throw new HttpRequestException(String.valueOf(cause), this, cause);
        } catch (InterruptedException e) {
            throw new HttpRequestException(e.getMessage(), this, e);
        } catch (TimeoutException e) {
            throw new HttpRequestException(e.getMessage(), this, e);
        }
    }

    public String getUrl() {
        return url;
    }

    public int getMethod() {
        return method;
    }

    public String getParamEncoding() {
        return ENCODING;
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public Map<String, String> getRestfulParams() {
        return restfulParams;
    }

    public Map<String, String> getHeader() {
        return headers;
    }

    public String getRestfulUrl(String url) {
        String result = url;
        for (Map.Entry<String, String> e : restfulParams.entrySet()) {
            result = result.replace(":" + e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return result;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    public <T> T getResult(Class<T> type) {
        return new Gson().fromJson(getBody(), type);
    }

    public <T> T getResult(TypeToken<T> type) {
        return new Gson().fromJson(getBody(), type.getType());
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() == null) {
                    continue;
                }
                sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), ENCODING))
                        .append('=').append(URLEncoder.encode(e.getValue(), ENCODING));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static byte[] bytes(String s) {
        try {
            return s.getBytes(ENCODING);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(byte[] data) {
        try {
            return data == null ? null : new String(data, ENCODING);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
