package com.alleno.njch_public;

/**
 * Build switches of the app.
 */
public class AppConfig {
    /** Debug build: mini-programs open in their trial version, the lock page is offered. */
    public static final Boolean IS_DEBUG = true;
}
