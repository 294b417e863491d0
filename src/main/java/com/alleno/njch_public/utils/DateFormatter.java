/*
 * Formats the current moment with a SimpleDateFormat pattern in the China locale, and format and
 * formatNow give the same result under other names.
 */
package com.alleno.njch_public.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current time written in a date pattern.
 */
public class DateFormatter {

    public static String getCurrentTime(String pattern) {
        // A new formatter is made on each call, so calls share no formatter state; a malformed
        // pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static String format(String pattern) {
        return getCurrentTime(pattern);
    }

    public static String formatNow(String pattern) {
        return getCurrentTime(pattern);
    }
}
