// Stand-in for Aliyun OSS's OSSClient: stores files on the app's stand-in server instead of Aliyun,
// by an HTTP PUT of the file to <server>/oss/<bucket>/<key>. The server address is the app's one
// server setting (RetrofitUtils.baseUrl()); the endpoint and credentials given are not used.
// putObject works on the calling thread; asyncPutObject works on its own threads and calls the
// progress and completion callbacks on the main thread.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike the real OSSClient, which calls asyncPutObject's progress and completion callbacks on its
 * own worker threads, this one posts them to the main looper, so callback code that relies on
 * running on the main thread gets that here but would not with the real SDK.
 */
public class OSSClient implements OSS {
    private final ClientConfiguration conf;
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.conf = conf != null ? conf : new ClientConfiguration();
        executor = Executors.newFixedThreadPool(Math.max(1, this.conf.maxConcurrentRequest), r -> {
            Thread t = new Thread(r, "oss-upload");
            t.setDaemon(true);
            return t;
        });
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        return put(request, request.getProgressCallback());
    }

    @Override
    public void asyncPutObject(final PutObjectRequest request, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        final OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
        final OSSProgressCallback<PutObjectRequest> onMain = progress == null ? null
                : (req, current, total) -> mainHandler.post(() -> progress.onProgress(req, current, total));
        executor.execute(() -> {
            try {
                PutObjectResult result = put(request, onMain);
                mainHandler.post(() -> callback.onSuccess(request, result));
            } catch (ClientException e) {
                mainHandler.post(() -> callback.onFailure(request, e, null));
            } catch (ServiceException e) {
                mainHandler.post(() -> callback.onFailure(request, null, e));
            }
        });
    }

    private PutObjectResult put(PutObjectRequest request, OSSProgressCallback<PutObjectRequest> progress)
            throws ClientException, ServiceException {
        File file = new File(request.getUploadFilePath() == null ? "" : request.getUploadFilePath());
        if (!file.isFile()) {
            throw new ClientException("file not found: " + request.getUploadFilePath());
        }
        URL url;
        try {
            url = objectUrl(request.getBucketName(), request.getObjectKey());
        } catch (IOException e) {
            throw new ClientException("bad bucket or key", e);
        }
        IOException last = null;
        for (int attempt = 0; attempt <= conf.maxErrorRetry; attempt++) {
            try {
                return send(url, file, request, progress);
            } catch (IOException e) {
                last = e;
            }
        }
        throw new ClientException("upload failed: " + last.getMessage(), last);
    }

    private PutObjectResult send(URL url, File file, PutObjectRequest request, OSSProgressCallback<PutObjectRequest> progress)
            throws IOException, ServiceException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(conf.connectionTimeout);
            connection.setReadTimeout(conf.socketTimeout);
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            long total = file.length();
            connection.setFixedLengthStreamingMode(total);
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[64 * 1024];
                long sent = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                    if (progress != null) {
                        progress.onProgress(request, sent, total);
                    }
                }
            }
            int status = connection.getResponseCode();
            String requestId = connection.getHeaderField("x-oss-request-id");
            if (status / 100 != 2) {
                String body = read(connection.getErrorStream());
                // The real client takes the error code and request details from OSS's XML error
                // body; here the error code is just the HTTP status as text and the body is kept
                // only as the raw message.
                throw new ServiceException(status, "HTTP " + status, String.valueOf(status), requestId, url.getHost(), body);
            }
            read(connection.getInputStream());
            // An empty result, where the real one carries the server's ETag and request id.
            return new PutObjectResult();
        } finally {
            connection.disconnect();
        }
    }

    private static URL objectUrl(String bucket, String key) throws IOException {
        String server = com.bratalin.sauceapp.http.RetrofitUtils.baseUrl();
        StringBuilder url = new StringBuilder(server.endsWith("/") ? server : server + "/").append("oss/").append(encode(bucket));
        for (String part : key.split("/")) {
            url.append('/').append(encode(part));
        }
        return new URL(url.toString());
    }

    private static String encode(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
