// Stand-in for the recruit REST server (not to be had): a small working replacement on 127.0.0.1
// that keeps its state in memory and computes every answer from that state and the request.
package com.zentero.cn.recruit.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes are "METHOD /path/:param"; a handler gets the request and returns the message of the
 * {"success":true,"message":...} answer, or a file's bytes (file()), or throws Failure for
 * {"success":false,...}.
 */
public class StandInServer {

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A refused request: answered as {"success":false,"message":text}. */
    public static class Failure extends RuntimeException {
        public Failure(String message) {
            super(message);
        }
    }

    /** A path with nothing behind it: answered 404. */
    public static class NotFound extends Failure {
        public NotFound(String path) {
            super("no such path: " + path);
        }
    }

    /** One request: path, query and form parameters, JSON body, uploaded file and headers together. */
    public static class Req {
        public String path;
        public final Map<String, String> params = new HashMap<String, String>();
        public final Map<String, String> headers = new HashMap<String, String>();
        public JsonObject json = new JsonObject();
        public byte[] file;

        /** A parameter from the path, query, form or JSON body; null when absent. */
        public String get(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            JsonElement e = json.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public String require(String name) {
            String v = get(name);
            if (v == null || v.trim().isEmpty()) {
                throw new Failure(name + " is required");
            }
            return v;
        }

        public int getInt(String name, int def) {
            String v = get(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }
    }

    private final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();
    private final Gson gson = new Gson();
    private HttpServer server;
    public final Store store;

    public StandInServer() {
        store = new Store();
        AccountRoutes.register(this);
        UserRoutes.register(this);
        LearnRoutes.register(this);
        JobRoutes.register(this);
        ResumeRoutes.register(this);
        route("GET /upload/company/:companyId/:name", this::resource);
        route("GET /frontend/assets/img/:name", this::resource);
    }

    /** Sets the handler of a route; returns the one it replaces, if any. */
    public Handler route(String methodAndPath, Handler handler) {
        return routes.put(methodAndPath, handler);
    }

    /** Starts on a free port of 127.0.0.1; returns the base address, e.g. http://127.0.0.1:40123. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        Req req = new Req();
        String path = req.path = ex.getRequestURI().getRawPath();
        Handler handler = match(ex.getRequestMethod(), path, req.params);
        int status = 200;
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        Object message = null;
        try {
            if (handler == null) {
                throw new NotFound(path);
            }
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            readParams(ex.getRequestURI().getRawQuery(), req.params);
            readBody(ex, req);
            message = handler.handle(req);
            answer.put("success", true);
            answer.put("message", message == null ? "" : message instanceof String ? message : gson.toJsonTree(message));
        } catch (Failure f) {
            status = f instanceof NotFound ? 404 : status;
            answer.put("success", false);
            answer.put("message", f.getMessage());
        } catch (Exception e) {
            status = 500;
            answer.put("success", false);
            answer.put("message", String.valueOf(e));
        }
        boolean file = message instanceof byte[];
        byte[] out = file ? (byte[]) message : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type",
                file ? URLConnection.guessContentTypeFromName(path) : "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A file's bytes, answered as they are, typed by the path's file name; none, or no type, answers 404. */
    public static byte[] file(byte[] content, String path) {
        if (content == null || URLConnection.guessContentTypeFromName(path) == null) {
            throw new NotFound(path);
        }
        return content;
    }

    /** The seed's and the site's files, kept beside seed.json under their paths. */
    private Object resource(Req req) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(req.path)) {
            return file(in == null ? null : readAll(in), req.path);
        }
    }

    private Handler match(String method, String path, Map<String, String> params) {
        String[] parts = path.split("/");
        for (Map.Entry<String, Handler> r : routes.entrySet()) {
            String[] key = r.getKey().split(" ", 2);
            String[] pattern = key[1].split("/");
            if (!key[0].equals(method) || pattern.length != parts.length) {
                continue;
            }
            Map<String, String> found = new HashMap<String, String>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                if (pattern[i].startsWith(":")) {
                    found.put(pattern[i].substring(1), decode(parts[i]));
                } else {
                    ok = pattern[i].equals(parts[i]);
                }
            }
            if (ok) {
                params.putAll(found);
                return r.getValue();
            }
        }
        return null;
    }

    private void readBody(HttpExchange ex, Req req) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/json") && body.length > 0) {
            req.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            readParams(new String(body, StandardCharsets.UTF_8), req.params);
        } else if (type.startsWith("multipart/form-data")) {
            readMultipart(body, "--" + type.substring(type.indexOf("boundary=") + 9), req);
        }
    }

    private static void readMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                req.file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                req.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void readParams(String raw, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Pages a list: page numbers start at 1. */
    public static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return new ArrayList<T>(all.subList(Math.min(from, all.size()), Math.min(from + pageSize, all.size())));
    }

    /** Runs the server alone until the process is stopped. */
    public static void main(String[] args) throws Exception {
        System.out.println("stand-in server at " + new StandInServer().start());
        Thread.currentThread().join();
    }
}
