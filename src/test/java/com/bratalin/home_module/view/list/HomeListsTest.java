/*
 * Drives the home module's post lists through Robolectric against the in-process server. show
 * hosts each fragment in a new FragmentActivity, rows and posts read the list adapter's data, and
 * pull sends finger gestures to the refresh layout. pages combines these into one check: first
 * page, then load-more, then refresh. The static host field is overwritten by every show, so the
 * lifecycle calls in the logged-out follow test act on the activity that test just built. Every
 * wait goes through ModuleTestRule.await.
 */
package com.bratalin.home_module.view.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalin.base_module.ModuleTestRule;
import com.bratalin.base_module.common.CommonUserDetailActivity;
import com.bratalin.base_module.config.PostConfig;
import com.bratalin.base_module.event.BasePostEvent;
import com.bratalin.base_module.gson.UserPostTypeGson;
import com.bratalin.home_module.R;
import com.bratalin.sauceapp.util.SPUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The home lists hosted in a plain activity against the in-process server (page size 10). */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {
    /**
     * A public field rule, so JUnit applies it around each test method.
     */
    @Rule
    public ModuleTestRule module = new ModuleTestRule();

    /** the activity of the last show */
    private static ActivityController<FragmentActivity> host;

    /**
     * Builds and sets up a new activity and adds the fragment into its content view with
     * commitNow, so the fragment's view exists on return. It then idles the main looper so work
     * posted during creation runs before the caller reads anything.
     */
    private static <F extends Fragment> F show(F fragment) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = host.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    /**
     * The cast to BaseQuickAdapter is only checked against the raw class, and the UserPostTypeGson
     * element type is not checked. A list bound to another adapter class fails here with
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static List<UserPostTypeGson> rows(Fragment f, int list) {
        RecyclerView ry = f.getView().findViewById(list);
        return ((BaseQuickAdapter<UserPostTypeGson, ?>) ry.getAdapter()).getData();
    }

    /** ids of the post rows (blank rows are ad slots) */
    private static List<Integer> posts(Fragment f) {
        List<Integer> ids = new ArrayList<>();
        for (UserPostTypeGson p : rows(f, R.id.ry_purse)) {
            // Rows whose like field is null are taken as ad slots and dropped, so ids holds only
            // posts, in list order.
            if (p.getLike() != null) ids.add(p.getId());
        }
        return ids;
    }

    /** drags the refresh layout as a finger would: down at the list's top refreshes, up at its end loads more */
    private static void pull(Fragment f, boolean down) {
        RecyclerView ry = f.getView().findViewById(R.id.ry_purse);
        // rows may grow once bound, so scroll again until the end is reached
        while (ry.canScrollVertically(down ? -1 : 1)) {
            // The distance is far beyond any list height, so each pass stops at the top or bottom.
            // Idling lets newly bound rows lay out before canScrollVertically is asked again.
            ry.scrollBy(0, down ? -100000 : 100000);
            ShadowLooper.idleMainLooper();
        }
        View sml = f.getView().findViewById(R.id.sml_purse);
        // A refresh drags from y 50 down to 400 and a load-more from 400 up to 50. Either way it
        // is a 350 px swipe at x 100, sent as down, move and up 50 ms apart.
        float from = down ? 50 : 400, to = down ? 400 : 50;
        long t = SystemClock.uptimeMillis();
        sml.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        sml.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, to, 0));
        sml.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, to, 0));
    }

    /** first page (its ad row after the fifth post), load-more appends the next batch, refresh replaces the list */
    private static List<Integer> pages(Fragment f, int first, int more) {
        // With a first page of 6, the adapter then holds six posts plus the ad row.
        ModuleTestRule.await(() -> posts(f).size() == first);
        // Position 5 is the sixth row, right after five posts, and must be the ad slot with no
        // like. Pages of five posts or fewer skip this check.
        if (first > 5) assertNull(rows(f, R.id.ry_purse).get(5).getLike());
        List<Integer> shown = posts(f);
        pull(f, false);
        // When more is 0, as for the follow list, this waits for a count that load-more must leave
        // unchanged.
        ModuleTestRule.await(() -> posts(f).size() == first + more);
        ViewGroup sml = f.getView().findViewById(R.id.sml_purse);
        // The downward pull is sent only once the refresh layout's last child is GONE.
        ModuleTestRule.await(() -> sml.getChildAt(sml.getChildCount() - 1).getVisibility() == View.GONE);
        pull(f, true);
        // Back to exactly first posts, so the refresh replaced the list instead of adding to it.
        ModuleTestRule.await(() -> posts(f).size() == first);
        // These are the ids of the first page, read before the load-more.
        return shown;
    }

    @Test
    public void postsByTypeLoadPageAndRefresh() {
        // Six pictures on the first page and six more on load-more; the set keeps the first page's
        // ids.
        Set<Integer> pictures = new HashSet<>(pages(show(new FunnyPictureFragment()), 6, 6));
        FunnyVideoFragment videos = show(new FunnyVideoFragment());
        List<Integer> videoIds = pages(videos, 10, 10);
        // No first-page video id may also be a picture id, so the two fragments request different
        // post types.
        for (Integer id : videoIds) assertTrue("a type 1 post among the videos", !pictures.contains(id));

        // a thumb event finds its row by post id, whatever position it carries
        EventBus.getDefault().post(new BasePostEvent(rows(videos, R.id.ry_purse).get(0).getId(), 3, PostConfig.DOWN));
        ShadowLooper.idleMainLooper();
        RecyclerView ry = videos.getView().findViewById(R.id.ry_purse);
        // findViewHolderForLayoutPosition returns a holder only for a bound row. Row 0 is bound
        // because the refresh pull scrolled the list back to its top.
        assertTrue(((RadioButton) ry.findViewHolderForLayoutPosition(0).itemView.findViewById(R.id.rb_down)).isChecked());
        // a row scrolled away has no buttons: its event is passed over, nothing throws
        List<UserPostTypeGson> all = rows(videos, R.id.ry_purse);
        // The last row, with the list at its top, has no bound holder, and the event's position 0
        // does not point at it.
        EventBus.getDefault().post(new BasePostEvent(all.get(all.size() - 1).getId(), 0, PostConfig.DOWN));
        ShadowLooper.idleMainLooper();
        // EventBus logs exceptions thrown by subscribers under this tag, so an empty log means the
        // handler did not throw.
        assertTrue(ShadowLog.getLogsForTag("EventBus").isEmpty());
    }

    @Test
    public void recommendShowsHotUsersAndPagesItsPosts() {
        RecommendFragment recommend = show(new RecommendFragment());
        // Ten posts, then ten more, below the hot users strip.
        pages(recommend, 10, 10);
        RecyclerView hot = recommend.getView().findViewById(R.id.ry_hot_user);
        assertEquals(5, hot.getAdapter().getItemCount());
        hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_avatar).performClick();
        Intent user = shadowOf(recommend.getActivity()).getNextStartedActivity();
        assertEquals(CommonUserDetailActivity.class.getName(), user.getComponent().getClassName());
        // The first hot user's avatar opens the user detail screen with userId "2" as a String
        // extra.
        assertEquals("2", user.getStringExtra("userId"));
        // a narrow strip keeping no rows aside recycles them: a user after the third shows no rank badge
        hot.setItemViewCacheSize(0);
        // With a 100 px width and no view cache, rows leaving the strip are recycled and rebound
        // to later users as it scrolls.
        hot.getLayoutParams().width = 100;
        hot.requestLayout();
        ShadowLooper.idleMainLooper();
        // Ten steps of 50 px, 500 px in all, bring the last users into view through rebinding.
        for (int i = 0; i < 10; i++) hot.scrollBy(50, 0);
        // Positions 3 and 4 are the fourth and fifth users. Their iv_head must hold no drawable
        // even when bound to a recycled row.
        for (int i = 3; i < 5; i++) {
            assertNull(((ImageView) hot.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_head)).getDrawable());
        }
    }

    @Test
    public void recommendStartsFromThePostsOfTheLastStart() {
        RecommendFragment first = show(new RecommendFragment());
        ModuleTestRule.await(() -> posts(first).size() == 10);
        // There is no wait before the second read: the new fragment's list must hold the same ten
        // posts, in order, as soon as show returns.
        assertEquals(posts(first), posts(show(new RecommendFragment())));
    }

    @Test
    public void videoListsEachShowTheirKind() {
        // Ids across all four kinds. Set.add returns false for an id already seen, which fails the
        // assertion.
        Set<Integer> seen = new HashSet<>();
        for (Fragment f : new Fragment[]{new OtherFunnyVideoFragment(), new OtherTecVideoFragment(),
                new OtherGameVideoFragment(), new OtherCarVideoFragment()}) {
            // Two posts a page: the first page holds 2 and load-more adds 2.
            for (Integer id : pages(show(f), 2, 2)) assertTrue("kinds overlap at post " + id, seen.add(id));
            // a refresh empties the list at once: a scroll while it loads binds no row of the old count
            pull(f, false);
            // Four posts after this load-more, so the refresh below starts from a list of four.
            ModuleTestRule.await(() -> posts(f).size() == 4);
            pull(f, true);
            ((RecyclerView) f.getView().findViewById(R.id.ry_purse)).scrollBy(0, 1000);
            // Two posts again once the refresh has answered.
            ModuleTestRule.await(() -> posts(f).size() == 2);
        }
    }

    @Test
    public void followListPagesForALoggedInUser() {
        // Logs in user 1 through the preference keys the app reads, before the fragment is
        // created.
        SPUtil.put(SPUtil.USERLOGINFLAG, true);
        SPUtil.put(SPUtil.ID, "1");
        UserObserveFragment observe = show(new UserObserveFragment());
        assertEquals(View.GONE, observe.getView().findViewById(R.id.rl_nologin).getVisibility());
        // Six followed posts, and a load-more that adds none.
        pages(observe, 6, 0);
        View empty = observe.getView().findViewById(R.id.rl_empty);
        ViewGroup frame = (ViewGroup) empty.getParent();
        // Children are drawn in index order, so a lower index lies underneath.
        assertTrue("the list lies over the notice", frame.indexOfChild(empty) < frame.indexOfChild(observe.getView().findViewById(R.id.sml_purse)));
    }

    @Test
    public void followListLoggedOutOffersTheLoginScreen() {
        UserObserveFragment observe = show(new UserObserveFragment());
        View panel = observe.getView().findViewById(R.id.rl_nologin);
        // isShown is true only if the panel and all its ancestors are visible.
        assertTrue(panel.isShown());
        assertEquals(View.GONE, observe.getView().findViewById(R.id.ry_purse).getVisibility());
        panel.performClick();
        // The login screen is started through the application context, so the intent is read from
        // the application's shadow, not the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.bratalin.login_module.view.LoginActivity", next.getComponent().getClassName());

        // back from the login screen logged in, the followed users' posts load
        SPUtil.put(SPUtil.USERLOGINFLAG, true);
        SPUtil.put(SPUtil.ID, "1");
        // Pause, stop, restart and resume reproduce a return from another screen. Posts must load
        // on that resume, now that the login flag is set.
        host.pause().stop().restart().resume();
        ModuleTestRule.await(() -> posts(observe).size() == 6);
    }
}
