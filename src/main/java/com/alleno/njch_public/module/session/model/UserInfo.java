package com.alleno.njch_public.module.session.model;

/** The calling user's picture, read off a video call's sender info. */
public class UserInfo {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
