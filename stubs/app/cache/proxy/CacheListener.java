// Stand-in for the cache listener of the video cache library the ad SDK embeds (AndroidVideoCache's CacheListener, renamed).
package app.cache.proxy;

import java.io.File;

public interface CacheListener {

    /** Called on the main thread while a video is fetched into the cache; 100 when it is complete. */
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
