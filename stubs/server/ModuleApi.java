// Stand-in server (a replacement for the module app's backend): every call of
// com.bratalin.base_module.api.Api under module/api/, in the module BaseGson envelope
// {code, msg, data}, over the users of the Store and the posts, topics, albums, banners, goods and
// score missions of module_seed.json. Paths in the seed are served from module/media and module/page.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Serves the module app's JSON API, media and HTML pages from data read once from
 * module_seed.json, with users looked up in the shared Store. The seed's posts, topics, albums and
 * score records are copied into in-memory lists, which submissions, thumbs, reports, history and
 * score changes then alter, while the seed JsonObject itself is only read. routes binds each path
 * to a handler, and each JSON reply is built by ok or fail. Post lists go through matching (filter
 * and newest-first sort), then paged (by the page parameter) or next (a rotating per-list cursor),
 * then postJson. Methods that touch the mutable lists, maps and counters hold this object's lock.
 */
public class ModuleApi {
    /**
     * Path prefix of every JSON route; the media, page and share routes spell their own paths.
     */
    private static final String A = "module/api/";
    /**
     * Format of every createAt written here, for seed posts dated from daysAgo and for new posts,
     * albums and score records.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * One picture or video of a post; url is either a full http address or a path that postJson
     * prefixes with the request's base URL.
     */
    static class Picture {
        String url;
        int w, h;
    }

    /**
     * A post as kept in memory; Gson fills it from the seed, and submitVideoPost and
     * submitPicturePost build new ones.
     */
    static class Post {
        /**
         * album 0 means no album (queryPurseAlbum keeps only nonzero ones); daysAgo orders posts
         * in matching and dates seed posts, and new posts leave it at 0 so they sort first.
         */
        int id, userId, topic, album, thumbCount, downCount, commentCount, shareCount, daysAgo;
        /**
         * type is "2" for video posts and "1" for picture posts as the submit handlers set them;
         * kind is what queryHomePageKindVideoByType filters video posts on.
         */
        String type, kind, content, createAt;
        /**
         * postJson turns each entry into one element of the post's picture array.
         */
        List<Picture> pictures = new ArrayList<>();
        /** userId → "1" (thumb up) or "0" (thumb down); one per user */
        Map<String, String> thumbs = new HashMap<>();
    }

    /**
     * topicPicUrl is a path; topicJson always prefixes it with the base URL.
     */
    static class Topic {
        int id;
        String topicName, topicPicUrl;
    }

    /**
     * An album a user made; albumCover may be a full http address or a path, and its video count
     * comes from the posts whose album equals id.
     */
    static class Album {
        int id, userId;
        String title, albumType, albumCover, createAt;
    }

    /**
     * One score gain, listed by scoreHistory under the name of missionId in the seed's missions;
     * withdrawals add none.
     */
    static class Score {
        long userId;
        String missionId, createAt;
        int scoreCount;
    }

    /**
     * Holds the users; score, nickname and other profile changes made here are made on the Store's
     * User objects.
     */
    private final Store store;
    /**
     * Read once when the object is built; handlers go back to it on each request for pages, media,
     * missions, marquee, office, goods, banners and the hot lists.
     */
    private final JsonObject seed = Store.read("module_seed.json");
    /**
     * Batch size for both paged and next, and the cap on hotVideos.
     */
    private final int pageSize = seed.get("pageSize").getAsInt();
    /**
     * Seed posts followed by those submitted here; read and changed only under this object's lock.
     */
    private final List<Post> posts = new ArrayList<>();
    private final List<Topic> topics = new ArrayList<>();
    private final List<Album> albums = new ArrayList<>();
    private final List<Score> scores = new ArrayList<>();
    /** userId → the ids of the users they follow */
    private final Map<String, List<Integer>> follows = new HashMap<>();
    /** list name → where its next batch starts (lists the app asks for without a page) */
    private final Map<String, Integer> cursors = new HashMap<>();
    /** reports sent, "userId/postId" → reason */
    public final Map<String, String> reports = new LinkedHashMap<>();
    /** userId → the posts they opened, latest first */
    public final Map<String, List<Integer>> history = new HashMap<>();

