package com.seltenor.ads;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.seltenor.ads.config.AdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.request.AdApiClient;
import ad.request.AdClickHandler;
import ad.storage.DownloadRecordStore;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    private Application app;

    @Before
    public void setUp() {
        AdApiClient.instance = null;
        AdApiClient.InstanceHolder.INSTANCE = new AdApiClient();
        Ad.ad = null;
        Ad.InstanceHolder.instance = new Ad();
        AdClickHandler.instance = null;
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("ad_seltenor_config", 0).edit().putString("deviceId", "dev-1").commit();
    }

    private void init(String posId) {
        Ad.getInstance().initialize(new AdConfig.Builder().setContext(app).setPosId(posId).setSecret("s3cret").build());
    }

    @Test
    public void requestIsSignedWithTheMd5OfItsFieldsAndTheSecret() {
        init("1001");
        assertEquals("b974db66a3f00dc1264077a91a9f6f05", Ad.getInstance().getSignature(800, 1200, "1700000000000"));
    }

    @Test
    public void downloadIdIsFoundForTheUrlWithHttpsReadAsHttp() {
        init("1001");
        DownloadRecordStore store = Ad.getInstance().getAdSave();
        store.editor.putLong("http://example.test/a.apk", 7).commit();
        assertEquals(7, store.getDownloadId("https://example.test/a.apk"));
        assertEquals(-1, store.getDownloadId("http://example.test/b.apk"));
        assertEquals(-1, store.getDownloadId(""));
    }
}
