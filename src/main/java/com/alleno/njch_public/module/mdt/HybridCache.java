/*
 * Keeps key/value strings for H5 pages in one static map that every caller shares for the life of
 * the process, and builds patient home-page addresses. Every map access is synchronized on the
 * class. getAllHybridValues returns a new HashMap, so callers can iterate or change it without
 * affecting the shared map or holding the lock.
 */
package com.alleno.njch_public.module.mdt;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * H5 页面的 session 数据: 只在本次运行内保存, 所有页面共用; 以及患者页地址.
 */
public class HybridCache {
    private static final Map<String, String> SESSION = new HashMap<>();
    /** 患者列表 H5 中的患者主页 */
    private static final String PATIENT_HOME_URL = "https://hybrid.example/patientlist/index.html#/patientHome?hos_no=";

    public static synchronized void putHybridValue(Context context, String key, String value) {
        SESSION.put(key, value);
    }

    public static synchronized String getHybridValue(Context context, String key) {
        return SESSION.get(key);
    }

    public static synchronized Map<String, String> getAllHybridValues(Context context) {
        return new HashMap<>(SESSION);
    }

    public static synchronized void clearHybridValues(Context context) {
        SESSION.clear();
    }

    /** 按住院号打开的患者主页 */
    public static String buildPatientHomeUrl(String hosNo) {
        // hosNo is appended exactly as given; a null hosNo becomes the literal text "null".
        return PATIENT_HOME_URL + hosNo;
    }

    public static String buildPatientUrl(String hosNo) {
        return buildPatientHomeUrl(hosNo);
    }
}
