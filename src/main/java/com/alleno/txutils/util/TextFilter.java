/*
 * Removes mobile numbers from text when the type is "phone"; null text or any other type is
 * returned as it is.
 */
package com.alleno.txutils.util;

import java.util.regex.Pattern;

/**
 * 文本过滤: "phone" 去掉其中的手机号
 */
public class TextFilter {
    private static final TextFilter INSTANCE = new TextFilter();
    /**
     * The lookarounds stop a match inside a longer run of digits.
     */
    private static final Pattern PHONE = Pattern.compile("(?<!\\d)1[3-9]\\d{9}(?!\\d)");

    public static TextFilter getInstance() {
        return INSTANCE;
    }

    public String filter(String text, String type) {
        if (text == null || !"phone".equals(type)) {
            return text;
        }
        return PHONE.matcher(text).replaceAll("");
    }
}
