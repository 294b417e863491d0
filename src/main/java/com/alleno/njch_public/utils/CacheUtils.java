package com.alleno.njch_public.utils;

import android.content.Context;

import com.alleno.txutils.util.MmkvUtils;

/**
 * Contact-directory sync state: whether a sync runs, and when contacts and groups were last synced.
 */
public class CacheUtils {
    private static final String KEY_SYNC_TIME = "contact_sync_time_";
    private static final String KEY_GROUP_SYNC_TIME = "group_sync_time";
    private static volatile boolean syncing;

    public static void setSyncing(Context context, boolean value) {
        syncing = value;
    }

    public static boolean isSyncing(Context context) {
        return syncing;
    }

    public static boolean isContactsLoading(Context context) {
        return syncing;
    }

    /** Sharing patients needs the whole directory: refused while it loads. */
    public static boolean isRestricted(Context context) {
        return syncing;
    }

    public static String getSyncTime(Context context, String key) {
        return String.valueOf(MmkvUtils.get(context, KEY_SYNC_TIME + key, ""));
    }

    public static void setSyncTime(Context context, String key, String time) {
        MmkvUtils.put(context, KEY_SYNC_TIME + key, time);
    }

    public static String getGroupSyncTime(Context context) {
        return String.valueOf(MmkvUtils.get(context, KEY_GROUP_SYNC_TIME, ""));
    }

    public static void markGroupSynced(Context context) {
        MmkvUtils.put(context, KEY_GROUP_SYNC_TIME, DateFormatter.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
    }

    /** Forgets the sync times, so that the next sync loads everything. */
    public static void clearCache(Context context) {
        MmkvUtils.remove(context, KEY_SYNC_TIME);
        MmkvUtils.remove(context, KEY_GROUP_SYNC_TIME);
    }
}
