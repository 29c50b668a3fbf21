/*
 * Checks the apprentice list screen against a new in-process server with user 1 logged in. open
 * starts the screen with a type extra, list finds its RecyclerView, and pullUp sends an upward
 * swipe to the refresh layout to ask for the next page. The test first adds four users invited by
 * user 1, then pages the type 1 list to its end and reads a row of the type 2 list.
 */
package com.bratalin.sauceapp.activity;

import static com.bratalin.sauceapp.TabsTesting.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratalin.sauceapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** The apprentice list: type 1 the users this user invited, type 2 those they invited; load-more pages (5 a page). */
@RunWith(RobolectricTestRunner.class)
public class ChildListActivityTest {
    private StandInServer server;

    @Before
    public void start() {
        server = serverWithUser("1", "13800000001");
    }

    @After
    public void stop() {
        stopServer(server);
    }

    private ChildListActivity open(String type) {
        // The type goes as a String extra, which the screen reads when it is created.
        Intent intent = new Intent().putExtra("type", type);
        return Robolectric.buildActivity(ChildListActivity.class, intent).setup().get();
    }

    private static RecyclerView list(ChildListActivity activity) {
        return activity.findViewById(R.id.ry_list);
    }

    /** A finger drawn up over the list's end, as a user asks for more. */
    private static void pullUp(ChildListActivity activity) {
        View layout = activity.findViewById(R.id.sml_container);
        long t = SystemClock.uptimeMillis();
        // The swipe starts at the layout's centre and moves 200 px up, sent as down, move and up
        // 50 ms apart.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    @Test
    public void listsApprenticesByTypeAndPagesOnLoadMore() {
        for (int i = 0; i < 4; i++) {
            // Four more invitees of user 1, with numbers ending 0 to 3, added before the screen
            // opens so its first request sees them.
            server.store.create("1390000000" + i).invitedBy = 1;
        }
        ChildListActivity first = open("1");
        assertEquals("我的徒弟", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // Five rows, a full page, so another page may follow.
        waitFor("first page", () -> list(first).getAdapter().getItemCount() == 5);
        pullUp(first);
        // Seven rows in all: the second page held two.
        waitFor("second page", () -> list(first).getAdapter().getItemCount() == 7);
        // Scrolls to the last row, position 6, so the next pull-up starts at the list's end.
        list(first).scrollToPosition(6);
        ShadowLooper.idleMainLooper();
        pullUp(first);
        // A third pull finds nothing more, shows this toast and leaves the count at seven.
        waitForToast("没有更多了！");
        assertEquals(7, list(first).getAdapter().getItemCount());

        ChildListActivity second = open("2");
        waitFor("apprentices' apprentices", () -> list(second).getAdapter().getItemCount() == 4);
        View row = list(second).getLayoutManager().findViewByPosition(0);
        // The phone number is masked in the middle, keeping its first three and last four digits.
        assertEquals("138****0005", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("2024-03-10", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
    }
}
