/*
 * Holds a user's score history as Gson fills it from the server's JSON. It carries the score as
 * text, the lines for a marquee, and one SignHistoryBean per scoring mission with its time and
 * amount. Gson matches JSON keys to field names, so renaming a field such as marqueen stops it
 * being filled.
 */
package com.bratalin.base_module.gson;

import java.util.List;

/**
 * A user's score, the marquee lines and the missions that earned score.
 */
public class UserScoreHistoryGson {
    private String userScore;
    private List<String> marqueen;
    private List<SignHistoryBean> signHistory;

    public String getUserScore() {
        return userScore;
    }

    public List<String> getMarqueen() {
        return marqueen;
    }

    public List<SignHistoryBean> getSignHistory() {
        return signHistory;
    }

    public static class SignHistoryBean {
        private String missionName;
        private String createAt;
        private int scoreCount;

        public String getMissionName() {
            return missionName;
        }

        public String getCreateAt() {
            return createAt;
        }

        public int getScoreCount() {
            return scoreCount;
        }
    }
}
