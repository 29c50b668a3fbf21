// Stand-in server (a replacement for the app's backend): one user record of the one user store that
// the quiz API and the module API share. Loaded from seed.json "users"; field names are the JSON keys.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class User {
    public long id;
    /** the phone number (or sign-in id) the user logs in with */
    public String username;
    public String nickname = "";
    public String signature = "";
    public String avatar = "";
    /** the user's own chat-service password, made at random for each user */
    public String password = java.util.UUID.randomUUID().toString();
    public int sex = 1;
    public String city = "";
    public String birth = "";
    public int score;
    public int thumbs;
    public int fans;
    /** id of the user who invited this one, 0 for none */
    public long invitedBy;
    public int rightCount;
    public int rank;
    /** the highest rank whose userGradeMoney was paid */
    public int gradeMoneyRank;
    public double balance;
    public String create_time;
    /** set when the rank last rose */
    public String update_time;
    public List<Earning> earnings = new ArrayList<>();
    /** next question index per bank */
    public Map<String, Integer> cursors = new HashMap<>();

    public static class Earning {
        /** seed only: the date is today minus this many days */
        public int daysAgo;
        public String date;
        public String kind;
        public double amount;

        public Earning() {
        }

        Earning(String kind, double amount) {
            this.date = LocalDate.now().toString();
            this.kind = kind;
            this.amount = amount;
        }
    }
}
