/*
 * Holds one ad parsed from the server's JSON object. Only image is required: when it is missing,
 * the constructor throws JSONException. The other text fields default to an empty string, and
 * width and height default to 0. The getters return the parsed fields unchanged.
 */
package addata;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条广告: image 为图片或 mp4 地址, gotourl 以 #page 结尾为网页否则为安装包,
 * showReport 为展示上报地址组, clickReport 为点击上报地址 (含 _TIMESTAMP_)
 */
public class ExtendedAdData {

    public final String image, image2, gotourl, words, words2, icon;
    public final int width, height;
    public final List<String> showReport = new ArrayList<>();
    public final List<String> clickReport = new ArrayList<>();

    public ExtendedAdData(JSONObject o) throws JSONException {
        image = o.getString("image");
        image2 = o.optString("image2");
        gotourl = o.optString("gotourl");
        words = o.optString("words");
        words2 = o.optString("words2");
        icon = o.optString("icon");
        width = o.optInt("width");
        height = o.optInt("height");
        // showReport arrives as an array of arrays and is flattened in order, so [["a","b"],["c"]]
        // gives a, b, c. A missing key leaves the list empty.
        JSONArray groups = o.optJSONArray("showReport");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            // getJSONArray throws when an element is not itself an array, and that makes the whole
            // constructor fail.
            JSONArray group = groups.getJSONArray(i);
            for (int j = 0; j < group.length(); j++) {
                showReport.add(group.getString(j));
            }
        }
        JSONArray clicks = o.optJSONArray("clickReport");
        // clickReport is a flat array of URLs. It is also left empty when absent.
        for (int i = 0; clicks != null && i < clicks.length(); i++) {
            clickReport.add(clicks.getString(i));
        }
    }

    public String getImage() {
        return image;
    }

    public String getImage2() {
        return image2;
    }

    public String getGotourl() {
        return gotourl;
    }

    public String getWords() {
        return words;
    }

    public String getWords2() {
        return words2;
    }

    public String getIcon() {
        return icon;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
