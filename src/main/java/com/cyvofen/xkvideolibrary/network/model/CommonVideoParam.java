package com.cyvofen.xkvideolibrary.network.model;

/**
 * The video service's login for the signed-in user (user/param/video/sign): the SDK app id, the
 * user id and the user's signature.
 */
public class CommonVideoParam {

    private String userId;
    private String sdkAppId;
    private String userSig;

    public String getUserId() {
        return userId;
    }

    public String getSdkAppId() {
        return sdkAppId;
    }

    public String getUserSig() {
        return userSig;
    }
}
