/*
 * A heading row for the function list; its name is fixed at construction.
 */
package com.alleno.njch_public.module.function.model;

/**
 * 功能列表中的分组标题行
 */
public class Category {
    private String name;

    public Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
