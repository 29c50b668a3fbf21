/*
 * A base class for the square tests, which wires each test to a fresh server and offers helpers
 * for the asynchronous screens. Before each test it starts the server, publishes its URL in the
 * sauceapp.server system property, initialises ARouter and logs out. After each test it stops the
 * server and clears the property. The helpers wait on the main looper, host fragments, lay out
 * rows so they can be clicked, and take the next started Intent. They also read the @Route path
 * and fire a SmartRefreshLayout's refresh or load-more listener by reflection. started() consumes
 * one Intent per call, so tests call it once after each click.
 */
package com.bratalin.square_module.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bratalin.sauceapp.App;
import com.bratalin.sauceapp.util.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** The in-process server, a logged-in or logged-out user, and waits for the screens' Rx calls. */
abstract class SquareTesting {
    StandInServer server;

    @Before
    public void startServer() {
        // Port 0 lets the server take any free port; the URL then comes from server.url().
        server = StandInServer.start(0);
        // Set before any screen is built, so the app's HTTP calls reach this server.
        System.setProperty("sauceapp.server", server.url());
        ARouter.init(App.getInstance());
        // Every test begins logged out; tests that need a user call logIn(true) before the screen
        // or click that checks it.
        logIn(false);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("sauceapp.server");
    }

    /**
     * Writes both the login flag and the user id: "1" when logged in, an empty id when logged out.
     */
    static void logIn(boolean in) {
        SPUtil.put(SPUtil.USERLOGINFLAG, in);
        SPUtil.put(SPUtil.ID, in ? "1" : "");
    }

    /**
     * Polls for up to ten seconds. Each pass checks the condition, fails with "timed out" past the
     * deadline, runs queued main-looper work, then sleeps 20 ms so background threads can post
     * their results.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so getView() is available when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    static int count(RecyclerView list) {
        // A list with no adapter yet counts as empty. A null list throws.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Lays the list out 1080 pixels wide and up to 5000 tall so that view holders exist. A
        // position that is not laid out still yields null and throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent started() {
        // Idles first, so the click's posted work has started the activity. The result is null if
        // nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(App.getInstance()).getNextStartedActivity();
    }

    static String route(Intent intent) throws ClassNotFoundException {
        Route route = Class.forName(intent.getComponent().getClassName()).getAnnotation(Route.class);
        // Null when the target class has no @Route annotation.
        return route == null ? null : route.path();
    }

    static void loadMore(SmartRefreshLayout layout) throws Exception {
        // Reads the private listener field and calls it directly, as a finished pull would. It
        // throws if the screen never set a listener.
        Field f = SmartRefreshLayout.class.getDeclaredField("loadMoreListener");
        f.setAccessible(true);
        ((OnLoadMoreListener) f.get(layout)).onLoadMore(layout);
    }

    static void refresh(SmartRefreshLayout layout) throws Exception {
        Field f = SmartRefreshLayout.class.getDeclaredField("refreshListener");
        f.setAccessible(true);
        ((OnRefreshListener) f.get(layout)).onRefresh(layout);
    }
}
