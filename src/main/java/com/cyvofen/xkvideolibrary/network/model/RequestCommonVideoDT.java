package com.cyvofen.xkvideolibrary.network.model;

import java.util.List;

/**
 * The users whose device tokens are asked for in one batch; only the list is sent.
 */
public class RequestCommonVideoDT {

    private List<String> usernames;

    public List<String> getUsernames() {
        return usernames;
    }
}
