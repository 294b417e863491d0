// Stand-in for the lljjcoder city picker library (com.lljjcoder, "citypickerview"), which no registry
// here serves: the members the app's CityPicker/NewCityPicker call, written from those callers.
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

/** One place (province, city, district or street) with its code, name and the places under it. */
public class CustomCityData {

    private String id;
    private String name;
    private List<CustomCityData> list = new ArrayList<>();

    public CustomCityData(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CustomCityData> getList() {
        return list;
    }

    public void setList(List<CustomCityData> list) {
        this.list = list == null ? new ArrayList<CustomCityData>() : list;
    }

    @Override
    public String toString() {
        return name;
    }
}
