/*
 * Exercises the rank list: the first page of five rows with their rank names, masked phone numbers
 * and icons, then pull-up loading through the refresh layout. swipeUp fakes a finger drag so the
 * layout sees a real pull. Stopping and restarting the server on the same port forces one failed
 * load before the second page, which is followed by the end-of-list toast. The rows are checked
 * only after the adapter has five items and the RecyclerView has laid out five children.
 */
package com.bratalin.sauceapp.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratalin.sauceapp.QuizTestSupport;
import com.bratalin.sauceapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Seed ranks (4 学士, 5 硕士, 6 博士; by rank, then the longest held): 7 and 2 are 博士, 5 and 1 硕士, 6, 3, 4, 8 学士; five a page. */
@RunWith(RobolectricTestRunner.class)
public class UserRankActivityTest extends QuizTestSupport {

    /**
     * Sends down, move and up events within 100 ms, from three quarters to one quarter of the
     * height; on an 800-pixel view that is a drag from y 600 to y 200.
     */
    private static void swipeUp(View view) {
        long t = SystemClock.uptimeMillis();
        int x = view.getWidth() / 2, from = view.getHeight() * 3 / 4, to = view.getHeight() / 4;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, to, 0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ranksPageOnLoadMoreWithNameAndIconByRank() {
        UserRankActivity rank = Robolectric.buildActivity(UserRankActivity.class).setup().get();
        RecyclerView list = rank.findViewById(R.id.ry_rank);
        // Eight seed users at five a page give five items first and eight after one load-more.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 5);
        waitFor("the rows laid out", () -> list.getChildCount() == 5);

        String[][] rows = {{"博士", "138****0007"}, {"博士", "138****0002"}, {"硕士", "138****0005"}, {"硕士", "138****0001"}, {"学士", "138****0006"}};
        // Each icon matches its row's rank: level1 for the two 博士, level2 for the two 硕士, level3
        // for 学士.
        int[] icons = {R.mipmap.icon_level1, R.mipmap.icon_level1, R.mipmap.icon_level2, R.mipmap.icon_level2, R.mipmap.icon_level3};
        for (int i = 0; i < rows.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i][0], text(row, R.id.tv_rank_name));
            assertEquals(rows[i][1], text(row, R.id.tv_nickname));
            ImageView icon = row.findViewById(R.id.iv_rank);
            waitFor("the rank icon", () -> icon.getDrawable() != null);
            // the icons are solid placeholders of one colour each
            int colour = BitmapFactory.decodeResource(rank.getResources(), icons[i]).getPixel(0, 0);
            assertEquals(colour, ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0));
        }
        assertEquals("2024-04-01", text(list.getChildAt(0), R.id.tv_time));

        // a load-more that fails leaves its page to the next pull
        ViewGroup sml = rank.findViewById(R.id.sml_rank);
        // Keeps the port so the restarted server answers at the address the app already uses.
        int port = server.port();
        server.stop();
        swipeUp(sml);
        // The footer is the refresh layout's last child; when it goes GONE, the failed load has
        // finished without adding rows.
        waitFor("the failed load-more", () -> sml.getChildAt(sml.getChildCount() - 1).getVisibility() == View.GONE);
        server = StandInServer.start(port);
        swipeUp(sml);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 8);
        // Scrolling to the last row puts the list at its end, so the next swipe triggers the
        // load-more instead of scrolling the list.
        list.scrollToPosition(7);
        waitFor("the list scrolled to its end", () -> !list.canScrollVertically(1));
        swipeUp(rank.findViewById(R.id.sml_rank));
        waitFor("the end of the list", () -> ShadowToast.getLatestToast() != null);
        // A third pull finds no further rows: it shows a toast and the count stays at eight.
        assertEquals("没有更多了！", ShadowToast.getTextOfLatestToast());
        assertEquals(8, list.getAdapter().getItemCount());
    }
}
