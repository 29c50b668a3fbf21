/*
 * Builds the splash screen and checks that it starts nothing while the ad shows. Once the main
 * looper's clock passes the ad's display time, it must start MainActivity and finish itself.
 */
package com.bratalin.sauceapp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashShowsTheAdThenHandsOverToTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling runs only the tasks due at the current clock time, so the hand-over has not
        // happened yet.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing the clock by TTSplashAd.SHOW_MILLIS lets the ad's end fire and start the next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTSplashAd.SHOW_MILLIS));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
