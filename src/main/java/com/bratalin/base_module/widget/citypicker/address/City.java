/*
 * One city of the area data as Gson reads it: its name and its counties. The county list may be
 * null, and CityPickerDialog checks for that.
 */
package com.bratalin.base_module.widget.citypicker.address;

import java.util.List;

public class City {
    private String areaName;
    private List<County> counties;

    public String getAreaName() {
        return areaName;
    }

    public List<County> getCounties() {
        return counties;
    }
}
