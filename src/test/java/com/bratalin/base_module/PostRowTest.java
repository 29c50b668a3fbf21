/*
 * Exercises the thumbs on the first row of user 2's post list against the server from
 * ModuleTestRule. The rule starts a new server for each test, so post 7 begins at 18 likes and 0
 * dislikes. rows opens the user page and waits for the first row; button finds a view in that row;
 * counts reads post 7's totals straight from the server. This lets the screen and the stored
 * counts be checked separately.
 */
package com.bratalin.base_module;

import static com.bratalin.base_module.ModuleTestRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.bratalin.base_module.common.CommonPostDetailActivity;
import com.bratalin.base_module.common.CommonUserDetailActivity;
import com.bratalin.login_module.view.LoginActivity;
import com.bratalin.sauceapp.util.SPUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A post row's thumbs, on the rows of user 2's posts (first row: post 7, 18 up, 0 down). */
@RunWith(RobolectricTestRunner.class)
public class PostRowTest {
    @Rule
    public ModuleTestRule module = new ModuleTestRule();

    /**
     * Holds the last screen opened by rows; each later call replaces it.
     */
    private CommonUserDetailActivity activity;

    private RecyclerView rows() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonUserDetailActivity.class).putExtra("userId", "2");
        activity = Robolectric.buildActivity(CommonUserDetailActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.ry_post);
        // Waits until the first row is bound, since the list fills only after the server answers.
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        return rows;
    }

    private <T extends android.view.View> T button(RecyclerView rows, int id) {
        // Always looks in the row at position 0, which is post 7.
        return rows.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /** "thumbCount/downCount" of post 7 on the server */
    private String counts() throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(module.server.url() + "module/api/queryUserPostById?postId=7").openStream(), StandardCharsets.UTF_8)) {
            // Reads the first element of the data array; at the start of each test this yields
            // 18/0.
            JsonObject post = new Gson().fromJson(in, JsonObject.class).getAsJsonArray("data").get(0).getAsJsonObject();
            return post.get("thumbCount").getAsInt() + "/" + post.get("downCount").getAsInt();
        }
    }

    @Test
    public void aLikeThenADislikeChangeTheCountsOnTheServer() throws Exception {
        // user 2 on their own page, whose rows carry the user's thumbs
        SPUtil.put(SPUtil.USERLOGINFLAG, true);
        SPUtil.put(SPUtil.ID, "2");
        RecyclerView rows = rows();
        RadioButton good = button(rows, R.id.rb_goods);
        RadioButton down = button(rows, R.id.rb_down);

        // A like from neutral takes the count from 18 to 19 on screen and gives 19/0 on the
        // server.
        good.performClick();
        await(() -> good.getText().toString().equals("19"));
        assertEquals("19/0", counts());

        // A dislike on a liked post moves the thumb: likes fall back to 18 and dislikes rise to 1,
        // giving 18/1.
        down.performClick();
        await(() -> down.getText().toString().equals("1"));
        assertEquals("18", good.getText().toString());
        assertEquals("18/1", counts());

        // the rows loaded again carry the dislike: a like moves it back
        RecyclerView again = rows();
        RadioButton goodAgain = button(again, R.id.rb_goods);
        goodAgain.performClick();
        await(() -> goodAgain.getText().toString().equals("19"));
        assertEquals("0", ((RadioButton) button(again, R.id.rb_down)).getText().toString());
        assertEquals("19/0", counts());
    }

    @Test
    public void aLikeWhenLoggedOutGoesToTheLoginScreen() throws Exception {
        SPUtil.put(SPUtil.USERLOGINFLAG, false);
        RecyclerView rows = rows();

        button(rows, R.id.rb_goods).performClick();
        // When logged out, the click opens the login screen and sends nothing, so the server still
        // holds 18/0.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("18/0", counts());
    }

    @Test
    public void aRowOpensThePostAndItsAuthorAndAReportRemovesIt() {
        RecyclerView rows = rows();
        button(rows, R.id.ll_item).performClick();
        // Tapping the row opens the post detail with the post id as a string extra.
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonPostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("7", post.getStringExtra("postId"));
        button(rows, R.id.iv_avatar).performClick();
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("userId"));

        // The close button opens a list dialog. Picking its first item removes the row, which
        // drops this user's list from 2 rows to 1.
        button(rows, R.id.iv_close).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> rows.getAdapter().getItemCount() == 1);
    }
}
