package com.alleno.njch_public.utils;

import android.text.TextUtils;

import com.alleno.njch_public.R;

/**
 * Default avatars: a person's by gender (1 male, otherwise female), a group's, and the short name
 * shown in a text avatar.
 */
public class AvatarUtils {
    private static final String GROUP_AVATAR = "android.resource://com.alleno.njch_public/drawable/ic_group_item_header";

    public static int getDefaultAvatar(String name, int gender) {
        return gender == 1 ? R.mipmap.ic_male : R.mipmap.ic_female;
    }

    public static int getAvatar(String name, int gender) {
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
