// Stand-in for the lljjcoder city picker library (com.lljjcoder), which no registry here serves.
package com.lljjcoder.bean;

/** A place of the city picker's area table: its code and name. */
public class CityBean {
    private final String id;
    private final String name;

    public CityBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
