package com.bratalin.sauceapp.gson;

/**
 * One slogan question (same shape as the idiom question).
 */
public class SloganGson {

    private int id;
    private String abbr;
    private String question;
    private String answer;

    public int getId() {
        return id;
    }

    public String getAbbr() {
        return abbr;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
