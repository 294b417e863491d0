package com.alleno.njch_public.module.message.model;

/**
 * An event posted on the app's buses: its id names what happened, type carries a detail (e.g.
 * "gone" for SWITCH_TAB_HOLDER, a group id).
 */
public class ActionEvent {
    public String id;
    public String type;

    public ActionEvent(String id) {
        this.id = id;
    }

    public ActionEvent(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
