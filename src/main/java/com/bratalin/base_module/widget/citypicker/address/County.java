/*
 * Holds one county's area name, exposed read-only through getAreaName.
 */
package com.bratalin.base_module.widget.citypicker.address;

public class County {
    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}
