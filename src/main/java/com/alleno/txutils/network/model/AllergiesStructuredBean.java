/*
 * Read-only allergy entry as a type and name pair, both strings.
 */
package com.alleno.txutils.network.model;

/**
 * 结构化过敏史
 */
public class AllergiesStructuredBean {
    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
