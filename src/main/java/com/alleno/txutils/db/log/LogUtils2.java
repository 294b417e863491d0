package com.alleno.txutils.db.log;

import com.alleno.txutils.log.Logger;

/**
 * Passes msg to Logger.log(Object), which writes it at debug level only while logging is on.
 */
public class LogUtils2 {
    public static void log(String msg) {
        Logger.log(msg);
    }
}
