/*
 * Payload of the v2 and batch video-parameter calls, holding only a string list.
 */
package com.cyvofen.xkvideolibrary.network.model;

import java.util.List;

public class CommonVideoParamsV2 {


    private List<String> param;

    public void setParam(List<String> param) {
        this.param = param;
    }

    public List<String> getParam() {
        return param;
    }

}
