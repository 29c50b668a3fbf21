/*
 * Robolectric tests of SquareFragment, hosted by SquareTesting in a bare FragmentActivity and fed
 * by the in-process server. Each test starts with loaded(), which waits until the hot-video list
 * has ten rows and the recommended-post list has rows. The test then clicks views and takes the
 * next started Intent through started(). It checks the target class, the extras, or the ARouter
 * path read by route(). One test covers the whole photo flow: from the camera result, through the
 * posting screen, to the post as the server then returns it.
 */
package com.bratalin.square_module.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bratalin.base_module.common.BaseWebViewActivity;
import com.bratalin.base_module.common.CommonPostDetailActivity;
import com.bratalin.base_module.gson.UserPostTypeGson;
import com.bratalin.square_module.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class SquareFragmentTest extends SquareTesting {

    /**
     * Casts the list's adapter to BaseQuickAdapter and reads the id of its first item. An empty
     * list throws, so call it only after loaded() or an await has seen rows. The refresh check
     * compares this value before and after, so the refreshed page must start with a different
     * post.
     */
    private static int firstId(RecyclerView list) {
        return ((UserPostTypeGson) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getId();
    }

    /**
     * Both lists fill from the server asynchronously. The test methods can only use the view after
     * this wait.
     */
    private SquareFragment loaded() throws InterruptedException {
        SquareFragment square = host(new SquareFragment());
        View view = square.getView();
        // The null check on ry_post comes before count() because count() calls getAdapter() and
        // would throw on a missing view. The hot list must hold exactly ten items, not at least
        // ten.
        await(() -> count(view.findViewById(R.id.ry_daily_video)) == 10 && view.findViewById(R.id.ry_post) != null
                && count(view.findViewById(R.id.ry_post)) > 0);
        return square;
    }

    @Test
    public void hotVideosOpenTheirPostAndRefreshReloadsTheRecommendedPage() throws Exception {
        View view = loaded().getView();
        RecyclerView hot = view.findViewById(R.id.ry_daily_video);
        // Walks up the parents until it reaches the NestedScrollView that holds the page, whose
        // scrollY is the page offset. The walk assumes some ancestor is one.
        View page = hot;
        while (!(page instanceof NestedScrollView)) page = (View) page.getParent();
        assertEquals("the square opens at its top", 0, page.getScrollY());
        // row() measures and lays out the list first, so a view holder exists at position 0 to
        // click.
        row(hot, 0).findViewById(R.id.ll_item).performClick();
        Intent post = started();
        assertEquals(CommonPostDetailActivity.class.getName(), post.getComponent().getClassName());
        // The post id travels as a string extra, so the int id is turned into a String before
        // comparing.
        assertEquals(String.valueOf(firstId(hot)), post.getStringExtra("postId"));

        RecyclerView recommended = view.findViewById(R.id.ry_post);
        int before = firstId(recommended);
        ((SmartRefreshLayout) view.findViewById(R.id.sml_square)).autoRefresh();
        // Passes only once the refresh has replaced the recommended page with one whose first post
        // differs from the one saved in before.
        await(() -> firstId(recommended) != before);
        // After the refresh, the dongtai pager holds two pages.
        assertEquals(2, ((ViewPager) view.findViewById(R.id.vp_dongtai)).getAdapter().getCount());

        // pulled again and scrolled before the answer: the row binds only what its list holds
        refresh(view.findViewById(R.id.sml_square));
        // Scrolls the hot row sideways while the second refresh is still pending. The await then
        // requires the list to settle back at ten rows.
        hot.scrollBy(2000, 0);
        await(() -> count(hot) == 10);
    }

    @Test
    public void shortcutsOpenTheirScreens() throws Exception {
        View view = loaded().getView();
        // The position in this array sets the expected type: entry i must open CommicActivity with
        // type 5 + i. For example, rl_chat_room gets "5" and rl_home_movies gets "8", so
        // reordering the array changes the expected extras.
        int[] entries = {R.id.rl_chat_room, R.id.rl_camera_shoot, R.id.ll_home_food, R.id.rl_home_movies};
        for (int i = 0; i < entries.length; i++) {
            view.findViewById(entries[i]).performClick();
            Intent intent = started();
            assertEquals(CommicActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(String.valueOf(5 + i), intent.getStringExtra("type"));
        }
        view.findViewById(R.id.rl_game_square).performClick();
        assertEquals(GameInviteActivity.class.getName(), started().getComponent().getClassName());
        view.findViewById(R.id.tv_detail).performClick();
        Intent invite = started();
        assertEquals(BaseWebViewActivity.class.getName(), invite.getComponent().getClassName());
        // The invite page URL is built from the server base URL, which SquareTesting publishes
        // through a system property.
        assertEquals(server.url() + "shop/#/invitejIzanactivity", invite.getStringExtra("url"));
    }

    @Test
    public void cashAndMoviesNeedALogIn() throws Exception {
        View view = loaded().getView();
        view.findViewById(R.id.ll_cash).performClick();
        // route() reads the @Route path of the started class. A logged-out click on cash therefore
        // lands on the screen registered as /login/index.
        assertEquals("/login/index", route(started()));
        view.findViewById(R.id.iv_movie_banner).performClick();
        assertEquals("/login/index", route(started()));
        // The login flag is switched after the fragment has loaded, yet the next banner click goes
        // to the movie screen. This shows the check is made at click time.
        logIn(true);
        view.findViewById(R.id.iv_movie_banner).performClick();
        assertEquals(MoviesDetailActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void thePhotoTakenIsPostedWithItsText() throws Exception {
        // Logs in before loading, because the photo result goes on to the posting route rather
        // than to login.
        logIn(true);
        SquareFragment square = loaded();
        File photo = File.createTempFile("photo", ".png");
        // Three arbitrary bytes are enough for a file that the upload can send.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // Feeds the fragment a picture-selector result directly, with request code 909 and
        // resultCode -1 (Activity.RESULT_OK), holding the one picked file.
        square.onActivityResult(909, -1, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        Intent intent = started();
        assertEquals("/dynamic/index", route(intent));
        assertEquals(photo.getPath(), intent.getStringExtra("picture"));

        // Builds the posting screen from the very Intent the fragment started, so it receives the
        // picture path extra.
        DynamicPostActivity post = Robolectric.buildActivity(DynamicPostActivity.class, intent).setup().get();
        ((android.widget.EditText) post.findViewById(R.id.et_post_content)).setText("晚霞真美");
        post.findViewById(R.id.tv_submit).performClick();
        // The activity finishes once the server has accepted the post.
        await(post::isFinishing);
        String mine;
        // Reads user 1's first page of posts straight from the server over HTTP, bypassing the
        // app's own client.
        try (InputStream in = new URL(server.url() + "module/api/queryUserPostByUserId?userId=1&page=1").openStream()) {
            mine = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The server returns post text Base64-encoded, so the test looks for the encoded form of
        // the typed text.
        assertTrue(mine, mine.contains(Base64.getEncoder().encodeToString("晚霞真美".getBytes(StandardCharsets.UTF_8))));
        // The post's picture must point at the server's oss upload path, which shows the photo was
        // uploaded and not only referenced.
        assertTrue(mine, mine.contains("oss/user-self-upload-picture/"));
    }
}
