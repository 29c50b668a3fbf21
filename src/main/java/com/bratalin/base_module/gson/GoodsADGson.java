package com.bratalin.base_module.gson;

/**
 * A shop item shown in an ad row when no ad is had.
 */
public class GoodsADGson {
    private String dtitle;
    /** price */
    private String jiage;
    /** coupon value */
    private String quanJine;
    private String url;
    private String pic;

    public String getDtitle() {
        return dtitle;
    }

    public String getJiage() {
        return jiage;
    }

    public String getQuanJine() {
        return quanJine;
    }

    public String getUrl() {
        return url;
    }

    public String getPic() {
        return pic;
    }
}
