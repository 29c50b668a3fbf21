// Stand-in server (a replacement for the app's backend): the in-memory state every API shares, loaded
// from seed.json at each start: the seed itself, the one user store, and the SMS codes sent.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public final JsonObject seed;
    public final List<User> users = new ArrayList<>();
    /** the last code sent to each phone number */
    public final Map<String, String> smsCodes = new HashMap<>();

    Store(JsonObject seed) {
        this.seed = seed;
        Gson gson = new Gson();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = gson.fromJson(e, User.class);
            u.rank = rankFor(u.rightCount);
            for (User.Earning earning : u.earnings) {
                if (earning.date == null) earning.date = LocalDate.now().minusDays(earning.daysAgo).toString();
            }
            users.add(u);
        }
    }

    /** Reads a JSON file of this package: from the class path (server/NAME), else from stubs/server/NAME. */
    public static JsonObject read(String name) {
        try {
            InputStream in = Store.class.getResourceAsStream(name);
            if (in == null) {
                Path file = Paths.get("stubs", "server", name);
                if (!Files.exists(file)) throw new IOException("no " + name + " on the class path or at " + file.toAbsolutePath());
                in = Files.newInputStream(file);
            }
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, JsonObject.class);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    public synchronized User byId(String id) {
        for (User u : users) {
            if (String.valueOf(u.id).equals(id)) return u;
        }
        return null;
    }

    public synchronized User byUsername(String username) {
        for (User u : users) {
            if (u.username.equals(username)) return u;
        }
        return null;
    }

    public synchronized User create(String username) {
        User u = new User();
        for (User other : users) u.id = Math.max(u.id, other.id);
        u.id++;
        u.username = username;
        u.nickname = "用户" + username.substring(Math.max(0, username.length() - 4));
        u.rank = rankFor(0);
        u.create_time = u.update_time = now();
        users.add(u);
        return u;
    }

    /** the users invited by any of these */
    public synchronized List<User> invitedBy(Collection<User> parents) {
        List<User> list = new ArrayList<>();
        for (User u : users) {
            for (User p : parents) {
                if (u.invitedBy == p.id) list.add(u);
            }
        }
        return list;
    }

    /** the grade (seed "grades") of this rank */
    public JsonObject grade(int rank) {
        for (JsonElement g : seed.getAsJsonArray("grades")) {
            if (g.getAsJsonObject().get("rank").getAsInt() == rank) return g.getAsJsonObject();
        }
        return null;
    }

    /** the highest rank whose "answers" this count of right answers reaches */
    public int rankFor(int rightCount) {
        int rank = 0;
        for (JsonElement g : seed.getAsJsonArray("grades")) {
            if (rightCount >= g.getAsJsonObject().get("answers").getAsInt()) {
                rank = Math.max(rank, g.getAsJsonObject().get("rank").getAsInt());
            }
        }
        return rank;
    }
}
