// Stand-in server (a replacement for the quiz app's backend): every endpoint of
// com.bratalin.sauceapp.api.Api at its path, in BaseGson's envelope {status, msg, data: [...]}, over
// the users of the Store and the banks and rules of seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuizApi {
    private static final String Q = "littlepack/public/index.php/api/question/";
    private final Store store;
    private final JsonObject seed;

    public QuizApi(Store store) {
        this.store = store;
        this.seed = store.seed;
    }

    public void routes(Router r) {
        r.post("littlepack/public/index.php/api/snack/sendsmscode", this::sendSmsCode);
        r.post(Q + "userloginbytel", this::login);
        r.get(Q + "userSign", q -> credit(q, "userSign"));
        r.post(Q + "useranswertruebyuserId", this::answerTrue);
        r.get(Q + "userHelpMoney", q -> credit(q, "userHelpMoney"));
        r.get(Q + "userPartTimeJobMoney", q -> credit(q, "userPartTimeJobMoney"));
        r.get(Q + "userGradeMoney", this::gradeMoney);
        r.get(Q + "updateUserMoney", q -> credit(q, "updateUserMoney"));
        r.get(Q + "updateUserRedPack", q -> credit(q, "updateUserRedPack"));
        r.get(Q + "queryidiom", q -> nextQuestion(q, "idioms"));
        r.get(Q + "queryMyScore", this::myScore);
        r.post(Q + "cashApply", this::cashApply);
        r.get(Q + "querydailydatabyuserId", this::dailyData);
        r.get(Q + "queryranklist", this::rankList);
        r.get(Q + "queryUserMoneyAll", this::moneyAll);
        r.get(Q + "queryUserChild", this::children);
        r.get(Q + "queryslogan", q -> nextQuestion(q, "slogans"));
        r.get(Q + "querycarlicense", q -> nextQuestion(q, "carLicense"));
        r.get(Q + "queryUserGradeByUserId", this::grade);
    }

    static Map<String, Object> ok(String msg, List<?> data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", true);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    /** a plain ArrayList: Gson 2.8 cannot reflect into the JDK's immutable lists */
    static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> m = ok(msg, list());
        m.put("status", false);
        return m;
    }

    /** The user record as the app's UserGson readers take it (nickname and signature Base64, as the module app stores them). */
    public Map<String, Object> userJson(User u, boolean register) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("username", u.username);
        m.put("telphone", u.username);
        m.put("nickname", b64(u.nickname));
        m.put("signature", b64(u.signature));
        m.put("avatar", u.avatar);
        m.put("password", u.password);
        m.put("sex", u.sex);
        m.put("city", u.city);
        m.put("birth", u.birth);
        m.put("score", u.score);
        m.put("thumbs", u.thumbs);
        m.put("fans", u.fans);
        m.put("rank", u.rank);
        m.put("grade", gradeName(u.rank));
        m.put("rightCount", u.rightCount);
        m.put("balance", u.balance);
        m.put("invitedBy", u.invitedBy);
        m.put("create_time", u.create_time);
        m.put("update_time", u.update_time);
        m.put("register", register);
        return m;
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String money(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static double round(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private String gradeName(int rank) {
        JsonObject g = store.grade(rank);
        return g == null ? "" : g.get("name").getAsString();
    }

    private Object sendSmsCode(Router.Request q) {
        String tel = q.param("tel"), code = q.param("code");
        if (tel == null || !tel.matches("1\\d{10}")) return fail("手机号码不正确");
        if (code == null || code.isEmpty()) return fail("验证码为空");
        store.smsCodes.put(tel, code);
        return ok("验证码已发送", list());
    }

    private Object login(Router.Request q) {
        String username = q.param("username");
        if (username == null || username.trim().isEmpty()) return fail("用户名为空");
        String code = store.smsCodes.get(username.trim());
        if (code == null || !code.equals(q.param("code"))) return fail("验证码不对");
        store.smsCodes.remove(username.trim());
        User u = store.byUsername(username.trim());
        boolean register = u == null;
        if (register) u = store.create(username.trim());
        return ok(register ? "注册成功" : "登录成功", list(userJson(u, register)));
    }

    /** Credits the balance by the seed's money rule of this endpoint, at most perDay times a day (0 = no limit). */
    private Object credit(Router.Request q, String kind) {
        User u = store.byId(q.param("userId"));
        if (u == null) return fail("用户不存在");
        JsonObject rule = seed.getAsJsonObject("money").getAsJsonObject(kind);
        int perDay = rule.get("perDay").getAsInt();
        String today = LocalDate.now().toString();
        int times = 0;
        for (User.Earning e : u.earnings) {
            if (e.kind.equals(kind) && e.date.equals(today)) times++;
        }
        if (perDay > 0 && times >= perDay) return fail(rule.get("limitMsg").getAsString());
        return ok(pay(u, kind, rule.get("amount").getAsDouble(), rule.get("name").getAsString()), list());
    }

    private String pay(User u, String kind, double amount, String name) {
        u.earnings.add(new User.Earning(kind, amount));
        u.balance = round(u.balance + amount);
        return name + "：+" + money(amount) + "元";
    }

    /** The grade's money, once per grade reached. */
    private Object gradeMoney(Router.Request q) {
        User u = store.byId(q.param("userId"));
        if (u == null) return fail("用户不存在");
        JsonObject g = store.grade(u.rank);
        double amount = g.get("money").getAsDouble();
        if (amount <= 0 || u.gradeMoneyRank >= u.rank) return fail(g.get("name").getAsString() + "等级奖励金已领取或没有奖励金");
        u.gradeMoneyRank = u.rank;
        return ok(pay(u, "userGradeMoney", amount, g.get("name").getAsString() + "等级奖励金"), list());
    }

    private Object answerTrue(Router.Request q) {
        User u = store.byId(q.param("userId"));
        if (u == null) return fail("用户不存在");
        u.rightCount++;
        int rank = store.rankFor(u.rightCount);
        if (rank > u.rank) {
            u.rank = rank;
            u.update_time = Store.now();
            return ok("恭喜升级为" + gradeName(rank), list());
        }
        return ok("已答对" + u.rightCount + "题", list());
    }

    /** The bank's next question for this user, going round the bank. */
    private Object nextQuestion(Router.Request q, String bank) {
        User u = store.byId(q.param("userId"));
        if (u == null) return fail("用户不存在");
        JsonArray questions = seed.getAsJsonArray(bank);
        int i = u.cursors.getOrDefault(bank, 0);
        u.cursors.put(bank, i + 1);
        JsonObject question = questions.get(i % questions.size()).getAsJsonObject().deepCopy();
        if (question.has("pic") && !question.get("pic").getAsString().isEmpty()) {
            question.addProperty("pic", q.baseUrl + question.get("pic").getAsString());
        }
        return ok("", list(question));
    }

    private Object myScore(Router.Request q) {
        User u = store.byId(q.param("userId"));
        if (u == null) return fail("用户不存在");
        return ok(gradeName(u.rank) + " · 答对" + u.rightCount + "题", list());
    }

    private Object grade(Router.Request q) {
        User u = store.byId(q.param("userId"));
        if (u == null) return fail("用户不存在");
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("rank", u.rank);
        g.put("grade", gradeName(u.rank));
        g.put("rightCount", u.rightCount);
        JsonObject next = store.grade(u.rank + 1);
        g.put("nextGrade", next == null ? "" : next.get("name").getAsString());
        g.put("nextCount", next == null ? u.rightCount : next.get("answers").getAsInt());
        return ok(gradeName(u.rank), list(g));
    }

    private Object moneyAll(Router.Request q) {
        User u = store.byId(q.param("userId"));
        if (u == null) return fail("用户不存在");
        return ok(money(u.balance), list());
    }

    private Object cashApply(Router.Request q) {
        User u = store.byUsername(String.valueOf(q.param("username")));
        if (u == null) return fail("用户不存在");
        double amount;
        try {
            amount = Double.parseDouble(q.param("money"));
        } catch (RuntimeException e) {
            return fail("提现金额不正确");
        }
        boolean offered = false;
        for (JsonElement option : seed.getAsJsonArray("cashOptions")) {
            offered |= option.getAsDouble() == amount;
        }
        if (!offered) return fail("没有这个提现金额");
        if (amount > u.balance) return fail("余额不足");
        u.balance = round(u.balance - amount);
        return ok("提现申请已提交，余额" + money(u.balance) + "元", list());
    }

    private double earned(User u, String date) {
        double sum = 0;
        for (User.Earning e : u.earnings) {
            if (date == null || e.date.equals(date)) sum += e.amount;
        }
        return sum;
    }

    private double earned(List<User> users, String date) {
        double sum = 0;
        for (User u : users) sum += earned(u, date);
        return sum;
    }

    /** HomeMoneyGson: own earnings, 30% of the invited users' and 5% of theirs, and the share of the next degree's red pack they make. */
    private Object dailyData(Router.Request q) {
        User u = store.byId(q.param("userId"));
        if (u == null) return fail("用户不存在");
        JsonObject share = seed.getAsJsonObject("share");
        double childShare = share.get("child").getAsDouble(), grandShare = share.get("grandChild").getAsDouble();
        List<User> children = store.invitedBy(Collections.singletonList(u));
        List<User> grandChildren = store.invitedBy(children);
        String yesterday = LocalDate.now().minusDays(1).toString();
        double own = earned(u, null);
        double childRevenue = childShare * earned(children, null);
        double grandRevenue = grandShare * earned(grandChildren, null);
        double yesterdayRevenue = earned(u, yesterday) + childShare * earned(children, yesterday) + grandShare * earned(grandChildren, yesterday);
        JsonObject stage = null;
        for (JsonElement g : seed.getAsJsonArray("grades")) {
            JsonObject grade = g.getAsJsonObject();
            if (grade.get("redPack").getAsDouble() > 0 && (stage == null || stage.get("rank").getAsInt() <= u.rank)) stage = grade;
        }
        double target = stage.get("redPack").getAsDouble();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("yesterdayRevenue", money(yesterdayRevenue));
        d.put("totalRevenue", money(own));
        d.put("allRevenue", round(own + childRevenue + grandRevenue));
        d.put("childRevenue", round(childRevenue));
        d.put("gradChildRevenue", round(grandRevenue));
        d.put("stage", stage.get("name").getAsString());
        d.put("rankRevenue", money(target));
        d.put("otherPercent", round(own * 100 / target));
        d.put("childPercent", round(childRevenue * 100 / target));
        d.put("gradChildPercent", round(grandRevenue * 100 / target));
        return ok("", list(d));
    }

    /** one page (seed pageSize, "page" from 1) of the list, or null past its end */
    private List<Map<String, Object>> page(List<User> all, String pageParam) {
        int size = seed.get("pageSize").getAsInt(), page;
        try {
            page = pageParam == null ? 1 : Integer.parseInt(pageParam);
        } catch (NumberFormatException e) {
            return null;
        }
        if (page < 1 || (page - 1) * size >= all.size()) return null;
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : all.subList((page - 1) * size, Math.min(all.size(), page * size))) list.add(userJson(u, false));
        return list;
    }

    private Object rankList(Router.Request q) {
        List<User> ranked = new ArrayList<>();
        for (User u : store.users) {
            if (u.rank >= seed.get("rankedFrom").getAsInt()) ranked.add(u);
        }
        ranked.sort(Comparator.comparingInt((User u) -> -u.rank).thenComparing(u -> u.update_time).thenComparingLong(u -> u.id));
        List<Map<String, Object>> page = page(ranked, q.param("page"));
        return page == null ? fail("没有更多了") : ok("", page);
    }

    private Object children(Router.Request q) {
        User u = store.byId(q.param("userId"));
        if (u == null) return fail("用户不存在");
        List<User> list = store.invitedBy(Collections.singletonList(u));
        if ("2".equals(q.param("type"))) {
            list = store.invitedBy(list);
        } else if (!"1".equals(q.param("type"))) {
            return fail("type 只能是 1 或 2");
        }
        List<Map<String, Object>> page = page(list, q.param("page"));
        return page == null ? fail("没有更多了") : ok("", page);
    }
}
