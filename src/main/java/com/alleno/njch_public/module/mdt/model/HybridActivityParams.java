/*
 * Describes how a hybrid page is opened: app id, url and title, which bars and icons appear,
 * whether the url is external or the page opens in mPaaS mode, and a nested Params object with
 * loading, title and window-closing flags. Both the class and Params implement Serializable, and
 * every field is a String, a boolean or a Params, so a whole instance can go through Java
 * serialization. Most setters return this for chaining. setMPaasMode returns void and must stand
 * alone.
 */
package com.alleno.njch_public.module.mdt.model;

import java.io.Serializable;

public class HybridActivityParams implements Serializable {

    String appId;
    String url;

    /**
     * The title bar, status bar and back icon all default to true, so a caller only needs to set
     * the ones it wants turned off.
     */
    boolean hasTitleBar = true;
    boolean hasStatusBar = true;
    boolean hasBackIcon = true;
    boolean isExternalUrl = false;  // 是否跳到外部连接
    /**
     * Stored as a boxed Boolean that defaults to false. The getter and setter use a primitive
     * boolean, so the value is unboxed or boxed on each call.
     */
    Boolean isMPaasMode = false;  // 是否是通过mpaas方式进入单页面

    String title;

    Params params;

    public String getTitle() {
        return title;
    }

    public HybridActivityParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public HybridActivityParams setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public HybridActivityParams setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public boolean isExternalUrl() {
        return isExternalUrl;
    }

    /**
     * The setter name drops the is prefix of the field, matching the getter isExternalUrl.
     */
    public HybridActivityParams setExternalUrl(boolean externalUrl) {
        isExternalUrl = externalUrl;
        return this;
    }

    public boolean isHasTitleBar() {
        return hasTitleBar;
    }

    public HybridActivityParams setHasTitleBar(boolean hasTitleBar) {
        this.hasTitleBar = hasTitleBar;
        return this;
    }

    public boolean isHasStatusBar() {
        return hasStatusBar;
    }

    public HybridActivityParams setHasStatusBar(boolean hasStatusBar) {
        this.hasStatusBar = hasStatusBar;
        return this;
    }

    public boolean isHasBackIcon() {
        return hasBackIcon;
    }

    public HybridActivityParams setHasBackIcon(boolean hasBackIcon) {
        this.hasBackIcon = hasBackIcon;
        return this;
    }

    public Params getParams() {
        return params;
    }

    public HybridActivityParams setParams(Params params) {
        this.params = params;
        return this;
    }


    public boolean isMPaasMode() {
        return isMPaasMode;
    }

    public void setMPaasMode(boolean MPaasMode) {
        isMPaasMode = MPaasMode;
    }

    /**
     * Prints only url, hasTitleBar, hasBackIcon, title and params. Two objects that print the same
     * can still differ in appId, hasStatusBar, isExternalUrl or isMPaasMode.
     */
    @Override
    public String toString() {
        // Params does not override toString, so params prints as its class name and hash code, not
        // as its flags.
        return "HybridActivityParams{" +
                "url='" + url + '\'' +
                ", hasTitleBar=" + hasTitleBar +
                ", hasBackIcon=" + hasBackIcon +
                ", title='" + title + '\'' +
                ", params=" + params +
                '}';
    }

    /**
     * Extra flags for the opened page. All four default to false, and each setter returns this.
     */
    public static class Params implements Serializable {

        boolean showLoading;//是否显示loading
        boolean readTitle;//是否读取title
        boolean closeCurrentWindow;//是否关闭当前界面
        boolean closeAllWindow;//是否关闭所有界面

        public boolean isShowLoading() {
            return showLoading;
        }

        public Params setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }

        public boolean isReadTitle() {
            return readTitle;
        }

        public Params setReadTitle(boolean readTitle) {
            this.readTitle = readTitle;
            return this;
        }

        public boolean isCloseCurrentWindow() {
            return closeCurrentWindow;
        }

        public Params setCloseCurrentWindow(boolean closeCurrentWindow) {
            this.closeCurrentWindow = closeCurrentWindow;
            return this;
        }

        public boolean isCloseAllWindow() {
            return closeAllWindow;
        }

        public Params setCloseAllWindow(boolean closeAllWindow) {
            this.closeAllWindow = closeAllWindow;
            return this;
        }
    }

}
