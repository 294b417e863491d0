/*
 * No setters, so name and router stay null unless filled by reflection.
 */
package com.alleno.njch_public.module.session.model;

/**
 * 机器人快捷入口：点击打开 router 指向的页面
 */
public class RobotTagBean {
    private String name;
    private String router;

    public String getName() {
        return name;
    }

    public String getRouter() {
        return router;
    }
}
