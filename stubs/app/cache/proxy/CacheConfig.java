// Stand-in for the configuration of the video cache library the ad SDK embeds (AndroidVideoCache's Config, renamed).
package app.cache.proxy;

import java.io.File;

import adsdk.core.impl.proxy.file.FileNameGenerator;
import app.ads.sdk.cache.executor.CacheExecutor;
import headers.EmptyHeaderProvider;
import store.Store;

/**
 * Holds, unchangeable, the cache folder, file namer, disk usage keeper, store and header provider.
 */
public class CacheConfig {

    public final File cacheRoot;
    public final FileNameGenerator fileNameGenerator;
    public final CacheExecutor diskUsage;
    public final Store store;
    public final EmptyHeaderProvider headerProvider;

    public CacheConfig(File cacheRoot, FileNameGenerator fileNameGenerator, CacheExecutor diskUsage,
                       Store store, EmptyHeaderProvider headerProvider) {
        this.cacheRoot = cacheRoot;
        this.fileNameGenerator = fileNameGenerator;
        this.diskUsage = diskUsage;
        this.store = store;
        this.headerProvider = headerProvider;
    }
}
