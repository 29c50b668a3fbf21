/*
 * Holds one driving-test question with getters only; nothing in the class assigns its fields, so
 * every value comes from outside the class.
 */
package com.bratalin.sauceapp.gson;

/**
 * One driving-test question: type 1 is true/false, otherwise four options; pic may be empty.
 */
public class CarLicenseGson {

    private int id;
    private String pic;
    private String question;
    private String answer;
    private int type;
    private String option1;
    private String option2;
    private String option3;
    /**
     * The four options are separate fields, not a list, so callers read each one through its own
     * getter.
     */
    private String option4;

    public int getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public int getType() {
        return type;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }
}
