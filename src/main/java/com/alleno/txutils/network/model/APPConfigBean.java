/*
 * Read-only description of a per-page prompt: the Android page it belongs to, its type, an enabled
 * flag, whether it persists, and the dialog texts in a nested holder. No setters exist, so the
 * fields are filled from outside and stay null, zero or false when absent.
 */
package com.alleno.txutils.network.model;

/**
 * APP 页面配置: 进入某页面时的提示框
 */
public class APPConfigBean {
    private String name;
    private String page_android;
    private String type;
    /**
     * An int, not a boolean; zero when the source omits it.
     */
    private int enabled;
    private boolean is_persistent;
    private InfoBean info;

    public String getName() {
        return name;
    }

    public String getPage_android() {
        return page_android;
    }

    public String getType() {
        return type;
    }

    public int getEnabled() {
        return enabled;
    }

    public boolean isIs_persistent() {
        return is_persistent;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String title;
        private String content;
        private String negative_text;
        private String positive_text;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getNegative_text() {
            return negative_text;
        }

        public String getPositive_text() {
            return positive_text;
        }
    }
}
