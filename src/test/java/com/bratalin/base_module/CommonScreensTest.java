/*
 * Opens each common screen with the extras its callers send and checks what it shows, using
 * answers from the server that ModuleTestRule starts. For screens whose data comes from that
 * server, the test polls with await until the answer has been bound.
 */
package com.bratalin.base_module;

import static com.bratalin.base_module.ModuleTestRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bratalin.base_module.base.PicturePreviewActivity;
import com.bratalin.base_module.common.BaseWebViewActivity;
import com.bratalin.base_module.common.CommonPostDetailActivity;
import com.bratalin.base_module.common.CommonUserDetailActivity;
import com.bratalin.base_module.common.PostTopicActivity;
import com.bratalin.base_module.gson.UserTopicParentGson;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The screens the post rows open, each opened with the extras its callers pass. */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {
    @Rule
    public ModuleTestRule module = new ModuleTestRule();

    private <T extends Activity> T open(Class<T> screen, Intent extras) {
        // The caller's extras intent gets this screen as its target. setup runs the activity
        // through create, start and resume, so views exist and first requests have gone out.
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Works only for views that are TextViews; any other id throws a ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void postDetailShowsThePostAndItsPictures() {
        CommonPostDetailActivity detail = open(CommonPostDetailActivity.class, new Intent().putExtra("postId", "1"));
        RecyclerView pictures = detail.findViewById(R.id.ry_picture);
        // Here the adapter is set only once the post arrives, so its presence shows the answer was
        // bound.
        await(() -> pictures.getAdapter() != null);
        assertEquals("猫把杯子推下桌子，还一脸无辜", text(detail, R.id.tv_post_title));
        assertEquals("小明", text(detail, R.id.tv_nickname));
        assertEquals(3, pictures.getAdapter().getItemCount());
    }

    @Test
    public void userDetailAndTopicListTheirPosts() {
        CommonUserDetailActivity user = open(CommonUserDetailActivity.class, new Intent().putExtra("userId", "2"));
        RecyclerView userPosts = user.findViewById(R.id.ry_post);
        // Here the adapter exists from the start, so the wait is on the row count instead.
        await(() -> userPosts.getAdapter().getItemCount() == 2);
        assertEquals("小红", text(user, R.id.tv_title));

        // the square's hot topics pass the parent form of the topic
        UserTopicParentGson topic = new Gson().fromJson("{\"id\":2,\"topicName\":\"萌宠\"}", UserTopicParentGson.class);
        PostTopicActivity topicScreen = open(PostTopicActivity.class, new Intent().putExtra("topic", topic));
        RecyclerView topicPosts = topicScreen.findViewById(R.id.ry_post);
        await(() -> topicPosts.getAdapter().getItemCount() == 2);
        // The topic screen shows the name with a leading hash sign.
        assertEquals("#萌宠", text(topicScreen, R.id.tv_title));
    }

    @Test
    public void picturePreviewOpensAtThePositionAndWebViewLoadsTheUrl() {
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList("http://a/1.png", "http://a/2.png", "http://a/3.png"));
        // Position 1 is the second of the three pictures.
        PicturePreviewActivity preview = open(PicturePreviewActivity.class, new Intent().putExtra("position", 1).putExtra("previewSelectList", pictures));
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.vp_picture)).getCurrentItem());
        // The index label counts from 1, so position 1 of 3 shows 2/3.
        assertEquals("2/3", text(preview, R.id.tv_index));

        String url = module.server.url() + "module/page/goods";
        BaseWebViewActivity web = open(BaseWebViewActivity.class, new Intent().putExtra("url", url));
        // This checks the url handed to the web view, not that the page loaded.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
