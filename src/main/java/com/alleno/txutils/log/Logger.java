/*
 * Static front over android.util.Log, with every method gated on AppConfig.ENABLE_LOG. The varargs
 * methods build their text through format, and the rest write msg as given. All methods use the
 * shared TAG except i and logWithTag, which take the caller's tag.
 */
package com.alleno.txutils.log;

import android.util.Log;

import com.alleno.txutils.AppConfig;

import java.util.IllegalFormatException;

/**
 * 日志输出, AppConfig.ENABLE_LOG 关闭时不输出
 */
public class Logger {
    private static final String TAG = "TxLogger";

    /** "%s" 格式化; 没有格式符时参数接在后面, 如 ("UserSession", "logout success") */
    private static String format(String msg, Object... args) {
        // With no arguments, msg is returned untouched, so a literal % needs no escaping.
        if (args == null || args.length == 0) {
            return msg;
        }
        // String.format is tried only when msg holds a %; an unusable pattern is caught and falls
        // through to plain appending. For example, ("a=%d", "x") throws
        // IllegalFormatConversionException and becomes "a=%d x".
        if (msg != null && msg.contains("%")) {
            try {
                return String.format(msg, args);
            } catch (IllegalFormatException ignored) {
            }
        }
        // String.valueOf turns a null msg into "null" before the arguments are appended, each
        // after a space.
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }

    public static void log(Object object) {
        // A call with a single String argument resolves to this overload rather than the varargs
        // one, so its text is never passed through format.
        if (AppConfig.ENABLE_LOG) Log.d(TAG, String.valueOf(object));
    }

    public static void log(String msg, Object... args) {
        if (AppConfig.ENABLE_LOG) Log.d(TAG, format(msg, args));
    }

    public static void info(String msg, Object... args) {
        if (AppConfig.ENABLE_LOG) Log.i(TAG, format(msg, args));
    }

    public static void debug(String msg, Object... args) {
        if (AppConfig.ENABLE_LOG) Log.d(TAG, format(msg, args));
    }

    public static void d(String msg, Object... args) {
        debug(msg, args);
    }

    /**
     * Writes at warning level, with no formatting.
     */
    public static void b(String msg) {
        if (AppConfig.ENABLE_LOG) Log.w(TAG, msg);
    }

    /**
     * Writes at error level, with no formatting.
     */
    public static void error(String msg) {
        if (AppConfig.ENABLE_LOG) Log.e(TAG, msg);
    }

    /**
     * Uses the caller's tag at info level, and msg is not formatted.
     */
    public static void i(String tag, String msg) {
        if (AppConfig.ENABLE_LOG) Log.i(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        if (AppConfig.ENABLE_LOG) Log.d(tag, msg);
    }
}
