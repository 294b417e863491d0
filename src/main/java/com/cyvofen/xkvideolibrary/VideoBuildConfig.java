package com.cyvofen.xkvideolibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class VideoBuildConfig {
    /**
     * Constants fixed for the release build type.
     */
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.cyvofen.xkvideolibrary";
    public static final String BUILD_TYPE = "release";
}
