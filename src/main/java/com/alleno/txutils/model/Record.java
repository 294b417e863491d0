/*
 * A plain data holder of six public string fields, each null until assigned.
 */
package com.alleno.txutils.model;

public class Record {
    public String name;
    public String url;
    public String path;
    public String type;
    public String extra;
    public String note;


}
