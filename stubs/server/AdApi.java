// Stand-in server (a replacement for the ad SDK's ad server): the endpoints of ad.request.api.AdService,
// answering each ad request with an ad built from the request (an mp4 for the video list adlist.php,
// an image otherwise, both served here), its goto URL a "#page" or an ".apk" chosen by the position (posId),
// and counting the show and click reports. An unknown posId gets {status:false, msg} and no ad.
package server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AdApi {
    /** the ad positions: posId → what a click on its ad opens */
    private static final Map<String, String> POSITIONS = Map.of("1001", "page", "1002", "apk");
    private static final byte[] IMAGE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAYCAIAAAB8wupbAAAAGklEQVR42mPwWR9AEmIY1TCqYVTDqAbaagAAp2TwkOyBNU8AAAAASUVORK5CYII=");
    /** an mp4 box layout (ftyp, then a free box) with no media in it: enough to be fetched, cached and served */
    private static final byte[] VIDEO = new byte[32 * 1024];
    private static final byte[] APK = "PK\u0003\u0004 stand-in apk".getBytes(StandardCharsets.ISO_8859_1);
    private static final String PAGE = "<html><head><title>广告页</title></head><body><h1>广告页</h1></body></html>";

    static {
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(ftyp, 0, VIDEO, 0, ftyp.length);
        int free = VIDEO.length - ftyp.length;
        byte[] head = {(byte) (free >>> 24), (byte) (free >>> 16), (byte) (free >>> 8), (byte) free, 'f', 'r', 'e', 'e'};
        System.arraycopy(head, 0, VIDEO, ftyp.length, head.length);
    }

    /** posId + " " + kind → number of reports */
    private final Map<String, AtomicInteger> reports = new ConcurrentHashMap<>();
    private final AtomicInteger served = new AtomicInteger();

    public void routes(Router r) {
        r.post("gateway/adnetwork/adlist.php", q -> ad(q, q.param("posId"), true));
        r.get("gateway/means/index.php", q -> ad(q, q.param("siteid"), false));
        for (String action : new String[]{"1", "2", "3", "f", "p", "s"}) {
            r.post("openapi/adservice/" + action + ".action", q -> ad(q, q.param("posId"), false));
        }
        r.get("openapi/analysis2.action", q -> report(q.param("posId"), "show"));
        r.get("openapi/stats2.action", q -> report(q.param("posId"), "click"));
        r.post("openapi/adservice/b.action", q -> report(q.param("posId"), q.param("kind")));
        r.get("ad/image.png", q -> new Router.Reply(200, "image/png", IMAGE));
        r.get("ad/video.mp4", q -> new Router.Reply(200, "video/mp4", VIDEO));
        r.get("ad/app.apk", q -> new Router.Reply(200, "application/vnd.android.package-archive", APK));
        r.get("ad/page.html", q -> new Router.Reply(200, "text/html; charset=utf-8", PAGE.getBytes(StandardCharsets.UTF_8)));
    }

    private Object ad(Router.Request q, String posId, boolean video) {
        String kind = posId == null ? null : POSITIONS.get(posId);
        if (kind == null) {
            return QuizApi.fail("unknown posId: " + posId);
        }
        String base = q.baseUrl;
        int n = served.incrementAndGet();
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("creativeId", posId + "-" + n);
        ad.put("adsId", posId);
        ad.put("image", base + (video ? "ad/video.mp4" : "ad/image.png"));
        ad.put("width", q.params.getOrDefault("thumbWidth", "800"));
        ad.put("height", q.params.getOrDefault("thumbHeight", "1200"));
        ad.put("gotourl", base + (kind.equals("page") ? "ad/page.html#page" : "ad/app.apk"));
        ad.put("indices", n);
        ad.put("words", "示例广告 " + posId);
        ad.put("words2", kind.equals("page") ? "点击查看活动页" : "点击下载应用");
        ad.put("icon", base + "ad/image.png");
        ad.put("image2", "");
        ad.put("showReport", QuizApi.list(QuizApi.list(base + "openapi/analysis2.action?posId=" + posId)));
        ad.put("clickReport", QuizApi.list(base + "openapi/stats2.action?posId=" + posId + "&vt=_TIMESTAMP_"));
        return ad;
    }

    /** counts one report of this kind (none when kind is empty) and answers the counts of the position */
    private Object report(String posId, String kind) {
        if (kind != null && !kind.isEmpty()) {
            reports.computeIfAbsent(posId + " " + kind, k -> new AtomicInteger()).incrementAndGet();
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", true);
        m.put("show", count(posId, "show"));
        m.put("click", count(posId, "click"));
        return m;
    }

    private int count(String posId, String kind) {
        AtomicInteger c = reports.get(posId + " " + kind);
        return c == null ? 0 : c.get();
    }
}