    /**
     * Copies the seed into the lists; a post's createAt is now minus daysAgo, so daysAgo 2 dates
     * it two days before the server started, to the second.
     */
    public ModuleApi(Store store) {
        this.store = store;
        Gson gson = new Gson();
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            Post p = gson.fromJson(e, Post.class);
            // Replaced so every post starts with no recorded thumbs whatever the seed held.
            p.thumbs = new HashMap<>();
            // Computed once here, so seed dates do not move while the server runs.
            p.createAt = LocalDateTime.now().minusDays(p.daysAgo).format(TIME);
            posts.add(p);
        }
        for (JsonElement e : seed.getAsJsonArray("topics")) topics.add(gson.fromJson(e, Topic.class));
        for (JsonElement e : seed.getAsJsonArray("albums")) albums.add(gson.fromJson(e, Album.class));
        for (JsonElement e : seed.getAsJsonArray("scores")) scores.add(gson.fromJson(e, Score.class));
        // Keys stay strings because queryObserveUserPostByUserId looks them up by the raw userId
        // parameter.
        for (String id : seed.getAsJsonObject("follows").keySet()) {
            List<Integer> ids = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonObject("follows").getAsJsonArray(id)) ids.add(e.getAsInt());
            follows.put(id, ids);
        }
    }

    /**
     * Routes come in three kinds: batch lists that rotate through a per-name cursor and ignore
     * page, paged lists that honour page, and the single handlers below.
     */
    public void routes(Router r) {
        // The cursor name carries the type, so each type rotates on its own; a missing type
        // matches no post, since p.type.equals(null) is false.
        r.get(A + "queryUserPostByType", q -> ok(batch("type" + q.param("type"), q, p -> p.type.equals(q.param("type")))));
        r.get(A + "queryPurseUserPost", q -> ok(batch("purse", q, p -> true)));
        // Only video posts (type "2") of the asked kind.
        r.get(A + "queryHomePageKindVideoByType", q -> ok(batch("kind" + q.param("kind"), q, p -> p.type.equals("2") && p.kind.equals(q.param("kind")))));
        r.get(A + "queryPurseAlbum", q -> ok(batch("album", q, p -> p.album != 0)));
        // Posts by the users this userId follows; an unknown userId follows nobody and gets an
        // empty list.
        r.get(A + "queryObserveUserPostByUserId", q -> ok(page(q, p -> follows.getOrDefault(q.param("userId"), new ArrayList<>()).contains(p.userId))));
        // Filters on the post's album against albumId, not on any user.
        r.get(A + "queryUserAlbumByUserId", q -> ok(page(q, p -> String.valueOf(p.album).equals(q.param("albumId")))));
        r.get(A + "queryUserPostByUserId", q -> ok(page(q, p -> String.valueOf(p.userId).equals(q.param("userId")))));
        r.get(A + "queryUserPostByTopicId", q -> ok(page(q, p -> String.valueOf(p.topic).equals(q.param("topicId")))));
        // A missing or blank keyword matches every post, so the whole list comes back page by
        // page.
        r.get(A + "queryUserPostByKeyWord", q -> ok(page(q, p -> p.content.contains(java.util.Objects.toString(q.param("keyword"), "").trim()))));
        r.get(A + "queryHotVideoByTime", this::hotVideos);
        r.get(A + "queryUserPostById", this::postById);
        // Lists every post of userId with only id, userId and content, unpaged.
        r.get(A + "test", this::userPosts);
        r.post(A + "submitUserVideoPost", this::submitVideoPost);
        r.post(A + "submitUserPicturePost", this::submitPicturePost);
        r.post(A + "userThumbPostByUserId", this::thumb);
        r.post(A + "submitUserPolice", this::report);
        r.post(A + "updateUserPostHistory", this::postHistory);
        r.post(A + "updateUserScore", this::updateScore);
        r.post(A + "cashUserScore", this::cashScore);
        r.get(A + "queryUserScoreHistoryByUserId", this::scoreHistory);
        r.get(A + "queryHotUser", this::hotUsers);
        r.get(A + "querySquareHotTopic", this::hotTopics);
        r.get(A + "queryTopicByIdInRand", this::otherTopics);
        // The office list is paged and its bannrUrl made absolute; goods are returned whole with
        // both pic and url made absolute.
        r.get(A + "queryOfficePurse", q -> ok(paged(absolute(list(seed.getAsJsonArray("office")), q, "bannrUrl"), q)));
        r.get(A + "queryGoodsList", q -> ok(absolute(absolute(list(seed.getAsJsonArray("goods")), q, "pic"), q, "url")));
        // Albums of all users, rotated through by the "albums" cursor.
        r.get(A + "queryUserAlbumByRand", q -> ok(next("albums", albumJson(albums, q))));
        r.get(A + "queryUserAlbumKind", this::userAlbums);
        r.post(A + "submitUserVideoAlbum", this::submitAlbum);
        r.get(A + "queryUserTopicByKeyWord", this::topicsByKeyword);
        r.post(A + "updateUserData", this::updateUserData);
        // Binary media kept Base64-encoded in the seed; see media.
        r.get("module/media/*", this::media);
        // q.rest is the path after module/page/; an unknown name gives the 404 from page(String).
        r.get("module/page/*", q -> page(seed.getAsJsonObject("pages").has(q.rest) ? seed.getAsJsonObject("pages").get(q.rest).getAsString() : null));
        // A plain HTML page with the post's text inserted as it is; an unknown postId gives 404.
        r.get("module/share", q -> {
            Post p = post(q.param("postId"));
            return page(p == null ? null : "<html><body><p>" + p.content + "</p></body></html>");
        });
    }

    /**
     * The success envelope: code is a boolean, msg empty, and the LinkedHashMap keeps code, msg,
     * data in that order.
     */
    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", true);
        m.put("msg", "");
        m.put("data", data);
        return m;
    }

    /**
     * Built from ok so the key order stays the same; failed replies still carry data, as an empty
     * list.
     */
    static Map<String, Object> fail(String msg) {
        Map<String, Object> m = ok(new ArrayList<>());
        m.put("code", false);
        m.put("msg", msg);
        return m;
    }

    /**
     * Post contents and nicknames go out Base64-encoded from their UTF-8 bytes.
     */
    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Any parse failure, including a missing parameter (Integer.parseInt(null) throws
     * NumberFormatException), gives dflt; so "abc" or an absent value with dflt 0 gives 0.
     */
    private static int intParam(Router.Request q, String name, int dflt) {
        try {
            return Integer.parseInt(q.param(name));
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /**
     * Used for HTML pages only; null means no such page and gives a plain-text 404.
     */
    private static Router.Reply page(String html) {
        return html == null ? new Router.Reply(404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8))
                : new Router.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Names not in the seed's media object fall back to its default.png entry, and each reply is
     * labelled image/png.
     */
    private Object media(Router.Request q) {
        JsonObject media = seed.getAsJsonObject("media");
        String name = media.has(q.rest) ? q.rest : "default.png";
        return new Router.Reply(200, "image/png", Base64.getDecoder().decode(media.get(name).getAsString()));
    }

    /**
     * Each seed element becomes a fresh LinkedHashMap, so callers may change the maps without
     * touching the seed; with Gson's defaults, JSON numbers come back as Double.
     */
    private List<Map<String, Object>> list(Iterable<JsonElement> items) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : items) list.add(new Gson().fromJson(e, LinkedHashMap.class));
        return list;
    }

    /** makes the seed path in field key an address on this server */
    private static List<Map<String, Object>> absolute(List<Map<String, Object>> items, Router.Request q, String key) {
        // Changes the maps in place and returns the same list; the prefix is added
        // unconditionally, unlike the http checks in postJson and albumJson.
        for (Map<String, Object> m : items) m.put(key, q.baseUrl + m.get(key));
        return items;
    }

    private <T> List<T> paged(List<T> all, Router.Request q) {
        // A page below 1 or unparsable counts as 1. With pageSize 10, page 3 of 25 items gives
        // from 20 and items 20 to 24; page 4 gives from 30, clamped to 25, so an empty list.
        int from = (Math.max(1, intParam(q, "page", 1)) - 1) * pageSize;
        // Copied so the result is not a view onto all.
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + pageSize, all.size())));
    }

    /** the next pageSize items of a list the app asks for without a page, going round */
    private synchronized <T> List<T> next(String name, List<T> all) {
        // A list that fits in one batch is returned whole and its cursor is left untouched.
        if (all.size() <= pageSize) return all;
        // Cursors are keyed by name, not by list contents; the modulo below keeps the index in
        // range if the list has since shrunk.
        int from = cursors.getOrDefault(name, 0);
        List<T> batch = new ArrayList<>();
        // Wraps round the end: with pageSize 10, 25 items and cursor 20, the batch is items 20 to
        // 24 then 0 to 4, and the cursor becomes 5.
        for (int i = 0; i < pageSize; i++) batch.add(all.get((from + i) % all.size()));
        cursors.put(name, (from + pageSize) % all.size());
        return batch;
    }

    /**
     * Filters under the lock because the submit handlers add to posts; the returned copy can then
     * be used outside the lock.
     */
    private synchronized List<Post> matching(Predicate<Post> which) {
        List<Post> list = new ArrayList<>();
        for (Post p : posts) if (which.test(p)) list.add(p);
        // Newest first: fewer days ago first, ties broken by higher id first, so new posts
        // (daysAgo 0, highest ids) lead.
        list.sort(Comparator.comparingInt((Post p) -> p.daysAgo).thenComparing(p -> -p.id));
        return list;
    }

    /**
     * Rotating list for routes that send no page; name picks the cursor.
     */
    private List<Map<String, Object>> batch(String name, Router.Request q, Predicate<Post> which) {
        return postJson(next(name, matching(which)), q);
    }

    /**
     * Paged list for routes that send page.
     */
    private List<Map<String, Object>> page(Router.Request q, Predicate<Post> which) {
        return postJson(paged(matching(which), q), q);
    }

    /**
     * Compares as text, so a null or non-numeric id matches nothing and gives null.
     */
    private synchronized Post post(String id) {
        for (Post p : posts) if (String.valueOf(p.id).equals(id)) return p;
        return null;
    }

    private Map<String, Object> topicJson(Topic t, Router.Request q) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id);
        m.put("topicName", t.topicName);
        m.put("topicPicUrl", q.baseUrl + t.topicPicUrl);
        return m;
    }

    /**
     * Linear search, null for an unknown id; topics is not changed after construction.
     */
    private Topic topic(int id) {
        for (Topic t : topics) if (t.id == id) return t;
        return null;
    }

    /**
     * A user missing from the Store gets an empty nickname and the default avatar; a user with an
     * empty avatar gets module/media/avatar.png, which media serves from the seed or its
     * default.png.
     */
    private Map<String, Object> userJson(long id, Router.Request q) {
        User u = store.byId(String.valueOf(id));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("nickname", b64(u == null ? "" : u.nickname));
        m.put("avatar", u == null || u.avatar.isEmpty() ? q.baseUrl + "module/media/avatar.png" : u.avatar);
        return m;
    }

    /** posts as the rows read them; like is the asking user's (param userId) thumb, "" for none, and thumbStatus the same as the rows keep it (1 up, 2 down, 0 none) */
    private synchronized List<Map<String, Object>> postJson(List<Post> list, Router.Request q) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Post p : list) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p.id);
            m.put("userId", p.userId);
            m.put("postContent", b64(p.content));
            m.put("postTopic", p.topic);
            // Thumbs are keyed by the asking userId parameter; a user who has not thumbed this
            // post gets an empty like.
            String like = p.thumbs.getOrDefault(q.param("userId"), "");
            m.put("like", like);
            // Example: like "0" (a thumb down) gives thumbStatus 2, "1" gives 1, and no thumb
            // gives 0.
            m.put("thumbStatus", "1".equals(like) ? 1 : "0".equals(like) ? 2 : 0);
            m.put("thumbCount", p.thumbCount);
            m.put("downCount", p.downCount);
            m.put("commentCount", p.commentCount);
            m.put("shareCount", p.shareCount);
            m.put("createAt", p.createAt);
            // A topic that is not a known id, such as 0 from an untopiced picture post, gives
            // topic null.
            Topic t = topic(p.topic);
            m.put("topic", t == null ? null : topicJson(t, q));
            m.put("user", userJson(p.userId, q));
            List<Map<String, Object>> pictures = new ArrayList<>();
            for (Picture pic : p.pictures) {
                Map<String, Object> pm = new LinkedHashMap<>();
                // Seed paths become addresses on this server and full http addresses pass through;
                // both url fields carry the same value, and w goes out under the key weight.
                String url = pic.url.startsWith("http") ? pic.url : q.baseUrl + pic.url;
                pm.put("postId", p.id);
                pm.put("acceleratePictureUrl", url);
                pm.put("postPictureUrl", url);
                pm.put("weight", pic.w);
                pm.put("height", pic.h);
                pictures.add(pm);
            }
            m.put("picture", pictures);
            out.add(m);
        }
        return out;
    }

    /**
     * The first pageSize video posts in matching's newest-first order, with no cursor, so the same
     * each call until posts change.
     */
    private Object hotVideos(Router.Request q) {
        List<Post> videos = matching(p -> p.type.equals("2"));
        return ok(postJson(videos.subList(0, Math.min(pageSize, videos.size())), q));
    }

    /**
     * The single post comes back as a one-element list, like the other post routes.
     */
    private Object postById(Router.Request q) {
        Post p = post(q.param("postId"));
        return p == null ? fail("帖子不存在") : ok(postJson(List.of(p), q));
    }

    private Object userPosts(Router.Request q) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Post p : matching(p -> String.valueOf(p.userId).equals(q.param("userId")))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p.id);
            m.put("userId", p.userId);
            m.put("postContent", b64(p.content));
            out.add(m);
        }
        return ok(out);
    }

    /**
     * Checks in order user, topic (a missing topicId parses to -1, which matches no topic), then a
     * non-empty url; the first failure decides the message.
     */
    private synchronized Object submitVideoPost(Router.Request q) {
        User u = store.byId(q.param("userId"));
        if (u == null) return fail("用户不存在");
        if (topic(intParam(q, "topicId", -1)) == null) return fail("话题不存在");
        if (q.param("url") == null || q.param("url").isEmpty()) return fail("视频地址为空");
        Post p = new Post();
        // The new id is one above the largest so far, e.g. ids 3, 7, 5 give 8, so ids do not
        // repeat while posts are only added.
        for (Post other : posts) p.id = Math.max(p.id, other.id);
        p.id++;
        // The Store's user id is narrowed to int to fit Post.userId.
        p.userId = (int) u.id;
        p.type = "2";
        p.kind = "1";
        // Already checked above to be a known topic, so the default 0 is not reached here.
        p.topic = intParam(q, "topicId", 0);
        p.content = q.param("postContent") == null ? "" : q.param("postContent");
        p.createAt = LocalDateTime.now().format(TIME);
        Picture pic = new Picture();
        pic.url = q.param("url");
        // Width and height default to 0 when absent or not numbers.
        pic.w = intParam(q, "width", 0);
        pic.h = intParam(q, "height", 0);
        p.pictures.add(pic);
        posts.add(p);
        return ok(new ArrayList<>());
    }

    /** a picture post (type "1"): its text, the uploaded picture's address and a topic if one was chosen */
    private synchronized Object submitPicturePost(Router.Request q) {
        // Unlike the video post, the topic is not checked: topicId is stored as sent (0 when
        // absent), and postJson then gives topic null for an unknown one.
        User u = store.byId(q.param("userId"));
        if (u == null) return fail("用户不存在");
        if (q.param("pictureUrl") == null || q.param("pictureUrl").isEmpty()) return fail("图片地址为空");
        Post p = new Post();
        for (Post other : posts) p.id = Math.max(p.id, other.id);
        p.id++;
        p.userId = (int) u.id;
        p.type = "1";
        p.kind = "0";
        p.topic = intParam(q, "topicId", 0);
        p.content = q.param("postContent") == null ? "" : q.param("postContent");
        p.createAt = LocalDateTime.now().format(TIME);
        Picture pic = new Picture();
        pic.url = q.param("pictureUrl");
        // No width or height is taken, so the picture goes out with weight and height 0.
        p.pictures.add(pic);
        posts.add(p);
        return ok(new ArrayList<>());
    }

    /**
     * A user's thumb on a post: like "1" up, "0" down. Each user counts once: a repeated thumb is
     * refused, and a thumb the other way moves the user's count from one side to the other.
     */
    private synchronized Object thumb(Router.Request q) {
        // Fails unless userId names a Store user, then unless the post exists, then unless like is
        // "1" or "0".
        if (store.byId(q.param("userId")) == null) return fail("请先登录");
        Post p = post(q.param("postId"));
        if (p == null) return fail("帖子不存在");
        String like = q.param("like");
        if (!"1".equals(like) && !"0".equals(like)) return fail("like 只能是 1 或 0");
        String before = p.thumbs.get(q.param("userId"));
        // There is no way to withdraw a thumb; only a first thumb or a switch of side changes
        // counts.
        if (like.equals(before)) return fail(like.equals("1") ? "你已经赞过了" : "你已经踩过了");
        // Trace: a user who thumbed up (before "1") sends "0": thumbCount drops by one, downCount
        // rises by one and the map records "0"; sending "0" again is then refused above.
        if ("1".equals(before)) p.thumbCount--;
        if ("0".equals(before)) p.downCount--;
        if (like.equals("1")) p.thumbCount++;
        else p.downCount++;
        p.thumbs.put(q.param("userId"), like);
        return ok(new ArrayList<>());
    }

    /**
     * Requires an existing post and a non-empty reason; one report is kept per userId/postId pair,
     * holding its reason.
     */
    private synchronized Object report(Router.Request q) {
        if (post(q.param("postId")) == null) return fail("帖子不存在");
        if (q.param("reason") == null || q.param("reason").isEmpty()) return fail("请选择举报原因");
        String key = q.param("userId") + "/" + q.param("postId");
        // With an empty userId the duplicate check is skipped, so each such report replaces the
        // last one under "/" + postId.
        if (!q.param("userId").isEmpty() && reports.containsKey(key)) return fail("你已经举报过了");
        reports.put(key, q.param("reason"));
        return ok(new ArrayList<>());
    }

    /**
     * Keeps each post once per user, most recently opened first.
     */
    private synchronized Object postHistory(Router.Request q) {
        if (store.byId(q.param("userId")) == null) return fail("用户不存在");
        Post p = post(q.param("postId"));
        if (p == null) return fail("帖子不存在");
        List<Integer> seen = history.computeIfAbsent(q.param("userId"), k -> new ArrayList<>());
        // remove(Object) with a boxed Integer removes the post id itself; remove(int) would remove
        // by index. Example: [5, 9, 2] then opening 2 gives [2, 5, 9].
        seen.remove(Integer.valueOf(p.id));
        seen.add(0, p.id);
        return ok(new ArrayList<>());
    }

    /**
     * Checks user, then that missionId is a key of the seed's missions, then that score is a
     * positive whole number.
     */
    private synchronized Object updateScore(Router.Request q) {
        User u = store.byId(q.param("userId"));
        if (u == null) return fail("用户不存在");
        if (!seed.getAsJsonObject("missions").has(q.param("missionId"))) return fail("没有这个任务");
        int score = intParam(q, "score", 0);
        if (score <= 0) return fail("积分不正确");
        // Adds to the Store user's score and records the gain at the front of scores, so
        // scoreHistory lists newest first.
        u.score += score;
        Score s = new Score();
        s.userId = u.id;
        s.missionId = q.param("missionId");
        s.scoreCount = score;
        s.createAt = LocalDateTime.now().format(TIME);
        scores.add(0, s);
        return ok(new ArrayList<>());
    }

    /** A withdrawal of score (100 points a yuan): refused above the user's score, else taken off it. */
    private synchronized Object cashScore(Router.Request q) {
        // Checks user, a positive score, then that the user holds at least that much; e.g. 150
        // asked with 100 held is refused and nothing changes.
        User u = store.byId(q.param("userId"));
        if (u == null) return fail("用户不存在");
        int score = intParam(q, "score", 0);
        if (score <= 0) return fail("积分不正确");
        if (score > u.score) return fail("积分不足");
        // No Score record is added, so scoreHistory shows only gains.
        u.score -= score;
        return ok(new ArrayList<>());
    }

    /**
     * userScore is sent as a string and marqueen is the seed's marquee array as it stands;
     * signHistory holds only this user's gains, newest first, paged by page.
     */
    private synchronized Object scoreHistory(Router.Request q) {
        User u = store.byId(q.param("userId"));
        if (u == null) return fail("用户不存在");
        List<Map<String, Object>> signs = new ArrayList<>();
        for (Score s : scores) {
            if (s.userId != u.id) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            // Named through the seed's missions by missionId, which updateScore checked on the way
            // in.
            m.put("missionName", seed.getAsJsonObject("missions").get(s.missionId).getAsString());
            m.put("createAt", s.createAt);
            m.put("scoreCount", s.scoreCount);
            signs.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userScore", String.valueOf(u.score));
        data.put("marqueen", new Gson().fromJson(seed.getAsJsonArray("marquee"), List.class));
        data.put("signHistory", paged(signs, q));
        return ok(data);
    }

    private Object hotUsers(Router.Request q) {
        List<Map<String, Object>> users = new ArrayList<>();
        // Each hot user id from the seed is looked up in the Store through userJson.
        for (JsonElement id : seed.getAsJsonArray("hotUsers")) users.add(userJson(id.getAsLong(), q));
        List<Map<String, Object>> banners = list(seed.getAsJsonArray("banners"));
        for (Map<String, Object> b : banners) {
            b.put("bannerPicture", q.baseUrl + b.get("bannerPicture"));
            // Only a banner whose clickEvent is the string "1" gets an absolute bannerUrl; others
            // keep the seed value, and a JSON number 1 would come back as Double and not match.
            if ("1".equals(b.get("clickEvent"))) b.put("bannerUrl", q.baseUrl + b.get("bannerUrl"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", users);
        data.put("banner", banners);
        // The data is a one-element list holding both users and banners.
        return ok(new ArrayList<>(List.of(data)));
    }

    /**
     * One row per seed hot-topic entry, its topics shown in the order of the ids the seed lists.
     */
    private Object hotTopics(Router.Request q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("hotTopics")) {
            JsonObject row = e.getAsJsonObject();
            List<Map<String, Object>> shown = new ArrayList<>();
            for (JsonElement id : row.getAsJsonArray("topics")) shown.add(topicJson(topic(id.getAsInt()), q));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("topicId", row.get("topicId").getAsInt());
            m.put("title", row.get("title").getAsString());
            m.put("topic", shown);
            rows.add(m);
        }
        return ok(rows);
    }

    /** "换一换": the next topics for a hot-topic row, going round all topics */
    private Object otherTopics(Router.Request q) {
        // size is how many topics the row with this topicId shows; a topicId with no row, or a row
        // with no topics, is refused.
        int size = 0;
        for (JsonElement e : seed.getAsJsonArray("hotTopics")) {
            if (e.getAsJsonObject().get("topicId").getAsString().equals(q.param("topicId"))) {
                size = e.getAsJsonObject().getAsJsonArray("topics").size();
            }
        }
        if (size == 0) return fail("话题不存在");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Topic t : topics) all.add(topicJson(t, q));
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (this) {
            // The first call starts at size, skipping the first size topics of the full list.
            // Example with size 4 and 10 topics: the first call gives topics 4 to 7 and stores 8,
            // the next gives 8, 9, 0, 1 and stores 2.
            int from = cursors.getOrDefault("topics" + q.param("topicId"), size);
            for (int i = 0; i < size; i++) out.add(all.get((from + i) % all.size()));
            cursors.put("topics" + q.param("topicId"), (from + size) % all.size());
        }
        return ok(out);
    }

    /**
     * videocount is the number of posts in the album, counted afresh each call through matching,
     * whose lock this method already holds.
     */
    private synchronized List<Map<String, Object>> albumJson(List<Album> list, Router.Request q) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Album a : list) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.id);
            m.put("title", a.title);
            m.put("albumType", a.albumType);
            m.put("createAt", a.createAt);
            m.put("albumCover", a.albumCover.startsWith("http") ? a.albumCover : q.baseUrl + a.albumCover);
            m.put("videocount", matching(p -> p.album == a.id).size());
            out.add(m);
        }
        return out;
    }

    /**
     * Only the albums this userId made, in the order they were added, paged by page.
     */
    private Object userAlbums(Router.Request q) {
        List<Album> mine = new ArrayList<>();
        synchronized (this) {
            for (Album a : albums) if (String.valueOf(a.userId).equals(q.param("userId"))) mine.add(a);
        }
        return ok(albumJson(paged(mine, q), q));
    }

    /**
     * Checks user and a non-blank name; the trimmed name must be new among this user's albums, and
     * the same loop finds the largest album id so the new one is one above it.
     */
    private synchronized Object submitAlbum(Router.Request q) {
        User u = store.byId(q.param("userId"));
        if (u == null) return fail("用户不存在");
        String name = q.param("albumName");
        if (name == null || name.trim().isEmpty()) return fail("专辑名为空");
        Album a = new Album();
        for (Album other : albums) {
            if (other.userId == u.id && other.title.equals(name.trim())) return fail("专辑已存在");
            a.id = Math.max(a.id, other.id);
        }
        a.id++;
        a.userId = (int) u.id;
        a.title = name.trim();
        // albumType is stored as sent, null when absent; albumCover becomes empty when absent.
        a.albumType = q.param("albumType");
        a.albumCover = q.param("albumCover") == null ? "" : q.param("albumCover");
        a.createAt = LocalDateTime.now().format(TIME);
        albums.add(a);
        return ok(new ArrayList<>());
    }

    /**
     * A missing or blank keyword matches every topic; matching is a case-sensitive substring test.
     */
    private Object topicsByKeyword(Router.Request q) {
        String keyword = q.param("keyword") == null ? "" : q.param("keyword").trim();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Topic t : topics) if (t.topicName.contains(keyword)) found.add(topicJson(t, q));
        return ok(paged(found, q));
    }

    /**
     * nickname is required and trimmed; each other field changes only when its parameter is
     * present, and a sex that is not a number keeps the current value. The Store's User is
     * changed, so later post lists show the new nickname.
     */
    private synchronized Object updateUserData(Router.Request q) {
        User u = store.byId(q.param("userId"));
        if (u == null) return fail("用户不存在");
        if (q.param("nickname") == null || q.param("nickname").trim().isEmpty()) return fail("昵称不能为空");
        u.nickname = q.param("nickname").trim();
        if (q.param("avatar") != null) u.avatar = q.param("avatar");
        if (q.param("sex") != null) u.sex = intParam(q, "sex", u.sex);
        if (q.param("birth") != null) u.birth = q.param("birth");
        if (q.param("signature") != null) u.signature = q.param("signature");
        if (q.param("city") != null) u.city = q.param("city");
        return ok(new ArrayList<>());
    }
}
