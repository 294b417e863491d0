package com.alleno.txutils.log;

/**
 * Writes msg at debug level under the caller's tag through Logger.logWithTag, only while logging
 * is enabled.
 */
public class LogUtils {
    public static void log(String tag, String msg) {
        Logger.logWithTag(tag, msg);
    }
}
