/*
 * Checks the app's start-up. The application queues ApplicationService, and running that service's
 * work initialises MobSDK and ARouter. After that, a route reaches its activity with its extras.
 */
package com.bratalin.base_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bratalin.user_module.view.AlbumVideoListActivity;
import com.mob.MobSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationServiceTest {

    @Test
    public void theAppStartsTheServiceAndItStartsTheSdks() {
        // This is the service queued when Robolectric created the application; it has not run yet.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ApplicationService.class.getName(), started.getComponent().getClassName());

        // onHandleIntent is called directly, so the SDK start-up finishes on the test thread
        // before the asserts.
        Robolectric.buildService(ApplicationService.class, started).create().get().onHandleIntent(started);
        assertNotNull(MobSDK.getContext());
        // ARouter refuses every navigation until initialised; then its routes reach their screens
        ARouter.getInstance().build("/album/index").withBoolean("menu", false).navigation();
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlbumVideoListActivity.class.getName(), album.getComponent().getClassName());
        // The default of true makes this check prove that the extra arrived as false.
        assertFalse(album.getBooleanExtra("menu", true));
    }
}
