// Stand-in for the disk usage keeper of the video cache library the ad SDK embeds (AndroidVideoCache's LruDiskUsage, renamed):
// a touched file becomes the newest, then the oldest files of its folder go until the rest is accepted.
package app.ads.sdk.cache.executor;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CacheExecutor {

    public final ExecutorService executorService = Executors.newSingleThreadExecutor();

    /** Whether a cache folder of this many bytes may stay as it is. */
    protected abstract boolean accept(long totalSize);

    public void touch(File file) {
        executorService.submit(new TouchTask(file));
    }

    public class TouchTask implements Runnable {
        public final File file;

        public TouchTask(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            file.setLastModified(System.currentTimeMillis());
            File[] files = file.getParentFile() == null ? null : file.getParentFile().listFiles();
            if (files == null) {
                return;
            }
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            long total = 0;
            for (File f : files) {
                total += f.length();
            }
            // oldest first; the touched file and files still being fetched stay
            for (File f : files) {
                if (accept(total)) {
                    break;
                }
                if (!f.equals(file) && !f.getName().endsWith(".download")) {
                    long length = f.length();
                    if (f.delete()) {
                        total -= length;
                    }
                }
            }
        }
    }
}
