/*
 * Holds a section id and an order value, both set once by the constructor.
 */
package com.alleno.njch_public.module.main.model;

public class ModifySectionParams {
    String section_id;
    int orders;

    public ModifySectionParams(String section_id, int orders) {
        this.section_id = section_id;
        this.orders = orders;
    }
}
