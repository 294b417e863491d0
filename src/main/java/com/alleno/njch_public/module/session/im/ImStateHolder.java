/*
 * Keeps one process-wide count in an eagerly created singleton; setCount is synchronized, getCount
 * reads the field directly.
 */
package com.alleno.njch_public.module.session.im;

public class ImStateHolder {
    private static ImStateHolder INSTANCE = new ImStateHolder();

    public static ImStateHolder getInstance() {
        return INSTANCE;
    }

    private int count = 0;

    public int getCount() {
        return count;
    }

    public synchronized void setCount(int count) {
        this.count = count;
    }


}
