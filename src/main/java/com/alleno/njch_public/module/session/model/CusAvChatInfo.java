package com.alleno.njch_public.module.session.model;

/** A call record card's data: audio (1) or video, and how the call ended (state, or status code). */
public class CusAvChatInfo {
    private int avchatType;
    private State state;
    private String status;

    public enum State {
        Success, Missed, Rejected, Canceled
    }

    public int getAvchatType() {
        return avchatType;
    }

    public State getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }
}
