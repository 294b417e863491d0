/*
 * Result of a video-parameter query whose payload stays an untyped Gson JsonObject, alongside
 * BaseResult's code and message.
 */
package com.cyvofen.xkvideolibrary.network.model;

import com.google.gson.JsonObject;

public class VideoSingleConfigResult extends BaseResult {

    // 查询封装好的视频参数结果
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
