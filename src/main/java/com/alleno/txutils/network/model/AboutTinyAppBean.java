/*
 * Read-only introduction of a mini program: its name, description text and developer name, all
 * null until filled.
 */
package com.alleno.txutils.network.model;

/**
 * 小程序简介
 */
public class AboutTinyAppBean {
    private String name;
    private String intro;
    private String developer_name;

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getDeveloper_name() {
        return developer_name;
    }
}
