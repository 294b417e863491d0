/*
 * Pairs one app id with its sort position in the common apps list.
 */
package com.alleno.njch_public.module.function.model;

public class CommonApps {
    // 常用应用Id
    int app_id;
    // 在常用中的排序
    int orders;

    public CommonApps(int app_id, int orders) {
        this.app_id = app_id;
        this.orders = orders;
    }
}
