package com.alleno.njch_public.utils;

import android.text.TextUtils;

import com.alleno.txutils.util.CheckStrength;

import java.io.File;

/**
 * txutils' StringUtils2 with the checks and formats of the app's own screens.
 */
public class StringUtils2 extends com.alleno.txutils.util.StringUtils2 {
    /** The lowest CheckStrength score the password screens accept (medium). */
    private static final int MIN_PASSWORD_LEVEL = 4;

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static String orDefault(String text, String defaultText) {
        return TextUtils.isEmpty(text) ? defaultText : text;
    }

    /** The non-empty parts with the separator between them. */
    public static String join(String separator, String[] parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                sb.append(sb.length() == 0 ? "" : separator).append(part);
            }
        }
        return sb.toString();
    }

    public static boolean isPhoneNumber(String text) {
        return isMobileNumber(text);
    }

    public static boolean isValidPhone(String text) {
        return isMobileNumber(text);
    }

    /** The phone as the screens check and send it: its digits only (DeleteAccount sends what it shows). */
    public static String formatPhone(String phone) {
        return phone == null ? null : phone.replaceAll("\\D", "");
    }

    /** 6 to 20 visible characters, no spaces. */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("[\\x21-\\x7e]{6,20}");
    }

    public static boolean isPasswordValid(String password) {
        return isValidPassword(password);
    }

    public static boolean isPasswordLevelValid(String password) {
        return CheckStrength.getLevel(password) >= MIN_PASSWORD_LEVEL;
    }

    public static boolean checkPasswordLevel(String password) {
        return isPasswordLevelValid(password);
    }

    /** A time down to the minute: "2026-12-02 09:00:30" gives "2026-12-02 09:00". */
    public static String formatTime(String time) {
        if (time == null) {
            return "";
        }
        return time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}.*") ? time.substring(0, 16) : time;
    }

    /** The name with the characters a file name can't hold replaced by "_". */
    public static String formatFileName(String name) {
        return name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    /** Whether the path names no existing file. */
    public static boolean isFileInvalid(String path) {
        return TextUtils.isEmpty(path) || !new File(path).exists();
    }
}
