// Stand-in server (a replacement for the app's backend, which cannot be had): the one path → handler
// table that every API class of this package registers its routes on.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Router implements HttpHandler {

    /** Answers one request: a {@link Reply} is sent as it is, anything else as JSON. */
    public interface Handler {
        Object handle(Request q) throws Exception;
    }

    public static class Request {
        public final String method;
        /** path without the leading "/" */
        public final String path;
        /** the part of the path after a "*" route's prefix ("" for exact routes) */
        public final String rest;
        /** GET query and url-encoded form fields, merged */
        public final Map<String, String> params;
        public final byte[] body;
        public final String contentType;
        /** http://host:port/ as the client addressed this server */
        public final String baseUrl;

        Request(String method, String path, String rest, Map<String, String> params, byte[] body, String contentType, String baseUrl) {
            this.method = method;
            this.path = path;
            this.rest = rest;
            this.params = params;
            this.body = body;
            this.contentType = contentType;
            this.baseUrl = baseUrl;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** A raw answer (files, pages). */
    public static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> exact = new HashMap<>();
    private final List<String[]> prefixes = new ArrayList<>();
    private final List<Handler> prefixHandlers = new ArrayList<>();

    public Router get(String path, Handler h) {
        return add("GET", path, h);
    }

    public Router post(String path, Handler h) {
        return add("POST", path, h);
    }

    public Router any(String path, Handler h) {
        return add("*", path, h);
    }

    /** method "GET", "POST", ... or "*"; a path ending in "*" matches every path that starts with the part before it. */
    public synchronized Router add(String method, String path, Handler h) {
        path = path.startsWith("/") ? path.substring(1) : path;
        if (path.endsWith("*")) {
            prefixes.add(new String[]{method, path.substring(0, path.length() - 1)});
            prefixHandlers.add(h);
        } else {
            exact.put(method + " " + path, h);
        }
        return this;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            String rest = "";
            Handler h;
            synchronized (this) {
                h = exact.get(method + " " + path);
                if (h == null) h = exact.get("* " + path);
                int best = -1;
                for (int i = 0; h == null && i < prefixes.size(); i++) {
                    String[] p = prefixes.get(i);
                    if ((p[0].equals("*") || p[0].equals(method)) && path.startsWith(p[1])
                            && (best < 0 || p[1].length() > prefixes.get(best)[1].length())) {
                        best = i;
                    }
                }
                if (best >= 0) {
                    h = prefixHandlers.get(best);
                    rest = path.substring(prefixes.get(best)[1].length());
                }
            }
            Object answer;
            if (h == null) {
                Map<String, Object> none = new LinkedHashMap<>();
                none.put("status", false);
                none.put("msg", "no route: " + method + " /" + path);
                answer = new Reply(404, "application/json; charset=utf-8", GSON.toJson(none).getBytes(StandardCharsets.UTF_8));
            } else {
                String host = ex.getRequestHeaders().getFirst("Host");
                answer = h.handle(new Request(method, path, rest, params, body, type, "http://" + host + "/"));
            }
            Reply reply = answer instanceof Reply ? (Reply) answer
                    : new Reply(200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            send(ex, reply);
        } catch (Exception e) {
            send(ex, new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        if (reply.contentType != null) ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static void parse(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
