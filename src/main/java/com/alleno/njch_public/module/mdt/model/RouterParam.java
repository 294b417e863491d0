/*
 * Holds one router_url string. Its setter returns void, so calls cannot be chained.
 */
package com.alleno.njch_public.module.mdt.model;

public class RouterParam {

    private String router_url;

    public String getRouter_url() {
        return router_url;
    }

    public void setRouter_url(String router_url) {
        this.router_url = router_url;
    }
}
