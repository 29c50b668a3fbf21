// Stand-in for the local video cache proxy the ad SDK embeds (AndroidVideoCache's HttpProxyCacheServer, renamed):
// serves http://127.0.0.1:<port>/<url-encoded video url>, fetching each video once into the cache folder,
// then answering from the file (Range requests included) and telling the registered listeners how far the cache is.
package app.cache.proxy;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike the library's HttpProxyCacheServer, which passes bytes to the player while it is still
 * downloading them, this stub downloads the whole video inside fetch before it writes any
 * response, so the first request waits for the full download and a second request for the same url
 * waits on the per-url lock until that download ends.
 */
public class ProxyServer {

    public final CacheConfig config;
    public int port;
    private final ServerSocket serverSocket;
    private final ExecutorService requests = Executors.newCachedThreadPool();
    private final Map<String, List<CacheListener>> listeners = new ConcurrentHashMap<>();
    private final Map<String, Object> fetchLocks = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ProxyServer(CacheConfig config) {
        this.config = config;
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("Error starting local proxy server", e);
        }
        port = serverSocket.getLocalPort();
        Thread acceptor = new Thread(this::acceptLoop, "ad-video-proxy");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    public boolean isAlive() {
        return !serverSocket.isClosed();
    }

    public void registerListener(CacheListener listener, String url) {
        listeners.computeIfAbsent(url, u -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unregisterListener(CacheListener listener) {
        for (List<CacheListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    private File cacheFile(String url) {
        return new File(config.cacheRoot, config.fileNameGenerator.generate(url));
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                requests.submit(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = in.readLine();
            if (requestLine == null) {
                return;
            }
            long offset = 0;
            for (String header; (header = in.readLine()) != null && !header.isEmpty(); ) {
                String lower = header.toLowerCase(Locale.US);
                if (lower.startsWith("range: bytes=")) {
                    offset = Long.parseLong(lower.substring(13, lower.indexOf('-')).trim());
                }
            }
            String url = URLDecoder.decode(requestLine.split(" ")[1].substring(1), "UTF-8");
            OutputStream out = s.getOutputStream();
            File file;
            try {
                file = fetch(url);
            } catch (IOException e) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                return;
            }
            long length = file.length();
            offset = Math.min(offset, length);
            StringBuilder head = new StringBuilder(offset > 0 ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n")
                    .append("Accept-Ranges: bytes\r\n")
                    .append("Content-Type: ").append(config.store.getMime(url)).append("\r\n")
                    .append("Content-Length: ").append(length - offset).append("\r\n");
            if (offset > 0) {
                head.append("Content-Range: bytes ").append(offset).append('-').append(length - 1).append('/').append(length).append("\r\n");
            }
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
                raf.seek(offset);
                byte[] buffer = new byte[8192];
                for (int n; (n = raf.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the player closed the connection or sent a request this proxy does not read
        }
    }

    /** The cached file of this url, fetched first if it is not in the cache yet (once, however many ask). */
    private File fetch(String url) throws IOException {
        synchronized (fetchLocks.computeIfAbsent(url, u -> new Object())) {
            File file = cacheFile(url);
            if (!file.exists()) {
                File partial = new File(file.getPath() + ".download");
                config.cacheRoot.mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                for (Map.Entry<String, String> header : config.headerProvider.addHeaders(url).entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                try (InputStream body = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                    long total = connection.getContentLengthLong();
                    long done = 0;
                    int percent = -1;
                    byte[] buffer = new byte[8192];
                    for (int n; (n = body.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0 && done * 100 / total != percent && done < total) {
                            percent = (int) (done * 100 / total);
                            notifyListeners(partial, url, percent);
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                if (!partial.renameTo(file)) {
                    throw new IOException("Error completing cache file " + file);
                }
                String mime = connection.getContentType();
                if (mime != null) {
                    config.store.putMime(url, mime);
                }
                notifyListeners(file, url, 100);
            }
            config.diskUsage.touch(file);
            return file;
        }
    }

    private void notifyListeners(File file, String url, int percent) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            return;
        }
        for (CacheListener listener : list) {
            mainHandler.post(() -> listener.onCacheAvailable(file, url, percent));
        }
    }
}
