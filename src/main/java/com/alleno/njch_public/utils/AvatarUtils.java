package com.alleno.njch_public.utils;

import android.text.TextUtils;

/**
 * Default avatars as picture addresses: a person's by gender (1 male, otherwise female), a
 * group's, and the short name shown in a text avatar.
 */
public class AvatarUtils {
    private static final String RESOURCES = "android.resource://com.alleno.njch_public/";
    private static final String GROUP_AVATAR = RESOURCES + "drawable/ic_group_item_header";

    public static String getDefaultAvatar(String name, int gender) {
        return RESOURCES + (gender == 1 ? "mipmap/ic_male" : "mipmap/ic_female");
    }

    public static String getAvatar(String name, int gender) {
        return getDefaultAvatar(name, gender);
    }

    /** The last two characters of the name, e.g. "张小明" gives "小明". */
    public static String getAvatarText(String name, int gender) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name.length() <= 2 ? name : name.substring(name.length() - 2);
    }

    /** A group's avatar address when it has none of its own. */
    public static String getDefaultAvatar() {
        return GROUP_AVATAR;
    }

    public static String defaultAvatar() {
        return GROUP_AVATAR;
    }
}
