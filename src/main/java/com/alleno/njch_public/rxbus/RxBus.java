package com.alleno.njch_public.rxbus;

/**
 * The app's name for the one event bus: the video library's RxBus, so that both names post to and
 * observe the same bus. getDefault() is getInstance() under the name some callers use.
 */
public class RxBus extends com.cyvofen.xkvideolibrary.rxbus.RxBus {

    public static com.cyvofen.xkvideolibrary.rxbus.RxBus getDefault() {
        return getInstance();
    }
}
