/*
 * Keeps string settings in the app-private SharedPreferences file "XK_DATA_FILE": putString saves
 * asynchronously through apply(), and getString returns null for a key that was never written.
 */
package com.cyvofen.xksocket;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalDataStore {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("XK_DATA_FILE", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(key, null);
    }

}
