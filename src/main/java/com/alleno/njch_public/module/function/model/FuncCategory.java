/*
 * Groups a section title with its list of FuncItem entries. The setters return this so calls can
 * be chained, and they keep the list reference as given.
 */
package com.alleno.njch_public.module.function.model;

import java.util.List;

public class FuncCategory {

    String title;
    List<FuncItem> function_list;

    public String getTitle() {
        return title;
    }

    public FuncCategory setTitle(String title) {
        this.title = title;
        return this;
    }

    public List<FuncItem> getFunction_list() {
        return function_list;
    }

    public FuncCategory setFunction_list(List<FuncItem> function_list) {
        this.function_list = function_list;
        return this;
    }
}
