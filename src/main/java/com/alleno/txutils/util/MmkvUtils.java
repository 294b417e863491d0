/*
 * Keeps typed values in one private SharedPreferences file named by NAME. put picks the editor
 * method from the runtime type of the value, and get picks the getter from the type of the
 * default, so a value must be read back with a default of the same type. Any other type is stored
 * through toString and read back as a String. A null context falls back to the application from
 * Utils.
 */
package com.alleno.txutils.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.Set;

/**
 * 键值存储 (SharedPreferences "tx_mmkv"); context 可为 null
 */
public class MmkvUtils {
    private static final String NAME = "tx_mmkv";

    private static SharedPreferences prefs(Context context) {
        // The app-wide fallback lets callers with no Context reach the same file.
        Context ctx = context != null ? context : Utils.getApp();
        return ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** 按值的类型保存; null 删除该键 */
    @SuppressWarnings("unchecked")
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) editor.remove(key);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Set) editor.putStringSet(key, (Set<String>) value);
        else editor.putString(key, value.toString());
        // apply updates the in-memory values at once and writes to disk later, so a get right
        // after a put already sees the new value.
        editor.apply();
    }

    /** 按默认值的类型读取 */
    @SuppressWarnings("unchecked")
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        // A missing key returns the default itself, so a null default comes back as null.
        if (!sp.contains(key)) return defaultValue;
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        if (defaultValue instanceof Set) return sp.getStringSet(key, (Set<String>) defaultValue);
        // Strings, and any value put through toString, are read here; the default must then be a
        // String or null.
        return sp.getString(key, (String) defaultValue);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
