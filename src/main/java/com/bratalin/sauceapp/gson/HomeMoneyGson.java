/*
 * Mutable holder for one earnings snapshot: each field has a plain getter and setter with no
 * checks, so values are kept exactly as set and nothing is computed from them. Four figures are
 * strings and the rest are doubles, so callers format or parse them themselves; unset doubles read
 * as 0.0 and unset strings as null.
 */
package com.bratalin.sauceapp.gson;

/**
 * 首页收益
 */
public class HomeMoneyGson {

    /**
     * The three percent fields are only stored; nothing here relates them to the revenue fields or
     * checks that they add up to any total.
     */
    private double otherPercent;
    private double childPercent;
    private double gradChildPercent;
    private String stage;
    /**
     * These revenue strings are kept verbatim, so any formatting such as decimal places comes from
     * whoever sets them.
     */
    private String yesterdayRevenue;
    private String totalRevenue;
    private String rankRevenue;
    private double childRevenue;
    private double gradChildRevenue;
    /**
     * allRevenue is set on its own and is not computed here from childRevenue and
     * gradChildRevenue.
     */
    private double allRevenue;


    @Override
    public String toString() {
        // The three percent fields are left out of this string, so two objects that differ only in
        // percentages print the same.
        return "HomeMoneyGson{" +
                "stage='" + stage + '\'' +
                ", yesterdayRevenue='" + yesterdayRevenue + '\'' +
                ", totalRevenue='" + totalRevenue + '\'' +
                ", rankRevenue='" + rankRevenue + '\'' +
                ", childRevenue=" + childRevenue +
                ", gradChildRevenue=" + gradChildRevenue +
                ", allRevenue=" + allRevenue +
                '}';
    }

    public double getOtherPercent() {
        return otherPercent;
    }

    public void setOtherPercent(double otherPercent) {
        this.otherPercent = otherPercent;
    }

    public double getChildPercent() {
        return childPercent;
    }

    public void setChildPercent(double childPercent) {
        this.childPercent = childPercent;
    }

    public double getGradChildPercent() {
        return gradChildPercent;
    }

    public void setGradChildPercent(double gradChildPercent) {
        this.gradChildPercent = gradChildPercent;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getYesterdayRevenue() {
        return yesterdayRevenue;
    }

    public void setYesterdayRevenue(String yesterdayRevenue) {
        this.yesterdayRevenue = yesterdayRevenue;
    }

    public String getTotalRevenue() {
        return totalRevenue;
    }

    public void setTotalRevenue(String totalRevenue) {
        this.totalRevenue = totalRevenue;
    }

    public String getRankRevenue() {
        return rankRevenue;
    }

    public void setRankRevenue(String rankRevenue) {
        this.rankRevenue = rankRevenue;
    }

    public double getChildRevenue() {
        return childRevenue;
    }

    public void setChildRevenue(double childRevenue) {
        this.childRevenue = childRevenue;
    }

    public double getGradChildRevenue() {
        return gradChildRevenue;
    }

    public void setGradChildRevenue(double gradChildRevenue) {
        this.gradChildRevenue = gradChildRevenue;
    }

    public double getAllRevenue() {
        return allRevenue;
    }

    public void setAllRevenue(double allRevenue) {
        this.allRevenue = allRevenue;
    }
}
