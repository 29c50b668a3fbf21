package com.bratalin.sauceapp.gson;

/**
 * The user's grade (rank number and its name).
 */
public class UserGradeGson {

    private int rank;
    private String grade;

    public int getRank() {
        return rank;
    }

    public String getGrade() {
        return grade;
    }
}
