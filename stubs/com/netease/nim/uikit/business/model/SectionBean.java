// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): one home-page section (tab), as the hospital's server sends it (id, name, alias, biz_type,
// router_android), with the tab position it is shown at.
package com.netease.nim.uikit.business.model;

public class SectionBean {
    private String id;
    private String name;
    private String alias;
    private String biz_type;
    private String router_android;
    private int currentTabPos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getBiz_type() {
        return biz_type;
    }

    public String getRouter_android() {
        return router_android;
    }

    public int getCurrentTabPos() {
        return currentTabPos;
    }

    /** Returns this section, so the call can be handed on. */
    public SectionBean setCurrentTabPos(int currentTabPos) {
        this.currentTabPos = currentTabPos;
        return this;
    }
}
