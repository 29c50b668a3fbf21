/*
 * Robolectric tests of SquareSecondFragment, hosted through SquareTesting. loaded() waits until
 * the hot-video list and the self-video list each hold two rows. Tests click nested rows, banners
 * and entry views, then read the started Intents to check targets, extras and ARouter paths. The
 * two login tests click the same entries with the flag off and on, and show that the logged-out
 * state always goes to login.
 */
package com.bratalin.square_module.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bratalin.base_module.common.BaseWebViewActivity;
import com.bratalin.base_module.common.CommonPostDetailActivity;
import com.bratalin.base_module.gson.UserTopicParentGson;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.square_module.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SquareSecondFragmentTest extends SquareTesting {

    private View loaded() throws InterruptedException {
        View view = host(new SquareSecondFragment()).getView();
        // Both counts must be exactly two before any test starts clicking.
        await(() -> count(view.findViewById(R.id.ry_hot_video)) == 2 && count(view.findViewById(R.id.ry_self_video)) == 2);
        return view;
    }

    @Test
    public void topicsChangeOnAskingAndAnAlbumOpensItsVideos() throws Exception {
        View view = loaded();
        // The topic list is nested inside row 0 of the hot-video list, so that row must be laid
        // out first.
        RecyclerView topics = row(view.findViewById(R.id.ry_hot_video), 0).findViewById(R.id.ry_hot_topic);
        // Keeps the adapter itself; the await then sees its data change in place after the change
        // click.
        BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) topics.getAdapter();
        String first = ((UserTopicParentGson) shown.getData().get(0)).getTopicName();
        row(view.findViewById(R.id.ry_hot_video), 0).findViewById(R.id.tv_change).performClick();
        await(() -> !first.equals(((UserTopicParentGson) shown.getData().get(0)).getTopicName()));
        // The new batch holds three topics.
        assertEquals(3, shown.getData().size());

        row(view.findViewById(R.id.ry_self_video), 0).findViewById(R.id.il_item).performClick();
        Intent album = started();
        assertEquals("/album/index", route(album));
        // The album route is opened with menu set to false; the default of true makes a missing
        // extra fail.
        assertEquals(false, album.getBooleanExtra("menu", true));
        // Opening an album also stores a non-empty value under the album key in SPUtil.
        assertNotEquals("", SPUtil.get("album", ""));
    }

    @Test
    public void bannersOpenTheirPageOrPost() throws Exception {
        View view = loaded();
        // The banner view's first child is the page container; its two children are the banner
        // pages.
        ViewGroup pager = (ViewGroup) ((ViewGroup) view.findViewById(R.id.mz_square)).getChildAt(0);
        await(() -> pager.getChildCount() == 2);
        Map<String, Intent> opened = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            pager.getChildAt(i).findViewById(R.id.banner_image).performClick();
            Intent intent = started();
            // Intents are keyed by target class, so the test does not depend on which banner comes
            // first.
            opened.put(intent.getComponent().getClassName(), intent);
        }
        assertEquals(server.url() + "module/page/activity", opened.get(BaseWebViewActivity.class.getName()).getStringExtra("url"));
        assertEquals("6", opened.get(CommonPostDetailActivity.class.getName()).getStringExtra("postId"));
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        View view = loaded();
        // entries and screens are parallel arrays: a click on entries[i] must start screens[i].
        int[] entries = {R.id.ll_office_activity, R.id.tv_self_video_more, R.id.iv_topic, R.id.tv_search, R.id.ll_office_coupon};
        Class<?>[] screens = {OfficePurseActivity.class, PipiSelfVideoActivity.class, TopicGroupActivity.class, PostSearchActivity.class, BaseWebViewActivity.class};
        for (int i = 0; i < entries.length; i++) {
            view.findViewById(entries[i]).performClick();
            Intent intent = started();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
        // Clicked a second time because the loop already consumed the coupon Intent. The coupon
        // page URL lies under the server's dataoke path.
        view.findViewById(R.id.ll_office_coupon).performClick();
        assertTrue(started().getStringExtra("url").startsWith(server.url() + "dataoke/"));
    }

    @Test
    public void loggedOutCashNovelGameAndShopGoToLogin() throws Exception {
        View view = loaded();
        // All four entries are checked while logged out, and each must route to login.
        for (int id : new int[]{R.id.ll_cash, R.id.ll_office_novel, R.id.ll_office_game, R.id.ll_office_activity_shop}) {
            view.findViewById(id).performClick();
            assertEquals("/login/index", route(started()));
        }
    }

    @Test
    public void loggedInCashShopNovelAndGameReachTheirScreens() throws Exception {
        logIn(true);
        View view = loaded();
        view.findViewById(R.id.ll_cash).performClick();
        assertEquals(CashRetryActivity.class.getName(), started().getComponent().getClassName());
        view.findViewById(R.id.ll_office_activity_shop).performClick();
        // The shop URL carries the logged-in user id, which logIn(true) stored as "1".
        assertEquals(server.url() + "shop/#/shop?userId=1", started().getStringExtra("url"));
        view.findViewById(R.id.ll_office_novel).performClick();
        view.findViewById(R.id.ll_office_game).performClick();
        // The novel and game entries start no screen here, so the test instead joins all logged
        // messages. The joined text doubles as the assertion message on failure.
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) log.append(item.msg).append('\n');
        assertTrue(log.toString(), log.toString().contains("novel reader not available for user 1"));
        assertTrue(log.toString(), log.toString().contains("game centre not available for user 1"));
    }
}
