/*
 * Models a function-menu response as three levels: the outer object, data, and the middle list,
 * whose items carry an int id, a name and an intro. There are getters only, so the app reads these
 * values and never builds or changes them.
 */
package com.alleno.njch_public.module.main.model;

import java.util.List;

/**
 * 功能菜单: data.middle 是菜单项(id, 名称, 简介)
 */
public class FunctionMenuModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MiddleBean> middle;

        public List<MiddleBean> getMiddle() {
            return middle;
        }

        /**
         * One menu entry; id is an int, so it is 0 when the value was never filled.
         */
        public static class MiddleBean {
            private int id;
            private String name;
            private String intro;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIntro() {
                return intro;
            }
        }
    }
}
