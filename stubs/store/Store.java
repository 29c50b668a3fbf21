// Stand-in for the source info store of the video cache library the ad SDK embeds (AndroidVideoCache's SourceInfoStorage, renamed):
// keeps the content type of each cached url across runs.
package store;

import android.content.Context;
import android.content.SharedPreferences;

public class Store {

    public final SharedPreferences preferences;

    public Store(Context context) {
        preferences = context.getSharedPreferences("video_cache_store", Context.MODE_PRIVATE);
    }

    public void putMime(String url, String mime) {
        preferences.edit().putString(url, mime).apply();
    }

    public String getMime(String url) {
        return preferences.getString(url, "video/mp4");
    }
}
