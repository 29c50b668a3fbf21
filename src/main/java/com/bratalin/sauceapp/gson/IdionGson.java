package com.bratalin.sauceapp.gson;

/**
 * One idiom question: the answer with its abbreviation as the hint.
 */
public class IdionGson {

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
