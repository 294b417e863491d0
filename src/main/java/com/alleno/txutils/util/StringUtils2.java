/*
 * Small string helpers for display, input checks, masking, query parsing and reading text assets.
 * Empty values shown to users become "--" through dashIfEmpty, which toDisplayText and formatName
 * reuse.
 */
package com.alleno.txutils.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class StringUtils2 {

    public static String dashIfEmpty(String text) {
        return TextUtils.isEmpty(text) ? "--" : text;
    }

    public static String toDisplayText(String text) {
        // Trims first, so whitespace-only text also shows as "--".
        return dashIfEmpty(text == null ? null : text.trim());
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isMobileNumber(String text) {
        // Exactly eleven digits starting with 1; separators or a country prefix fail.
        return text != null && text.matches("1\\d{10}");
    }

    /** 20个以内中文或英文字符 */
    public static boolean isValidName(String text) {
        // Counts characters, so 20 Han characters or 20 letters both pass; spaces, digits and
        // punctuation fail.
        return text != null && text.matches("[\\u4e00-\\u9fa5a-zA-Z]{1,20}");
    }

    /** 保留前3后4位 */
    public static String maskIdCard(String idCard) {
        // Shorter input is returned unchanged. The star count is length minus 7, so the output
        // keeps the input's length: 18 characters give 3 kept, 11 stars and 4 kept.
        if (idCard == null || idCard.length() < 8) return idCard;
        StringBuilder sb = new StringBuilder(idCard.substring(0, 3));
        for (int i = 7; i < idCard.length(); i++) sb.append('*');
        return sb.append(idCard.substring(idCard.length() - 4)).toString();
    }

    /** 只显示姓, 其余用*代替 */
    public static String formatName(String name) {
        // Null and empty become "--", and a single character is returned as it is.
        if (TextUtils.isEmpty(name) || name.length() < 2) return dashIfEmpty(name);
        StringBuilder sb = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) sb.append('*');
        return sb.toString();
    }

    /** 138****1234 */
    public static String formatPhoneNumber(String phone) {
        // Null and any length other than 11 are returned unchanged.
        if (phone == null || phone.length() != 11) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** a=1&b=2 → {a:1, b:2} */
    public static HashMap<String, String> parseQueryParams(String query) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(query)) return map;
        int q = query.indexOf('?');
        // Accepts a full URL too: everything up to and including the first '?' is dropped.
        if (q >= 0) query = query.substring(q + 1);
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            // A pair that fails to decode, such as one with a bad % escape, is skipped and the
            // rest are kept.
            try {
                String k = eq < 0 ? pair : pair.substring(0, eq);
                // A pair with no '=' maps to an empty value, and a later duplicate key overwrites
                // an earlier one.
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception ignored) {
            }
        }
        return map;
    }

    public static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            // The whole asset is decoded as UTF-8; a missing or unreadable asset gives null.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
