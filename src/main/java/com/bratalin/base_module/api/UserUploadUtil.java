package com.bratalin.base_module.api;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bratalin.base_module.gson.Video;
import com.bratalin.sauceapp.App;
import com.bratalin.sauceapp.http.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Uploads a picked file to OSS on the calling thread (callers run it off the main thread). The
 * file is stored in the given bucket under a random name with its own suffix; the answer's
 * getObject() is the list of the stored object keys.
 */
public class UserUploadUtil {

    public static class UploadResult {
        private final List<String> keys;

        UploadResult(List<String> keys) {
            this.keys = keys;
        }

        public Object getObject() {
            return keys;
        }
    }

    public static UploadResult uploadStorageMultiplyFile(Video video, String bucket) throws ClientException, ServiceException {
        return upload(video, bucket);
    }

    public static UploadResult uploadUserPostVideo(Video video, String bucket) throws ClientException, ServiceException {
        return upload(video, bucket);
    }

    /**
     * The suffix of a file name, without the dot ("mp4" for "/x/y.mp4"); "" when there is none.
     */
    public static String getFileNameWithSuffix(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1);
    }

    private static UploadResult upload(Video video, String bucket) throws ClientException, ServiceException {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider("", "", "");
        OSS oss = new OSSClient(App.getInstance(), RetrofitUtils.baseUrl(), credentialProvider, new ClientConfiguration());
        String key = UUID.randomUUID().toString() + "." + getFileNameWithSuffix(video.getPath());
        oss.putObject(new PutObjectRequest(bucket, key, video.getPath()));
        List<String> keys = new ArrayList<>();
        keys.add(key);
        return new UploadResult(keys);
    }
}
