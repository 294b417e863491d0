/*
 * Names a micro app and the page route to open within it, as two strings. The setters return void,
 * so they cannot be chained.
 */
package com.alleno.njch_public.module.mdt.model;

public class StartMicroAppParam {

    private String appId ;//微应用id
    private String indexPage ;//微应用跳转页面路由

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getIndexPage() {
        return indexPage;
    }

    public void setIndexPage(String indexPage) {
        this.indexPage = indexPage;
    }

}
