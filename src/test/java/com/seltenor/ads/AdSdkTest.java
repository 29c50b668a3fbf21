/*
 * Runs the ad SDK end to end under Robolectric against a local StandInServer. Before each test,
 * setUp replaces the SDK singletons, points the SDK at the server through the sauceapp.server
 * property and stores a device id; each test then initializes with a position id and drives an
 * AdView or AdVideoView. Every listener callback is recorded as text in events. The await helper
 * polls a condition while idling the main looper, so work the SDK posts to the main thread gets to
 * run. The tests check the show and click counts the server keeps, video playback through the
 * cache proxy, what a click opens or downloads, and how requests are built.
 */
package com.seltenor.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.bratalin.sauceapp.databinding.ActivityToukeBinding;
import com.seltenor.ads.annotation.AdDownloadStatus;
import com.seltenor.ads.annotation.AdRequestType;
import com.seltenor.ads.config.AdConfig;
import com.seltenor.ads.listener.out.VideoCallback;
import com.seltenor.ads.network.AdVideoView;
import com.seltenor.ads.network.AdView;
import com.seltenor.ads.ui.AdWebActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import ad.request.AdApiClient;
import ad.request.AdClickHandler;
import ad.request.api.AdService;
import ad.storage.DownloadRecordStore;
import app.cache.proxy.ProxyServer;
import server.StandInServer;

