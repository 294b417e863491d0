package com.cyvofen.xkvideolibrary.network.model;

import java.util.List;

/**
 * The contacts whose video parameters are asked for in one batch; serialized whole.
 */
public class RequestCommonVideo {

    private List<String> usernames;
}
