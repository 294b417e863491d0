package com.alleno.njch_public.rxbus.model;

/**
 * The app's name for the bus event of the video library, so that both names post and observe
 * the same events.
 */
public class EventAction extends com.cyvofen.xkvideolibrary.rxbus.model.EventAction {

    public EventAction(String id, Object data) {
        super(id, data);
    }
}
