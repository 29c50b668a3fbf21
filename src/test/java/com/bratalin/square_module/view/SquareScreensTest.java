/*
 * Robolectric tests of the screens reached from the square, each built directly with
 * Robolectric.buildActivity against the in-process server. The screens covered are the cash centre
 * and withdrawal, office activities, self videos, search, topics, a category list and two web
 * pages. Each test waits with await until server data has reached a list or view, then checks the
 * shown text, the started Intent, or the server's store. Two tests replace a server route so they
 * can make one request fail and then watch which page the screen asks for next.
 */
package com.bratalin.square_module.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratalin.base_module.common.CommonPostDetailActivity;
import com.bratalin.base_module.common.PostTopicActivity;
import com.bratalin.base_module.gson.UserPostTypeGson;
import com.bratalin.base_module.gson.UserTopicGson;
import com.bratalin.sauceapp.App;
import com.bratalin.sauceapp.util.Base64Utils;
import com.bratalin.square_module.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Router;

@RunWith(RobolectricTestRunner.class)
public class SquareScreensTest extends SquareTesting {

    /**
     * Unchecked cast to whatever element type the caller names. A wrong type only fails when an
     * element is read and cast.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    @Test
    public void cashCentreShowsTheScoreAndItsWithdrawalTakesItOff() throws Exception {
        logIn(true);
        // Sets user 1's score in the server's store before the screen loads it.
        server.store.byId("1").score = 1500;
        CashRetryActivity cash = Robolectric.buildActivity(CashRetryActivity.class).setup().get();
        await(() -> count(cash.findViewById(R.id.ry_sign_history)) == 2);
        assertEquals("1500", ((TextView) cash.findViewById(R.id.tv_score)).getText().toString());
        // The score of 1500 appears as 15.00, so money is the score divided by 100, shown with two
        // decimals.
        assertEquals("15.00", ((TextView) cash.findViewById(R.id.tv_money)).getText().toString());
        // Advances the main looper clock by three seconds so the marquee moves on to the expected
        // entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(((TextView) cash.findViewById(R.id.marqueeView2)).getText().toString().contains("积分兑换"));

        cash.findViewById(R.id.tv_submit).performClick();
        Intent intent = started();
        // The withdrawal screen receives the score as an int extra and the money as an already
        // formatted string.
        assertEquals(1500, intent.getIntExtra("score", 0));
        assertEquals("15.00", intent.getStringExtra("money"));
        CashWithDrawActivity withdraw = Robolectric.buildActivity(CashWithDrawActivity.class, intent).setup().get();
        withdraw.findViewById(R.id.tv_submit).performClick();
        await(withdraw::isFinishing);
        // A successful withdrawal empties the user's score on the server.
        assertEquals(0, server.store.byId("1").score);

        // Reuses the old Intent, which still claims 1500 points. The server, now holding 0,
        // refuses; the screen shows the shortage toast and stays open.
        CashWithDrawActivity again = Robolectric.buildActivity(CashWithDrawActivity.class, intent).setup().get();
        again.findViewById(R.id.tv_submit).performClick();
        await(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void officeActivitiesPageWithoutRepeating() throws Exception {
        OfficePurseActivity office = Robolectric.buildActivity(OfficePurseActivity.class).setup().get();
        RecyclerView list = office.findViewById(R.id.ry_purse);
        await(() -> count(list) == 3);
        // Calls the load-more listener directly. The loop then gives about a second of idling so
        // any extra page can arrive; the count must stay at three, so nothing is appended twice.
        loadMore(office.findViewById(R.id.sml_purse));
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, count(list));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) office.findViewById(R.id.sml_purse)).autoRefresh();
        ShadowLooper.idleMainLooper();
        await(() -> count(list) == 3);
        assertEquals("2024-04-28", ((TextView) row(list, 0).findViewById(R.id.tv_time)).getText().toString());

        // a page that failed to load is asked for again, not skipped
        List<String> asked = new ArrayList<>();
        // Replaces the activities route: the first request gets an HTTP 500 and later ones get an
        // empty successful page. Each requested page number is recorded in asked.
        server.router.get("module/api/queryOfficePurse", q -> {
            asked.add(q.param("page"));
            return asked.size() == 1 ? new Router.Reply(500, "text/plain", new byte[0]) : Map.of("code", true, "msg", "", "data", List.of());
        });
        loadMore(office.findViewById(R.id.sml_purse));
        // The failure is reported in a toast that includes the status code.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("500"));
        loadMore(office.findViewById(R.id.sml_purse));
        await(() -> asked.size() == 2);
        // Both requests asked for page 2, so the page that failed was not counted as loaded.
        assertEquals(List.of("2", "2"), asked);
    }

    @Test
    public void selfVideosOpenTheirPost() throws Exception {
        PipiSelfVideoActivity pipi = Robolectric.buildActivity(PipiSelfVideoActivity.class).setup().get();
        RecyclerView grid = pipi.findViewById(R.id.ry_purse);
        await(() -> count(grid) == 4);
        row(grid, 0).findViewById(R.id.ll_item).performClick();
        Intent intent = started();
        assertEquals(CommonPostDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail Intent carries the clicked item's id as a string.
        assertEquals(String.valueOf(((UserPostTypeGson) data(grid).get(0)).getId()), intent.getStringExtra("postId"));
    }

    @Test
    public void searchFindsThePostsHoldingTheWord() throws Exception {
        PostSearchActivity search = Robolectric.buildActivity(PostSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("猫");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView list = search.findViewById(R.id.ry_post);
        await(() -> count(list) > 0);
        // Every result is checked, not just the first. The await above guarantees at least one, so
        // an empty result cannot pass.
        for (Object post : data(list)) {
            // Post content arrives Base64-encoded and is decoded before looking for the search
            // word.
            assertTrue(Base64Utils.decode(((UserPostTypeGson) post).getPostContent()).contains("猫"));
        }
    }

    @Test
    public void topicsLoadAndOpenTheirPosts() throws Exception {
        TopicGroupActivity topics = Robolectric.buildActivity(TopicGroupActivity.class).setup().get();
        RecyclerView list = topics.findViewById(R.id.ry_topic);
        await(() -> count(list) == 7);
        // Row 6 is the seventh topic. The Intent carries it as a serialized UserTopicGson, whose
        // id must be 7.
        row(list, 6).findViewById(R.id.ll_item).performClick();
        Intent intent = started();
        assertEquals(PostTopicActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, ((UserTopicGson) intent.getSerializableExtra("topic")).getId());
    }

    @Test
    public void squareEntryListsTheVideosOfItsKind() throws Exception {
        // The type extra picks the category. For type "7", the server answers with the single post
        // 17, and the title shows the matching category name.
        Intent intent = new Intent(App.getInstance(), CommicActivity.class).putExtra("type", "7");
        CommicActivity food = Robolectric.buildActivity(CommicActivity.class, intent).setup().get();
        RecyclerView list = food.findViewById(R.id.ry_post);
        await(() -> count(list) == 1);
        assertEquals(17, ((UserPostTypeGson) data(list).get(0)).getId());
        assertEquals("美食", ((TextView) food.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void movieLibraryAndGameSquareShowTheServersPages() {
        WebView movies = Robolectric.buildActivity(MoviesDetailActivity.class).setup().get().findViewById(R.id.web_view);
        // The movie and game screens only load a server page into their WebView, so the shadow's
        // last loaded URL is all there is to check.
        assertEquals(server.url() + "module/page/movie", shadowOf(movies).getLastLoadedUrl());
        WebView games = Robolectric.buildActivity(GameInviteActivity.class).setup().get().findViewById(R.id.web_view);
        assertEquals(server.url() + "module/page/game", shadowOf(games).getLastLoadedUrl());
    }
}
