package com.alleno.txutils;

/**
 * 构建开关
 */
public class AppConfig {
    /** 调试日志与调试页面 */
    public static final boolean ENABLE_LOG = true;
    /** 会话中的定位入口 */
    public static final boolean ENABLE_CRASH_REPORT = true;
}
