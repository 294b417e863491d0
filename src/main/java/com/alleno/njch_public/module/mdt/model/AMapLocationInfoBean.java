/*
 * Holds one map location result as plain string fields, running from country down to street and
 * number, then coordinates, citycode, adcode and accuracy.
 */
package com.alleno.njch_public.module.mdt.model;

/**
 * Description:高德地图地址信息
 */
public class AMapLocationInfoBean {
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String number;
    /**
     * Longitude and latitude are kept as strings, so any numeric use must parse them first.
     */
    private String lon;
    private String lat;
    private String address;
    private String citycode;
    private String adcode;
    private String accuracy;
}
