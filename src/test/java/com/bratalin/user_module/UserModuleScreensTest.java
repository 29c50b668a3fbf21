/*
 * Robolectric tests of the user_module screens and the video-posting flow. Before each test it
 * starts a fresh server, logs in user 1 through the raw SPUtil keys, and resets PictureSelector's
 * click timer. Gallery choices are simulated by picked(), which writes a real file and wraps it as
 * a PictureSelector result. That result is passed back through receiveResult to the activity that
 * asked for it. waitFor advances the main looper clock on each pass, so delayed work such as
 * debounced searches runs. The tests check list contents, toasts and the server's store.
 */
package com.bratalin.user_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalin.base_module.base.BaseGson;
import com.bratalin.base_module.gson.UserPostTypeGson;
import com.bratalin.base_module.gson.UserTopicGson;
import com.bratalin.base_module.gson.UserVideoAlbumGson;
import com.bratalin.base_module.http.RetrofitUtils;
import com.bratalin.sauceapp.post.TopicChooseActivity;
import com.bratalin.sauceapp.post.VideoChooseActivity;
import com.bratalin.sauceapp.post.VideoPostActivity;
import com.bratalin.sauceapp.post.VideoPreviewActivity;
import com.bratalin.sauceapp.util.Base64Utils;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.user_module.view.AlbumTopicActivity;
import com.bratalin.user_module.view.AlbumVideoListActivity;
import com.bratalin.user_module.view.CreateMyAlbumActivity;
import com.bratalin.user_module.view.MyAlbumActivity;
import com.bratalin.user_module.view.UserDetailEditActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.jpush.im.android.api.JMessageClient;
import server.Router;
import server.StandInServer;

