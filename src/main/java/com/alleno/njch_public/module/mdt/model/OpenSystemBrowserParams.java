/*
 * Carries one private url string. Its setter returns this for chaining.
 */
package com.alleno.njch_public.module.mdt.model;

public class OpenSystemBrowserParams {

    private String url;

    public String getUrl() {
        return url;
    }

    public OpenSystemBrowserParams setUrl(String url) {
        this.url = url;
        return this;
    }
}