/** The ad SDK against the stand-in server's ad API (position 1001: a "#page" ad, 1002: an ".apk" ad). */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    private StandInServer server;
    private Application app;
    /**
     * Callbacks are appended in arrival order, e.g. "show" then "clicked", so a test compares the
     * whole sequence with one assertEquals; JUnit makes a new test object per test, so each test
     * starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private final VideoCallback recorder = new VideoCallback() {
        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdFailed(String errorMsg) {
            events.add("failed " + errorMsg);
        }

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onDownloadStatus(int status) {
            events.add("download " + status);
        }
    };

    @Before
    public void setUp() {
        // The server address goes into the property before any SDK object is built, and the
        // singletons below are then replaced, so no client, Ad or click handler left by an earlier
        // test is reused.
        server = StandInServer.start(0);
        System.setProperty("sauceapp.server", server.url());
        // Clearing the cached field and also putting a fresh object in the holder leaves no
        // earlier instance reachable through either.
        AdApiClient.instance = null;
        AdApiClient.InstanceHolder.INSTANCE = new AdApiClient();
        Ad.ad = null;
        Ad.InstanceHolder.instance = new Ad();
        AdClickHandler.instance = null;
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the fixed device id "dev-1" is in the SDK's preferences
        // before init runs.
        app.getSharedPreferences("ad_seltenor_config", 0).edit().putString("deviceId", "dev-1").commit();
    }

    @After
    public void tearDown() {
        // Stopping the server and clearing the property lets the next setUp start a new server on
        // a clean property.
        server.stop();
        System.clearProperty("sauceapp.server");
    }

    /**
     * The secret "s3cret" and the position id are inputs to the request signature, so the expected
     * digest in the signature test depends on them.
     */
    private void init(String posId) {
        Ad.getInstance().initialize(new AdConfig.Builder().setContext(app).setPosId(posId).setSecret("s3cret").build());
    }

    /**
     * Checks the condition, fails with "timed out" once 10 s have passed, then idles the main
     * looper and sleeps 20 ms before checking again; an exception thrown by the condition ends the
     * wait at once.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The AdView is set as content of a created activity so it is attached to a window before
     * loadAd; the wait ends at the first callback, which is "show" for a known position and
     * "failed ..." for an unknown one.
     */
    private AdView imageAd(String posId) throws InterruptedException {
        init(posId);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdView adView = new AdView(activity);
        activity.setContentView(adView);
        adView.setAdListener(recorder);
        adView.loadAd(AdRequestType.NORMAL_AD_TYPE);
        await(() -> !events.isEmpty());
        return adView;
    }

    /** the show and click reports the server counted for this position, asked through the SDK's report endpoint */
    private int reports(String posId, String kind) {
        HashMap<String, String> form = new HashMap<>();
        form.put("posId", posId);
        try {
            String body = AdApiClient.getInstance().retrofit.create(AdService.class).postReport(form).execute().body().string();
            return new JSONObject(body).getInt(kind);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void imageAdIsLoadedShownAndReported() throws Exception {
        AdView adView = imageAd("1001");
        assertEquals(Arrays.asList("show"), events);
        // The image url is the server address plus ad/image.png, so it changes with the server's
        // port.
        assertEquals(server.url() + "ad/image.png", adView.msgObj.getImage());
        // The image is decoded after the show callback, so the test waits until it lands as a
        // BitmapDrawable background.
        await(() -> adView.ivAd.getBackground() instanceof BitmapDrawable);
        // The report may reach the server after the show callback, hence the wait for a count of
        // exactly 1.
        await(() -> reports("1001", "show") == 1);
    }

    @Test
    public void unknownPositionGetsTheFailureCallback() throws Exception {
        AdView adView = imageAd("9999");
        // The server's error text reaches onAdFailed unchanged, and no ad object is kept.
        assertEquals(Arrays.asList("failed unknown posId: 9999"), events);
        assertNull(adView.msgObj);
    }

    @Test
    public void videoAdOfActivityToukePlaysThroughTheCacheProxyWhichFetchesItOnce() throws Exception {
        init("1001");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The view comes from the ActivityToukeBinding layout, so this also checks that the
        // AdVideoView in that layout is wired up.
        ActivityToukeBinding touke = ActivityToukeBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(touke.getRoot());
        AdVideoView view = touke.adVideoView;
        view.setAdListener(recorder);
        view.loadAd(AdRequestType.VIDEO_AD_CPM);
        await(() -> !events.isEmpty());
        String video = server.url() + "ad/video.mp4";
        assertEquals(video, view.msgObj.getImage());
        ProxyServer proxy = Ad.getInstance().getProxy();
        // The proxy url is the loopback address, the proxy's port and the URL-encoded video url as
        // its path; the VideoView must be given exactly that path.
        assertEquals("http://127.0.0.1:" + proxy.port + "/" + URLEncoder.encode(video, "utf-8"), view.proxyUrl);
        assertEquals(view.proxyUrl, shadowOf(view.videoView).getVideoPath());

        // This first read makes the proxy fetch the 32 KiB video from the server into its cache
        // folder.
        byte[] played = read(view.proxyUrl);
        assertEquals(32 * 1024, played.length);
        assertTrue(proxy.isCached(video));
        // The proxy posts 100 to its listeners once the file is complete, which the view shows as
        // secondary progress.
        await(() -> view.bottomProgress.getSecondaryProgress() == 100);
        // With the server stopped, a second read that is identical byte for byte can only come
        // from the cache; the server is started again so tearDown has one to stop.
        server.stop();
        assertArrayEquals(played, read(view.proxyUrl));
        server = StandInServer.start(0);
    }

    @Test
    public void clickOnAPageAdOpensTheAdWebPage() throws Exception {
        AdView adView = imageAd("1001");
        // Position 1001 is a "#page" ad, so the click starts AdWebActivity with the page url in
        // the "url" extra instead of downloading anything.
        adView.ivAd.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AdWebActivity.class.getName(), started.getComponent().getClassName());
        String page = server.url() + "ad/page.html";
        assertEquals(page, started.getStringExtra("url"));
        // Building the activity from the started intent checks that it loads that url into its
        // WebView.
        AdWebActivity web = Robolectric.buildActivity(AdWebActivity.class, started).setup().get();
        assertEquals(page, shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(Arrays.asList("show", "clicked"), events);
        await(() -> reports("1001", "click") == 1);
    }

    @Test
    public void clickOnAnApkAdDownloadsItAndTheFinishedDownloadGoesToTheInstaller() throws Exception {
        AdView adView = imageAd("1002");
        // Position 1002 is an ".apk" ad; the click enqueues a DownloadManager request whose id the
        // SDK stores under the apk url, and reports DOWNLOAD_RUNNING.
        adView.ivAd.performClick();
        String apk = server.url() + "ad/app.apk";
        long id = Ad.getInstance().getAdSave().getDownloadId(apk);
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
        assertEquals(Uri.parse(apk), shadowOf(request).getUri());
        assertEquals(Arrays.asList("show", "clicked", "download " + AdDownloadStatus.DOWNLOAD_RUNNING), events);

        // A completion for another id (id + 1) must be ignored, and one for this id with
        // STATUS_FAILED must start nothing; only STATUS_SUCCESSFUL for this id starts the
        // installer.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();
        Intent install = shadowOf(app).getNextStartedActivity();
        // The installer intent is ACTION_VIEW with the apk MIME type and a FileProvider uri ending
        // in /app.apk; the final assertNull checks that exactly one activity was started.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.bratalin.sauceapp.adfileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath(), install.getData().getPath().endsWith("/app.apk"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void requestNamesTheDeviceManufacturerAsVendor() {
        init("1001");
        // The manufacturer is set after init, so the test requires clientVendor to be read when
        // the parameters are built, not stored by init.
        ShadowBuild.setManufacturer("HUAWEI");
        assertEquals("HUAWEI", AdApiClient.getInstance().buildParams(800, 1200, 1700000000000L).get("clientVendor"));
    }

    @Test
    public void requestIsSignedWithTheMd5OfItsFieldsAndTheSecret() {
        init("1001");
        // The expected digest holds only for width 800, height 1200, this timestamp and the
        // position and secret set by init; changing any input changes it.
        assertEquals("b974db66a3f00dc1264077a91a9f6f05", Ad.getInstance().getSignature(800, 1200, "1700000000000"));
    }

    @Test
    public void downloadIdIsFoundForTheUrlWithHttpsReadAsHttp() {
        init("1001");
        DownloadRecordStore store = Ad.getInstance().getAdSave();
        // A record stored under the http form must be found for the same url written with https;
        // an unknown url, and also an empty one, give -1.
        store.editor.putLong("http://example.test/a.apk", 7).commit();
        assertEquals(7, store.getDownloadId("https://example.test/a.apk"));
        assertEquals(-1, store.getDownloadId("http://example.test/b.apk"));
        assertEquals(-1, store.getDownloadId(""));
    }
}
