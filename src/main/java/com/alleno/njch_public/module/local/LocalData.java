package com.alleno.njch_public.module.local;

/**
 * One key-value pair that the H5 pages keep on the device (HybridBridge set/get/clearLocalData),
 * stored by localDataDao under its key.
 */
public class LocalData {
    private String key;
    private String value;

    public LocalData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
