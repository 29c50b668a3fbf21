package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The module API's thumb rule, over HTTP against a fresh in-process server (seed post 2: 30 up, 0 down). */
public class ModuleApiTest {
    private StandInServer server;

    @Before
    public void start() {
        server = StandInServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "module/api/" + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    private boolean thumb(String userId, String like) throws Exception {
        return call("userThumbPostByUserId", "userId=" + userId + "&postId=2&postUserId=2&commentId=&like=" + like
                + "&commentUserId=&thumbType=1&replyId=").get("code").getAsBoolean();
    }

    /** "thumbCount/downCount" of post 2 */
    private String counts() throws Exception {
        JsonObject post = call("queryUserPostById?postId=2", null).getAsJsonArray("data").get(0).getAsJsonObject();
        return post.get("thumbCount").getAsInt() + "/" + post.get("downCount").getAsInt();
    }

    @Test
    public void aThumbCountsOncePerUserAndTheOtherWayMovesIt() throws Exception {
        assertTrue(thumb("1", "1"));
        assertFalse("a second like of the same user is refused", thumb("1", "1"));
        assertEquals("31/0", counts());
        assertTrue(thumb("3", "1"));
        assertEquals("32/0", counts());
        assertTrue("a dislike undoes the user's like", thumb("1", "0"));
        assertEquals("31/1", counts());
        assertFalse(thumb("1", "0"));
        assertTrue(thumb("1", "1"));
        assertEquals("32/0", counts());
        String like = "";
        for (com.google.gson.JsonElement post : call("queryObserveUserPostByUserId?userId=1&page=1", null).getAsJsonArray("data")) {
            if (post.getAsJsonObject().get("id").getAsInt() == 2) like = post.getAsJsonObject().get("like").getAsString();
        }
        assertEquals("the asking user's thumb comes back as like", "1", like);
        assertFalse("unknown users cannot thumb", thumb("999", "1"));
    }
}
