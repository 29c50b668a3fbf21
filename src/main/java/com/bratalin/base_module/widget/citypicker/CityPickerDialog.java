/*
 * Shows a three-column dialog of NumberPickers for province, city and county. Each column's value
 * is an index into its list. The city column always holds the selected province's cities and the
 * county column the selected city's counties, so a change refills the columns to its right. 确定
 * passes the selected province, city and county to the listener, with null for any level that has
 * nothing.
 */
package com.bratalin.base_module.widget.citypicker;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bratalin.base_module.widget.citypicker.address.City;
import com.bratalin.base_module.widget.citypicker.address.County;
import com.bratalin.base_module.widget.citypicker.address.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, one of its cities and one of that city's counties.
 */
public class CityPickerDialog {

    public interface onCityPickedListener {
        void onPicked(Province province, City city, County county);
    }

    private final AlertDialog dialog;
    private final List<Province> provinces;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker countyPicker;

    /**
     * The given province, city and county are preselected by equals lookups in their lists. Any
     * that is null or not found selects the first entry instead.
     */
    public CityPickerDialog(Context context, List<Province> provinces, Province province, City city, County county, onCityPickedListener listener) {
        this.provinces = provinces;
        provincePicker = new NumberPicker(context);
        cityPicker = new NumberPicker(context);
        countyPicker = new NumberPicker(context);
        LinearLayout layout = new LinearLayout(context);
        // Width 0 with weight 1 gives the three columns equal widths.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(provincePicker, params);
        layout.addView(cityPicker, params);
        layout.addView(countyPicker, params);

        fill(provincePicker, names(provinces), Math.max(0, provinces.indexOf(province)));
        fillCities(city, county);
        // A new province resets city and county to their first entries; a new city resets only the
        // county.
        provincePicker.setOnValueChangedListener((p, o, n) -> fillCities(null, null));
        cityPicker.setOnValueChangedListener((p, o, n) -> fillCounties(null));

        dialog = new AlertDialog.Builder(context)
                .setTitle("选择地区")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    Province p = selectedProvince();
                    City c = selectedCity();
                    // The county index is only read when the list is non-empty; otherwise the
                    // placeholder entry stands and the county is null.
                    County t = c != null && c.getCounties() != null && !c.getCounties().isEmpty() ? c.getCounties().get(countyPicker.getValue()) : null;
                    listener.onPicked(p, c, t);
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    /**
     * The picker's range was set from this same list, so its value is a valid index whenever the
     * list is non-empty.
     */
    private Province selectedProvince() {
        return provinces.isEmpty() ? null : provinces.get(provincePicker.getValue());
    }

    private City selectedCity() {
        Province p = selectedProvince();
        return p == null || p.getCities() == null || p.getCities().isEmpty() ? null : p.getCities().get(cityPicker.getValue());
    }

    private void fillCities(City city, County county) {
        Province p = selectedProvince();
        List<City> cities = p != null && p.getCities() != null ? p.getCities() : new ArrayList<>();
        fill(cityPicker, names(cities), Math.max(0, cities.indexOf(city)));
        fillCounties(county);
    }

    private void fillCounties(County county) {
        City c = selectedCity();
        List<County> counties = c != null && c.getCounties() != null ? c.getCounties() : new ArrayList<>();
        fill(countyPicker, names(counties), Math.max(0, counties.indexOf(county)));
    }

    /**
     * Reads the area name from a Province or City; any other element is cast to County.
     */
    private static List<String> names(List<?> areas) {
        List<String> names = new ArrayList<>();
        for (Object area : areas) {
            names.add(area instanceof Province ? ((Province) area).getAreaName()
                    : area instanceof City ? ((City) area).getAreaName() : ((County) area).getAreaName());
        }
        return names;
    }

    /**
     * Clearing the displayed values first keeps the old array from being read against the new
     * range while min and max change. An empty list still gets one placeholder label for the range
     * 0..0. The value is in range because callers pass indexOf clamped at 0.
     */
    private static void fill(NumberPicker picker, List<String> names, int value) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, names.size() - 1));
        picker.setDisplayedValues(names.isEmpty() ? new String[]{"—"} : names.toArray(new String[0]));
        picker.setValue(value);
    }
}
