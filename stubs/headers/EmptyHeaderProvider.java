// Stand-in for the request header source of the video cache library the ad SDK embeds (AndroidVideoCache's EmptyHeadersInjector, renamed).
package headers;

import java.util.HashMap;
import java.util.Map;

public class EmptyHeaderProvider {

    /** Extra headers for fetching this url: none. */
    public Map<String, String> addHeaders(String url) {
        return new HashMap<>();
    }
}
