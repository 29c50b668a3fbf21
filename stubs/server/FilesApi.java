// Stand-in server (a replacement for the app's backend and for Aliyun OSS storage): uploads kept in
// memory under /oss/<bucket>/<key> (PUT/POST stores the body, GET returns it), seeded with seed.json
// "files", and the static pages of seed.json "pages" (the privacy and agreement pages).
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FilesApi {
    private final JsonObject seed;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();

    public FilesApi(Store store) {
        seed = store.seed;
        for (String key : seed.getAsJsonObject("files").keySet()) {
            files.put(key, Base64.getDecoder().decode(seed.getAsJsonObject("files").get(key).getAsString()));
            types.put(key, key.endsWith(".png") ? "image/png" : "application/octet-stream");
        }
    }

    public void routes(Router r) {
        r.any("oss/*", this::oss);
        for (String page : seed.getAsJsonObject("pages").keySet()) {
            byte[] html = seed.getAsJsonObject("pages").get(page).getAsString().getBytes(StandardCharsets.UTF_8);
            r.get(page, q -> new Router.Reply(200, "text/html; charset=utf-8", html));
        }
    }

    private Object oss(Router.Request q) {
        String key = q.rest;
        if (q.method.equals("GET")) {
            byte[] body = files.get(key);
            // A missing object gets a plain-text 404 here; OSS answers it with a 404 whose XML
            // error body has the code NoSuchKey.
            return body == null ? new Router.Reply(404, "text/plain", ("no such object: " + key).getBytes(StandardCharsets.UTF_8))
                    : new Router.Reply(200, types.get(key), body);
        }
        int slash = key.indexOf('/');
        if (slash <= 0 || slash == key.length() - 1) {
            return new Router.Reply(400, "text/plain", "path must be /oss/<bucket>/<key>".getBytes(StandardCharsets.UTF_8));
        }
        files.put(key, q.body);
        types.put(key, q.contentType == null ? "application/octet-stream" : q.contentType);
        // Answers the stored object as JSON; an OSS PutObject answers with an empty body and the
        // ETag in a header.
        Map<String, Object> stored = new LinkedHashMap<>();
        stored.put("bucket", key.substring(0, slash));
        stored.put("key", key.substring(slash + 1));
        stored.put("size", q.body.length);
        stored.put("url", q.baseUrl + "oss/" + key);
        return stored;
    }
}