/** The user_module screens and posting a video, against a fresh in-process stand-in server, as user 1. */
@RunWith(RobolectricTestRunner.class)
public class UserModuleScreensTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // A new server per test; @After stops it and clears the property.
        server = StandInServer.start(0);
        System.setProperty("sauceapp.server", server.url());
        // Logs in as user 1 through the raw keys "login" and "id".
        SPUtil.put("login", true);
        SPUtil.put("id", "1");
        // PictureSelector refuses a gallery opened within 800 ms of the last one (a static timer the tests share)
        java.lang.reflect.Field last = com.luck.picture.lib.tools.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // lastClickTime is static, so the field is read with a null target and set to zero.
        last.setLong(null, 0);
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("sauceapp.server");
    }

    /**
     * Each pass advances the main looper clock by 50 ms, so delayed tasks run as well as queued
     * ones. The deadline is ten seconds of wall time.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** a file picked in the gallery, handed back as PictureSelector answers */
    private static Intent picked(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        // The content is "bytes of " plus the name, which the video test later reads back from the
        // server to compare.
        Files.write(file.toPath(), ("bytes of " + name).getBytes());
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // The path, real path and compress path all name the same file, so the screen finds it
        // whichever one it reads.
        media.setRealPath(file.getPath());
        media.setCompressPath(file.getPath());
        // 720 by 1280 marks the media as portrait.
        media.setWidth(720);
        media.setHeight(1280);
        return PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media)));
    }

    private static <T> List<T> rows(Activity activity, int list) {
        // Unchecked cast to the caller's element type. Tests keep the returned list and poll its
        // size.
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) activity.findViewById(list)).getAdapter()).getData();
    }

    private static void clickRow(Activity activity, int list, int position) {
        RecyclerView ry = activity.findViewById(list);
        // Lays the list out at 1080 by 1920 so that view holders exist for the click.
        ry.measure(1080, 1920);
        ry.layout(0, 0, 1080, 1920);
        ry.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void createdAlbumIsListedAndAnEmptyNameRefused() throws Exception {
        CreateMyAlbumActivity create = Robolectric.buildActivity(CreateMyAlbumActivity.class).setup().get();
        // The cover click starts the gallery for a result. The test answers it with a picked file.
        create.findViewById(R.id.iv_album).performClick();
        Intent gallery = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(gallery, Activity.RESULT_OK, picked(create, "cover.png"));
        create.findViewById(R.id.tv_choose_type).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the cover is uploaded off the main thread; the name is still empty
        waitFor(() -> {
            create.findViewById(R.id.tv_submit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return "专辑名称未填写".equals(ShadowToast.getTextOfLatestToast());
        });
        // The empty-name refusal keeps the screen open.
        assertFalse(create.isFinishing());

        ((EditText) create.findViewById(R.id.et_album_name)).setText("旅行日记");
        create.findViewById(R.id.tv_submit).performClick();
        waitFor(create::isFinishing);

        MyAlbumActivity albums = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        List<UserVideoAlbumGson> list = rows(albums, R.id.ry_album);
        // The seed album plus the new one; the new album is second in the list.
        waitFor(() -> list.size() == 2);
        assertEquals("旅行日记", list.get(1).getTitle());
        // The cover was uploaded to the server's album-cover storage, and its URL is what gets
        // saved.
        assertTrue(list.get(1).getAlbumCover().startsWith(server.url() + "oss/video-album-cover/"));

        // a seed album opens the list of its videos
        clickRow(albums, R.id.ry_album, 0);
        Intent open = shadowOf(albums).getNextStartedActivity();
        assertEquals(AlbumVideoListActivity.class.getName(), open.getComponent().getClassName());
        AlbumVideoListActivity videos = Robolectric.buildActivity(AlbumVideoListActivity.class, open).setup().get();
        List<UserPostTypeGson> posts = rows(videos, R.id.ry_album);
        waitFor(() -> !posts.isEmpty());
        // Opening the album's video list stores "1" under the album key.
        assertEquals("1", SPUtil.get("album", ""));
    }

    @Test
    public void editedProfileIsKept() throws Exception {
        // Logs the messaging client in before the edit screen is built.
        JMessageClient.login("13800000001", "", null);
        // The stored nickname is Base64-encoded; the screen shows it decoded.
        SPUtil.put("nickname", Base64Utils.encode("小明"));
        UserDetailEditActivity edit = Robolectric.buildActivity(UserDetailEditActivity.class).setup().get();
        EditText nickname = edit.findViewById(R.id.et_nickname);
        assertEquals("小明", nickname.getText().toString());

        nickname.setText("");
        // An empty nickname is refused with the update-failed toast, and the screen stays open.
        edit.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());

        nickname.setText("大明");
        ((EditText) edit.findViewById(R.id.tv_signature)).setText("天天开心");
        edit.findViewById(R.id.tv_submit).performClick();
        waitFor(edit::isFinishing);
        // The server's store keeps the new nickname and signature as plain text.
        assertEquals("大明", server.store.byId("1").nickname);
        assertEquals("天天开心", server.store.byId("1").signature);

        // A freshly built screen shows the saved values.
        UserDetailEditActivity again = Robolectric.buildActivity(UserDetailEditActivity.class).setup().get();
        assertEquals("大明", ((EditText) again.findViewById(R.id.et_nickname)).getText().toString());
        assertEquals("天天开心", ((EditText) again.findViewById(R.id.tv_signature)).getText().toString());

        // an avatar the storage refuses is reported
        server.router.any("oss/user-avatar-bucket/*", q -> new Router.Reply(500, "text/plain", new byte[0]));
        again.findViewById(R.id.iv_avatar).performClick();
        Intent gallery = shadowOf(again).getNextStartedActivityForResult().intent;
        shadowOf(again).receiveResult(gallery, Activity.RESULT_OK, picked(again, "face.png"));
        waitFor(() -> "更新头像失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void topicSearchShowsTheLastKeywordAndAFailedPageIsAskedAgain() throws Exception {
        AlbumTopicActivity search = Robolectric.buildActivity(AlbumTopicActivity.class).setup().get();
        List<UserTopicGson> found = rows(search, R.id.ry_topic);
        EditText keyword = search.findViewById(R.id.et_title);
        // Two keywords typed back to back; only the results for the last one may remain.
        keyword.setText("美");
        keyword.setText("美食");
        waitFor(() -> !found.isEmpty());
        // About a second of clock and wall time lets any late answer for the first keyword arrive.
        // The list must still hold the single match.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(1, found.size());
        assertEquals("美食", found.get(0).getTopicName());

        List<String> asked = new ArrayList<>();
        // The first topic-search request fails with a 500, and later ones return an empty page.
        // Each requested page is recorded.
        server.router.get("module/api/queryUserTopicByKeyWord", q -> {
            asked.add(q.param("page"));
            return asked.size() == 1 ? new Router.Reply(500, "text/plain", new byte[0]) : Map.of("code", true, "msg", "", "data", List.of());
        });
        SmartRefreshLayout more = search.findViewById(R.id.sml_topic);
        // Calls SmartRefreshLayout's private startLoadMore, as a pull to the bottom would.
        Method loadMore = SmartRefreshLayout.class.getDeclaredMethod("startLoadMore");
        loadMore.setAccessible(true);
        loadMore.invoke(more);
        // Waits until the last child, the footer, is hidden again, which means the failed load has
        // ended.
        waitFor(() -> more.getChildAt(more.getChildCount() - 1).getVisibility() == View.GONE);
        loadMore.invoke(more);
        waitFor(() -> asked.size() == 2);
        // The second load asked for page 2 again, so the failed page was not skipped.
        assertEquals(List.of("2", "2"), asked);
    }

    @Test
    public void postedVideoIsInItsTopic() throws Exception {
        VideoChooseActivity choose = Robolectric.buildActivity(VideoChooseActivity.class).setup().get();
        // The choose screen opens the gallery as soon as it is set up.
        Intent gallery = shadowOf(choose).getNextStartedActivityForResult().intent;
        shadowOf(choose).receiveResult(gallery, Activity.RESULT_OK, picked(choose, "clip.mp4"));
        File picked = new File(choose.getCacheDir(), "clip.mp4");
        // After the pick, the choose screen starts the posting screen with the clip.
        Intent next = shadowOf(choose).getNextStartedActivity();
        VideoPostActivity post = Robolectric.buildActivity(VideoPostActivity.class, next).setup().get();
        ((EditText) post.findViewById(R.id.et_post_content)).setText("海边日落");
        post.findViewById(R.id.iv_video_vertical).performClick();
        Intent preview = shadowOf(post).getNextStartedActivity();
        // The preview receives the path of the picked file.
        assertEquals(picked.getPath(), preview.getStringExtra("path"));
        // Runs the preview through its whole lifecycle to destruction.
        Robolectric.buildActivity(VideoPreviewActivity.class, preview).setup().pause().stop().destroy();

        post.findViewById(R.id.rl_topic).performClick();
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        // Runs the topic chooser from the Intent the posting screen sent for a result.
        TopicChooseActivity topics = Robolectric.buildActivity(TopicChooseActivity.class, pick).setup().get();
        waitFor(() -> !rows(topics, R.id.ry_topic).isEmpty());
        clickRow(topics, R.id.ry_topic, 1);
        // Clicking a topic finishes the chooser, and its result is then handed back to the posting
        // screen.
        assertTrue(topics.isFinishing());
        shadowOf(post).receiveResult(pick, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());

        post.findViewById(R.id.tv_submit).performClick();
        // Submitting finishes both the posting screen and the choose screen that started it.
        waitFor(choose::isFinishing);
        assertTrue(post.isFinishing());

        // Queries topic "2", page "1", through the app's own Retrofit client, blocking for the
        // first answer. The new post is first in that list.
        BaseGson<UserPostTypeGson> inTopic = RetrofitUtils.getInstance().create().queryUserPostByTopicId("2", "1").toBlocking().first();
        UserPostTypeGson mine = inTopic.getData().get(0);
        assertEquals("海边日落", Base64Utils.decode(mine.getPostContent()));
        String url = mine.getPicture().get(0).getAcceleratePictureUrl();
        // The video lies under the server's upload-video storage.
        assertTrue(url.startsWith(server.url() + "oss/user-self-upload-video/"));
        // Downloads the uploaded video and compares it with the bytes that picked() wrote.
        try (InputStream in = new URL(url).openStream()) {
            assertEquals("bytes of clip.mp4", new String(in.readAllBytes()));
        }
    }
}
