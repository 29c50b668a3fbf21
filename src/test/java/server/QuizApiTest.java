package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The quiz API's rules, over HTTP against a fresh in-process server (seed users: 1 invited 2,3,4; 2 invited 5,6; 3 invited 7; 4 invited 10). */
public class QuizApiTest {
    private static final String API = "littlepack/public/index.php/api/";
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
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + API + path).openConnection();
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

    private String balance(String id) throws Exception {
        return call("question/queryUserMoneyAll?userId=" + id, null).get("msg").getAsString();
    }

    private List<Long> ids(JsonObject gson) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement u : gson.getAsJsonArray("data")) ids.add(u.getAsJsonObject().get("id").getAsLong());
        return ids;
    }

    @Test
    public void signInOncePerDayAndSharesGoUpTheInviteChain() throws Exception {
        JsonObject before = call("question/querydailydatabyuserId?userId=1", null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("1.50", balance("8"));
        assertTrue(call("question/userSign?userId=8", null).get("status").getAsBoolean());
        assertEquals("2.00", balance("8"));
        JsonObject again = call("question/userSign?userId=8", null);
        assertFalse(again.get("status").getAsBoolean());
        assertTrue(again.get("msg").getAsString().contains("签到"));
        assertEquals("2.00", balance("8"));
        assertFalse(call("question/userSign?userId=999", null).get("status").getAsBoolean());
        assertFalse(call("question/userSign", null).get("status").getAsBoolean());

        call("question/userSign?userId=2", null);   // user 1's child: 30% of 0.5
        call("question/userSign?userId=5", null);   // user 1's grandchild: 5% of 0.5
        JsonObject after = call("question/querydailydatabyuserId?userId=1", null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(0.15, after.get("childRevenue").getAsDouble() - before.get("childRevenue").getAsDouble(), 0.001);
        assertEquals(0.025, after.get("gradChildRevenue").getAsDouble() - before.get("gradChildRevenue").getAsDouble(), 0.006);
    }

    @Test
    public void cashAboveTheBalanceIsRefusedWithinItDeducted() throws Exception {
        assertFalse(call("question/cashApply", "username=13800000011&money=50").get("status").getAsBoolean());
        assertEquals("12.30", balance("11"));
        assertTrue(call("question/cashApply", "username=13800000001&money=50").get("status").getAsBoolean());
        assertEquals("6.80", balance("1"));
        assertFalse(call("question/cashApply", "username=13800000001&money=50").get("status").getAsBoolean());
        assertFalse(call("question/cashApply", "username=19900000000&money=50").get("status").getAsBoolean());
    }

    @Test
    public void rankListIsPagedByRankAndRightAnswersRaiseTheRank() throws Exception {
        JsonObject first = call("question/queryranklist?page=1", null);
        assertEquals(5, first.getAsJsonArray("data").size());
        int last = 6;
        for (JsonElement u : first.getAsJsonArray("data")) {
            int rank = u.getAsJsonObject().get("rank").getAsInt();
            assertTrue(rank <= last && rank >= 4);
            last = rank;
        }
        assertEquals(3, call("question/queryranklist?page=2", null).getAsJsonArray("data").size());
        assertFalse(call("question/queryranklist?page=3", null).get("status").getAsBoolean());

        assertTrue(call("question/useranswertruebyuserId", "userId=11").get("status").getAsBoolean());   // 59 → 60 right answers: 学士
        assertEquals(4, call("question/queryUserGradeByUserId?userId=11", null).getAsJsonArray("data").get(0).getAsJsonObject().get("rank").getAsInt());
        assertEquals(4, call("question/queryranklist?page=2", null).getAsJsonArray("data").size());
    }

    @Test
    public void invitedUsersByType() throws Exception {
        assertEquals(List.of(2L, 3L, 4L), ids(call("question/queryUserChild?userId=1&type=1&page=1", null)));
        assertEquals(List.of(5L, 6L, 7L, 10L), ids(call("question/queryUserChild?userId=1&type=2&page=1", null)));
        assertFalse(call("question/queryUserChild?userId=1&type=1&page=2", null).get("status").getAsBoolean());
        assertFalse(call("question/queryUserChild?userId=8&type=1&page=1", null).get("status").getAsBoolean());
    }

    @Test
    public void loginFindsOrCreatesTheUser() throws Exception {
        assertTrue(call("snack/sendsmscode", "tel=13900000000&code=123456").get("status").getAsBoolean());
        assertEquals("123456", server.store.smsCodes.get("13900000000"));
        JsonObject old = call("question/userloginbytel", "username=13800000001").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(1, old.get("id").getAsLong());
        assertFalse(old.get("register").getAsBoolean());
        JsonObject created = call("question/userloginbytel", "username=13900000000").getAsJsonArray("data").get(0).getAsJsonObject();
        assertTrue(created.get("register").getAsBoolean());
        JsonObject again = call("question/userloginbytel", "username=13900000000").getAsJsonArray("data").get(0).getAsJsonObject();
        assertFalse(again.get("register").getAsBoolean());
        assertEquals(created.get("id").getAsLong(), again.get("id").getAsLong());
        assertEquals("0.00", balance(again.get("id").getAsString()));
        assertFalse(call("question/userloginbytel", "username=").get("status").getAsBoolean());
    }
}
