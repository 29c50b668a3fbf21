package com.bratalin.sauceapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.bratalin.sauceapp.util.Check;
import com.bratalin.sauceapp.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;
import server.User;

/** The in-process stand-in server, seed user 1 logged in, and waits for the app's Rx io work. */
public abstract class QuizTestSupport {
    protected StandInServer server;
    protected User user;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("sauceapp.server", server.url());
        SPUtil.put("login", true);
        SPUtil.put("id", "1");
        SPUtil.put("username", "13800000001");
        user = server.store.byId("1");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        nextClick();
    }

    /** Check lets one answer through per second (of real time): stands for the user's pause before the next answer */
    protected static void nextClick() throws Exception {
        Field last = Check.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @After
    public void stopServer() {
        System.clearProperty("sauceapp.server");
        server.stop();
    }

    /** Idles the main looper until the condition holds (the server's answer has been shown), for at most 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // counted real sleeps: Robolectric answers System.nanoTime from its paused clock
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The text of the latest toast: a CoinToast's tv_content, else the plain toast's text. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.tv_content)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
