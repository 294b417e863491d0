/*
 * Holds the result of FuncApiService.getMenu. It carries the user's common apps as a flat list and
 * all apps grouped under group names. Each FuncMenu pairs one group name with its apps. The lists
 * are kept by reference and stay null until they are set.
 */
package com.alleno.njch_public.module.function.model;

import java.util.List;

/**
 * 功能菜单Bean
 */

public class FuncMenuBean {


    /**
     * 常用应用
     */
    List<FuncItem> common_apps;

    /**
     * 应用菜单
     */
    List<FuncMenu> app_groups;

    public List<FuncItem> getCommon_apps() {
        return common_apps;
    }

    public FuncMenuBean setCommon_apps(List<FuncItem> common_apps) {
        this.common_apps = common_apps;
        return this;
    }

    public List<FuncMenu> getApp_groups() {
        return app_groups;
    }

    public FuncMenuBean setApp_groups(List<FuncMenu> app_groups) {
        this.app_groups = app_groups;
        return this;
    }

    /**
     * One named group of apps inside app_groups. Its setters return this so calls can be chained.
     */
    public static class FuncMenu {
        // 应用组名称
        String group_name;
        // 应用菜单
        List<FuncItem> apps;

        public String getGroup_name() {
            return group_name;
        }

        public FuncMenu setGroup_name(String group_name) {
            this.group_name = group_name;
            return this;
        }

        public List<FuncItem> getApps() {
            return apps;
        }

        public FuncMenu setApps(List<FuncItem> apps) {
            this.apps = apps;
            return this;
        }
    }
}
