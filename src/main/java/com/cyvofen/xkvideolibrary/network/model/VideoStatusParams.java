/*
 * Body of postVideoStatus, serialized to JSON: a string conversation id plus an integer video
 * status, which is 0 if never set.
 */
package com.cyvofen.xkvideolibrary.network.model;

public class VideoStatusParams {
    private String conversation_id;
    private int    video_status;

    public String getConversation_id() {
        return conversation_id;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public int getVideo_status() {
        return video_status;
    }

    public void setVideo_status(int video_status) {
        this.video_status = video_status;
    }
}
