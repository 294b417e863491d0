/*
 * Keeps one session string in a static field shared process-wide; null until setSession is first
 * called.
 */
package com.cyvofen.xkvideolibrary;

public class VideoSessionStore {

    /**
     * 获取会话存储值
     */
    public static String getSession() {
        return session;
    }

    /**
     * 设置会话存储值
     */
    public static void setSession(String session) {
        VideoSessionStore.session = session;
    }

    private static String session;
}
