package com.cyvofen.xkvideolibrary.rxbus.model;

/**
 * An event on the RxBus: id names it ("EventHangUp" when a call ends, "EventHomeTabPos", ...), data carries its
 * value; a home tab event gives the current and the clicked tab position.
 */
public class EventAction {
    public String id;
    public Object data;
    public int currentPos;
    public int clickPos;

    public EventAction(String id) {
        this.id = id;
    }

    public EventAction(String id, Object data) {
        this.id = id;
        this.data = data;
    }
}
