/*
 * Holds a province's area name and its list of City entries, both exposed read-only through
 * getters.
 */
package com.bratalin.base_module.widget.citypicker.address;

import java.util.List;

public class Province {
    private String areaName;
    private List<City> cities;

    public String getAreaName() {
        return areaName;
    }

    public List<City> getCities() {
        return cities;
    }
}
