package com.alleno.njch_public.click.callback;

/**
 * Scroll state of a list: stopped, started, or back at its top.
 */
public interface StateCallback {
    void onStop();

    void onStart();

    void onReset();
}
