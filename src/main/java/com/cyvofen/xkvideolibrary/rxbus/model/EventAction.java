package com.cyvofen.xkvideolibrary.rxbus.model;

/**
 * An event of the video library on RxBus, named by its id (e.g. "EventHangUp" when a call ends).
 */
public class EventAction {

    public final String id;

    public EventAction(String id) {
        this.id = id;
    }
}
