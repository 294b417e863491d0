package com.alleno.njch_public.module.session.im;

import com.netease.nimlib.sdk.ServerAddresses;

/**
 * The IM service's app key and private server addresses. This app uses neither: the key is the
 * one the SDK reads from the manifest and the servers are the SDK's own, so both are null here
 * and NimSdkConfig leaves the SDK's defaults in place.
 */
class NimServerConfig {

    static String getAppKey() {
        return null;
    }

    static ServerAddresses getServerAddresses() {
        return null;
    }
}
