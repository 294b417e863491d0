// Stand-in for the missing part of the NetEase IM UIKit (no build of it is served to this project): the chat's saved settings.
package com.netease.nim.uikit.business.preference;

import android.content.Context;

import com.netease.nim.uikit.impl.NimUIKitImpl;

public class UserPreferences {
    private static final String KEY_EARPHONE_MODE = "KEY_EARPHONE_MODE";

    /** Whether voice messages play through the earpiece (off unless saved on). */
    public static boolean isEarPhoneModeEnable() {
        Context context = NimUIKitImpl.getContext();
        return context != null && context.getSharedPreferences("nim_uikit", Context.MODE_PRIVATE)
                .getBoolean(KEY_EARPHONE_MODE, false);
    }
}
