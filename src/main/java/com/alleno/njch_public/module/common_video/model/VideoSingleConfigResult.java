/*
 * Response holder that adds a raw Gson JsonObject payload to the code and message kept by
 * BaseResult; data stays null until setData is called.
 */
package com.alleno.njch_public.module.common_video.model;

import com.google.gson.JsonObject;

public class VideoSingleConfigResult extends BaseResult {
    private JsonObject data;

    public VideoSingleConfigResult(String code, String message) {
        super(code, message);
    }


    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }
}
