/*
 * Models one app entry of the function menu plus a local display tag, icTypeTag. The tag decides
 * whether the card is drawn normally, as an empty slot, or with an add or delete badge. The
 * setters return this so calls can be chained. Equality uses id, name, group name, home url and
 * Android route, and hashing uses only the name, so a copy() with a different tag still matches
 * the original in a list.
 */
package com.alleno.njch_public.module.function.model;

import android.text.TextUtils;

/**
 * 功能Item
 */
public class FuncItem {

    /**
     * 是否是删除状态的类型
     */
    public static final int DELETE = 0x00000001;

    /**
     * 是否是添加状态的类型
     */
    public static final int ADD = 0x00000002;

    /**
     * 正常
     */
    public static final int NORMAL = 0x00000004;

    /**
     * 空位置
     */
    public static final int EMPTY = 0x00000008;

    private int id;
    /**
     * This is the image address that FuncContentProvider hands to ImageLoadHelper.loadUrl.
     */
    private String icon;
    /*
     * 在常用里面的排序号
     */
    private int orders;
    // 应用名称
    private String name;
    // 介绍
    private String intro;
    private String type;
    private String category;
    private String agent_id;
    // 应用组名称
    private String group_name;
    // 原生Android路由
    private String router_android;
    // 原生IOS路由
    private String router_ios;
    // H5路由(url地址)
    private String router_h5;

    private String create_time;
    private String update_time;
    // 是否有锁
    private int secure;
    // 0--未启用，禁用;1--启用
    private int state;

    /**
     * This is the page the card opens in the web activity. When it is null or empty,
     * FuncContentProvider shows an under-construction toast instead.
     */
    private String home_url;

    /**
     * Defaults to NORMAL. FuncContentProvider compares this value with ==, so a combined value
     * such as DELETE or ADD matches neither badge case and the card is drawn as normal.
     */
    private int icTypeTag = NORMAL;

    /**
     * Only icon and name are set here. Every other field keeps its Java default: ids, orders,
     * secure and state are 0, and the strings are null.
     */
    public FuncItem(String icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcTypeTag() {
        return icTypeTag;
    }

    public FuncItem setIcTypeTag(int icTypeTag) {
        this.icTypeTag = icTypeTag;
        return this;
    }

    public String getName() {
        return name;
    }

    public FuncItem setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Falls back to group_name when category is null or empty. For example, category "" with
     * group_name "Clinic" returns "Clinic".
     */
    public String getCategory() {
        return TextUtils.isEmpty(category) ? group_name : category;
    }

    public FuncItem setCategory(String category) {
        this.category = category;
        return this;
    }

    public int getId() {
        return id;
    }

    public FuncItem setId(int id) {
        this.id = id;
        return this;
    }

    public String getType() {
        return type;
    }

    public FuncItem setType(String type) {
        this.type = type;
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public FuncItem setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public String getIntro() {
        return intro;
    }

    public FuncItem setIntro(String intro) {
        this.intro = intro;
        return this;
    }

    public int getOrders() {
        return orders;
    }

    public FuncItem setOrders(int orders) {
        this.orders = orders;
        return this;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public FuncItem setAgent_id(String agent_id) {
        this.agent_id = agent_id;
        return this;
    }

    public String getGroup_name() {
        return group_name;
    }

    public FuncItem setGroup_name(String group_name) {
        this.group_name = group_name;
        return this;
    }

    public String getRouter_android() {
        return router_android;
    }

    public FuncItem setRouter_android(String router_android) {
        this.router_android = router_android;
        return this;
    }

    public String getRouter_ios() {
        return router_ios;
    }

    public FuncItem setRouter_ios(String router_ios) {
        this.router_ios = router_ios;
        return this;
    }

    public String getRouter_h5() {
        return router_h5;
    }

    public FuncItem setRouter_h5(String router_h5) {
        this.router_h5 = router_h5;
        return this;
    }

    public String getCreate_time() {
        return create_time;
    }

    public FuncItem setCreate_time(String create_time) {
        this.create_time = create_time;
        return this;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public FuncItem setUpdate_time(String update_time) {
        this.update_time = update_time;
        return this;
    }

    public String getHome_url() {
        return home_url;
    }

    public FuncItem setHome_url(String home_url) {
        this.home_url = home_url;
        return this;
    }

    public int getSecure() {
        return secure;
    }

    public FuncItem setSecure(int secure) {
        this.secure = secure;
        return this;
    }

    public int getState() {
        return state;
    }

    public FuncItem setState(int state) {
        this.state = state;
        return this;
    }

    /**
     * Copies icon, name, agent_id, group_name, id, intro, home_url, secure, router_android and
     * icTypeTag. Orders, type, category, state, the iOS and H5 routes and both timestamps are not
     * copied, so state is 0 in the copy.
     */
    public FuncItem copy() {
        return new FuncItem(icon, name)
                .setAgent_id(getAgent_id())
                .setGroup_name(getGroup_name())
                .setId(getId())
                .setIntro(getIntro())
                .setHome_url(getHome_url())
                .setSecure(getSecure())
                .setRouter_android(getRouter_android())
                .setIcTypeTag(getIcTypeTag());
    }

    /**
     * Compares id, name, group_name, home_url and router_android, with null-safe checks on the
     * strings. Icon, intro, orders, state and icTypeTag are ignored, so the same app with a
     * different tag still counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FuncItem)) return false;

        FuncItem funcItem = (FuncItem) o;

        if (getId() != funcItem.getId()) return false;
        if (getName() != null ? !getName().equals(funcItem.getName()) : funcItem.getName() != null)
            return false;
        if (getGroup_name() != null ? !getGroup_name().equals(funcItem.getGroup_name()) : funcItem.getGroup_name() != null)
            return false;
        if (getHome_url() != null ? !getHome_url().equals(funcItem.getHome_url()) : funcItem.getHome_url() != null)
            return false;
        return getRouter_android() != null ? getRouter_android().equals(funcItem.getRouter_android()) : funcItem.getRouter_android() == null;

    }

    /**
     * Hashes only the name, which stays consistent with equals because equal items always share a
     * name. Items with a null name hash to 0.
     */
    @Override
    public int hashCode() {
        return getName() != null ? getName().hashCode() : 0;
    }
}
