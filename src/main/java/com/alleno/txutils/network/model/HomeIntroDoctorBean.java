/*
 * Read-only doctor card for the home page, except for the id, which also has a setter; the name,
 * department, picture and codes stay null until filled from outside.
 */
package com.alleno.txutils.network.model;

/**
 * 首页医生介绍
 */
public class HomeIntroDoctorBean {
    private int id;
    private String name;
    private String dept_name;
    private String picture;
    private String code;
    private String dept_code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getPicture() {
        return picture;
    }

    public String getCode() {
        return code;
    }

    public String getDept_code() {
        return dept_code;
    }
}
