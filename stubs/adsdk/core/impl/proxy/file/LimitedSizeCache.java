// Stand-in for the size-limited LRU cache of the video cache library the ad SDK embeds (AndroidVideoCache's TotalSizeLruDiskUsage, renamed).
package adsdk.core.impl.proxy.file;

import app.ads.sdk.cache.executor.CacheExecutor;

public class LimitedSizeCache extends CacheExecutor {

    public final long maxSize;

    public LimitedSizeCache(long maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected boolean accept(long totalSize) {
        return totalSize <= maxSize;
    }
}
