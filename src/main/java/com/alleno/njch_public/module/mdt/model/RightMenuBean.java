/*
 * A list of popup entries, each with a title and an icon string, all read-only.
 */
package com.alleno.njch_public.module.mdt.model;

import java.util.List;

/**
 * 右上角弹出菜单
 */
public class RightMenuBean {
    private List<MenusBean> menus;

    public List<MenusBean> getMenus() {
        return menus;
    }

    public static class MenusBean {
        private String title;
        private String icon;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }
    }
}
